package app.cache.signature;

import app.cache.key.Key;

@SuppressWarnings("ALL")
public final class EmptySignature implements Key
{
    
    public static final app.cache.signature.EmptySignature instance = new app.cache.signature.EmptySignature();
    
    public EmptySignature() { }
    
    /**
     * Adds nothing to the digest, so any hash built with it is left unchanged.
     */
    @Override
    public void updateDigest(java.security.MessageDigest messageDigest)
    {
    }
    
}
