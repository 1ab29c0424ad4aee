/*
 * Base list adapter that keeps its items in an internal list capped at a maximum size. Null items
 * are dropped or rejected by every mutator. Each mutator checks bounds and the cap, and silently
 * ignores input it can't use. After a change it calls notifyDataSetChanged so the attached list
 * redraws. Subclasses supply getView.
 */
package com.baidu.waimai.rider.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseGroupAdapter<T> extends BaseAdapter {
    protected final List<T> mGroup = new ArrayList<T>();
    protected final Context mContext;
    /**
     * Upper bound on mGroup's size; the one-argument constructor sets it to Integer.MAX_VALUE.
     */
    private final int mMax;

    public BaseGroupAdapter(Context context, int max) {
        mContext = context;
        mMax = max;
    }

    public BaseGroupAdapter(Context context) {
        this(context, Integer.MAX_VALUE);
    }

    public int getMax() {
        return mMax;
    }

    public boolean isFull() {
        // Tests equality, which works because the mutators here never let the size pass mMax.
        return mMax == mGroup.size();
    }

    @Override
    public int getCount() {
        return mGroup.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null and do not throw.
        return position >= 0 && position < mGroup.size() ? mGroup.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        return mGroup.isEmpty();
    }

    public void clear() {
        mGroup.clear();
        notifyDataSetChanged();
    }

    public void setGroup(List<T> group) {
        mGroup.clear();

        if (group != null && group.size()>0 && mMax > 0) {
            // The cap is applied before nulls are dropped, so nulls use up slots: with max 3, [a,
            // null, b, c] keeps [a, b]. A max of 0 or less leaves the list empty.
            for (T item : group.subList(0, Math.min(group.size(), mMax))) {
                if (item == null) {
                    continue;
                }
                mGroup.add(item);
            }
        }

        notifyDataSetChanged();
    }

    public void setGroup(T[] items) {
        if (items != null) {
            setGroup(Arrays.asList(items));
        }else{
            // A null array clears the list, unlike addGroup(T[]), which ignores null.
            setGroup(new ArrayList<T>());
        }
    }

    public void addGroup(List<T> group) {
        if (group == null || group.size() <= 0 || mMax <= mGroup.size()) {
            return;
        }

        // Takes at most the room left. With max 5, 3 held and 4 offered, only the first 2 are
        // considered, and any nulls among them are skipped.
        for (T item : group.subList(0, Math.min(group.size(), mMax - mGroup.size()))) {
            if (item == null) {
                continue;
            }
            mGroup.add(item);
        }

        notifyDataSetChanged();
    }

    public void addGroup(T[] items) {
        if (items != null) {
            addGroup(Arrays.asList(items));
        }
    }

    public void addItem(T item) {
        if (item == null || mMax <= mGroup.size()) {
            return;
        }

        mGroup.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        if (index < 0 || index >= mGroup.size()) {
            return;
        }

        mGroup.remove(index);
        notifyDataSetChanged();
    }

    public void replaceItem(int index, T item) {
        if (item == null || index < 0 || index >= mGroup.size()) {
            return;
        }

        mGroup.set(index, item);
        notifyDataSetChanged();
    }
}
