package app.dashboard;

/**
 * A file path with the time it was last modified.
 */
public class FileEntry {
    public String path;
    public long lastModified;

    public FileEntry(String path, long lastModified) {
        this.path = path;
        this.lastModified = lastModified;
    }
}
