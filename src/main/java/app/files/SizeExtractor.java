package app.files;

import app.dashboard.FileEntry;

import java.util.function.ToLongFunction;

public final class SizeExtractor implements ToLongFunction
{
    public static final app.files.SizeExtractor instance = new app.files.SizeExtractor();
    
    public SizeExtractor() { }
    
    @Override
    public final long applyAsLong(Object entry)
    {
        return ((FileEntry) entry).size;
    }
}
