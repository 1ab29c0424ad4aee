/*
 * Holds a list of sized entries and reports their summed size, recomputed on every getSize call,
 * as the key for ordering groups.
 */
package com.bralelix.multidex;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class Group<E extends GroupEntry> implements Comparable<Group> {
    protected final List<E> entries;

    public Group(List<E> entries) {
        // Keeps the given list itself, so later changes to it show here.
        this.entries = entries;
    }

    public Group() {
        this.entries = new ArrayList<E>();
    }

    public boolean add(E groupEntry) {
        return entries.add(groupEntry);
    }

    public long getSize() {
        long size = 0;
        for (GroupEntry save : entries) {
            size += save.getSize();
        }
        return size;
    }

    @Override
    public int compareTo(@NonNull Group another) {
        // Reversed arguments make sorts put the larger total first.
        return Long.compare(another.getSize(), getSize());
    }

    public List<E> getEntries() {
        return entries;
    }

    @Override
    public String toString() {
        return "Group{" +
                "entries=" + entries +
                '}';
    }
}
