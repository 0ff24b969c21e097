package app.cache.key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Something that adds its identity to a cache key's digest.
 */
public interface Key {
    /**
     * Feeds this key's identity into the digest; equal keys must feed equal bytes.
     */
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
