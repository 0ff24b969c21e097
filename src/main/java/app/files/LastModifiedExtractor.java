/*
 * Shared stateless function returning a FileEntry's lastModified value; applyAsLong casts its
 * argument, so passing any other type throws ClassCastException.
 */
package app.files;

import app.dashboard.FileEntry;

import java.util.function.ToLongFunction;

public final class LastModifiedExtractor implements ToLongFunction
{
    public static final LastModifiedExtractor instance = new LastModifiedExtractor();
    
    public LastModifiedExtractor() { }
    
    @Override
    public final long applyAsLong(Object entry)
    {
        return ((FileEntry) entry).lastModified;
    }
}
