/*
 * Holds one mutable size and orders entries largest first, because compareTo compares the other
 * size against its own.
 */
package com.bralelix.multidex;

import androidx.annotation.NonNull;

public class GroupEntry implements Comparable<GroupEntry> {

    private long size;

    @Override
    public int compareTo(@NonNull GroupEntry another) {
        return Long.compare(another.getSize(), getSize());
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public GroupEntry(long size) {
        this.size = size;
    }

    /**
     * Leaves size at zero until setSize is called.
     */
    public GroupEntry() {
    }
}
