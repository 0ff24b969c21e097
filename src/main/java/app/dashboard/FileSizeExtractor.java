package app.dashboard;

import java.util.function.ToLongFunction;

/**
 * Shared stateless extractor reading the size of a FileEntry; passing any other object throws
 * ClassCastException.
 */
public final class FileSizeExtractor implements ToLongFunction {
    public static final FileSizeExtractor instance = new FileSizeExtractor();

    @Override
    public final long applyAsLong(Object o) {
        return ((FileEntry) o).size;
    }
}
