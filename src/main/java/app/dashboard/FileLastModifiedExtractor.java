package app.dashboard;

import java.util.function.ToLongFunction;

/**
 * Shared stateless extractor reading the last-modified time of a FileEntry; passing any other object throws
 * ClassCastException.
 */
public final class FileLastModifiedExtractor implements ToLongFunction {
    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final FileLastModifiedExtractor instance = new FileLastModifiedExtractor();

    @Override
    public final long applyAsLong(Object o) {
        return ((FileEntry) o).lastModified;
    }
}
