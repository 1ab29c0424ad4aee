/*
 * Serves byte arrays from per-length lists held in an LRU cache of at most twelve length buckets,
 * and allocates a fresh array when no cached one matches. The field currentSize counts the bytes
 * held in buckets under a shared lock. It falls when a buffer is taken, or when a bucket is
 * evicted or replaced.
 */
package com.taobao.themis.utils.io;

import androidx.collection.LruCache;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class TMSByteArrayPool {
    private final SizeBucketCache cache = new SizeBucketCache(12);
    private final Object lock = new Object();
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private int currentSize = 0;
    private final int sizeLimit;

    public TMSByteArrayPool(int i) {
        this.sizeLimit = i;
    }

    public byte[] getBuffer(int i) {
        // Lookup is by exact length, so a cached 1024-byte array is never returned for a request
        // of 1000.
        LinkedList linkedList = (LinkedList) this.cache.get(Integer.valueOf(i));
        if (linkedList != null) {
            byte[] bArr = (byte[]) linkedList.poll();
            if (bArr != null) {
                synchronized (this.lock) {
                    this.currentSize -= bArr.length;
                }
                return bArr;
            }
        }
        return new byte[i];
    }

    private class SizeBucketCache extends LruCache<Integer, LinkedList<byte[]>> {
        private SizeBucketCache(int i) {
            super(i);
        }

        /**
         * Eviction or replacement subtracts the key times the list's size; for example, key 512
         * with 3 arrays removes 1536 bytes.
         */
        @Override
        protected void entryRemoved(boolean evicted, Integer num, LinkedList<byte[]> oldValue, LinkedList<byte[]> newValue) {
            synchronized (TMSByteArrayPool.this.lock) {
                if (evicted || newValue != null) {
                    TMSByteArrayPool.this.currentSize -= num.intValue() * oldValue.size();
                }
            }
        }
    }

    private class ConcurrentLinkedList<T> extends LinkedList<T> {
        @Override
        public boolean offer(T t) {
            synchronized (this) {
                return super.offer(t);
            }
        }

        @Override
        public T poll() {
            synchronized (this) {
                return super.poll();
            }
        }
    }
}
