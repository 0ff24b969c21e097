/*
 * Holds one process-wide concurrent map from strings to keys, which any caller may read or write.
 */
package app.cache.signature;

import app.cache.key.Key;

@SuppressWarnings("ALL")
public final class SignatureRegistry
{
    
    public static final java.util.concurrent.ConcurrentHashMap<String, Key>
            cache = new java.util.concurrent.ConcurrentHashMap<>();
    
}
