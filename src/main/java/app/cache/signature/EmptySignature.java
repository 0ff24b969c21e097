/*
 * A key whose digest update adds nothing; the shared instance can stand in wherever a key with no
 * content is needed.
 */
package app.cache.signature;

import app.cache.key.Key;

@SuppressWarnings("ALL")
public final class EmptySignature implements Key
{
    
    public static final EmptySignature instance = new EmptySignature();
    
    public EmptySignature() { }
    
    @Override
    public void updateDigest(java.security.MessageDigest messageDigest)
    {
    }
    
}
