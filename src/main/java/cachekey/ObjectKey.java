/*
 * Cache key that wraps any object and takes its equality, hash code and digest bytes from that
 * object.
 */
package cachekey;

import util.ResourceUtils;

import androidx.annotation.NonNull;

import diskcache.CacheKey;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {

    private final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = ResourceUtils.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            // Equal only when the wrapped objects are equal; a key never equals a bare object.
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // The digest uses toString while equals uses object.equals, so unequal keys can share a
        // digest, e.g. Integer 1 and String "1" both write "1".
        messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
