package app.dashboard;

/**
 * A file path with the time it was last modified.
 */
public class FileEntry {
    public String path;
    public long size;

    public FileEntry(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
