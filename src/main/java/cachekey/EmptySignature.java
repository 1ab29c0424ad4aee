/*
 * Singleton cache key that adds no bytes to a digest, for a key slot that must be filled but
 * carries no data.
 */
package cachekey;

import androidx.annotation.NonNull;

import diskcache.CacheKey;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {

    private static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * With a private constructor there is only INSTANCE, so the inherited reference equality and
     * hash code are enough.
     */
    private EmptySignature() {
    }

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    /**
     * Leaving the digest untouched means combining this key with others does not change the
     * resulting hash.
     */
    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
