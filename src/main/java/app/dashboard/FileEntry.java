package app.dashboard;

/**
 * A file path with its size in bytes.
 */
public class FileEntry {
    public String path;
    public long size;

    public FileEntry(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
