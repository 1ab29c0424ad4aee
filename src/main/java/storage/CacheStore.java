package storage;

import androidx.annotation.Nullable;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import common.ExpressionUtils;

/**
 * A disk cache of byte streams by key; the least recently used go when it is full.
 */
public class CacheStore {

    private final DiskLruCache cache;

    private CacheStore(DiskLruCache cache) {
        this.cache = cache;
    }

    @Nullable
    static CacheStore open(File directory, long maxSize) {
        try {
            return new CacheStore(DiskLruCache.open(directory, 1, 1, Math.max(1, maxSize)));
        } catch (IOException e) {
            return null;
        }
    }

    /** The stored stream, or null when the key has none. */
    @Nullable
    public InputStream get(String key) {
        try (DiskLruCache.Snapshot snapshot = cache.get(ExpressionUtils.toKey(key))) {
            if (snapshot == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = snapshot.getInputStream(0);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            return new ByteArrayInputStream(bytes.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    /** Stores the stream's bytes under the key; false when they could not be written. */
    public boolean put(String key, InputStream data) {
        DiskLruCache.Editor editor = null;
        try {
            editor = cache.edit(ExpressionUtils.toKey(key));
            if (editor == null) {
                return false;
            }
            try (OutputStream out = editor.newOutputStream(0)) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = data.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            editor.commit();
            cache.flush();
            return true;
        } catch (IOException e) {
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }
}
