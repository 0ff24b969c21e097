/*
 * Wraps a non-null string as a key: its digest input is the string's UTF-8 bytes, and equality and
 * hash code follow the string alone, so two instances with equal text match as map keys.
 */
package app.cache.signature;

import app.cache.key.Key;

@SuppressWarnings("ALL")
public class StringSignature implements Key
{
    
    public final String signature;
    
    public StringSignature(String signature)
    {
        // Rejecting null here lets equals, hashCode and updateDigest use the field without checks.
        if (signature == null)
            throw new NullPointerException("Signature cannot be null!");
        
        this.signature = signature;
    }
    
    @Override
    public void updateDigest(
            java.security.MessageDigest messageDigest
    ) throws java.io.UnsupportedEncodingException
    {
        messageDigest.update(signature.getBytes("UTF-8"));
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Exact class comparison means a subclass instance never equals a StringSignature, even
        // with the same text.
        if (o == null || StringSignature.class != o.getClass()) return false;
        
        StringSignature that = (StringSignature) o;
        
        return signature.equals(that.signature);
        
    }
    
    @Override
    public int hashCode()
    {
        return signature.hashCode();
    }
    
    @Override
    public String toString()
    {
        return "StringSignature{" +
                "signature='" + signature + '\'' +
                '}';
    }
    
}
