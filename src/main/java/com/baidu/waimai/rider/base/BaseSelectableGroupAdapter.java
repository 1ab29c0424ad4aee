/*
 * Adds selection to the capped group adapter by keeping a list of selected positions beside the
 * item list. The positions are plain indices into mGroup, so removeItem shifts them after a
 * removal. setGroup keeps them unless told to clear. The selectable flag is only stored and
 * reported here; the selection methods work whether or not it is set.
 */
package com.baidu.waimai.rider.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectableGroupAdapter<T> extends BaseGroupAdapter<T> {
    public static final String TAG = "BaseSelectableGroupAdapter";

    /**
     * Positions into mGroup, each held at most once, in the order they were added; getSelectedItem
     * returns the first of them.
     */
    protected final List<Integer> mSelecteds = new ArrayList<Integer>();
    private boolean mSelectable = true;

    /**
     * Create the selectable adapter with default max (max=Integer.MAX_VALUE)
     */
    public BaseSelectableGroupAdapter(Context context) {
        super(context);
    }

    /**
     * @param context
     * @param max     max
     */
    public BaseSelectableGroupAdapter(Context context, int max) {
        super(context, max);
    }

    /**
     * Set whether list items can be selected.
     *
     * @param selectable
     */
    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
        notifyDataSetChanged();
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public boolean isItemSelected(int index) {
        return mSelecteds.contains(index);
    }

    public boolean isAllSelected() {
        // Compares counts only, which is enough because no position is ever held twice.
        return mSelecteds.size() == mGroup.size();
    }

    public boolean isNoneSelected() {
        return mSelecteds.size() == 0;
    }

    public void selectItem(int index) {
        if (!mSelecteds.contains(index)) {
            mSelecteds.add(index);
            notifyDataSetChanged();
        }
    }

    public void deselectItem(int index) {
        // indexOf searches by value, and remove(int) then drops that slot. Passing index straight
        // to remove would treat it as a slot and not as a value.
        int i = mSelecteds.indexOf(index);
        if (i < 0 || i >= mSelecteds.size()) {
            return;
        }

        mSelecteds.remove(i);
        notifyDataSetChanged();
    }

    public void toggleSelectItem(int index) {
        if (isItemSelected(index)) {
            deselectItem(index);
        } else {
            selectItem(index);
        }
    }

    public void selectAll() {
        mSelecteds.clear();

        // Rebuilds the selection as every position from 0 to size-1.
        for (int i = 0; i < mGroup.size(); i++) {
            mSelecteds.add(i);
        }

        notifyDataSetChanged();
    }

    public void deselectAll() {
        mSelecteds.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelecteds.size();
    }

    public List<T> getSelectedItems() {
        List<T> singleSelected = new ArrayList();

        for (int i = 0; i < mSelecteds.size(); i++) {
            // Items come back in selection order, not list order.
            singleSelected.add(mGroup.get(mSelecteds.get(i)));
        }

        return singleSelected;
    }

    public T getSelectedItem() {
        return mGroup != null && mGroup.size() > 0 && mSelecteds != null && mSelecteds.size() > 0 ? mGroup.get(mSelecteds.get(0))
                : null;
    }

    public boolean isListEmpty(List<T> list) {
        return null == list || list.size() <= 0;
    }

    public void removeSelectedItems() {
        // Keeps the unselected items in order and installs them with the selection cleared, since
        // the old positions no longer match.
        List<T> newList = new ArrayList();
        for (int i = 0; i < mGroup.size(); i++) {
            if (!isItemSelected(i)) {
                newList.add(mGroup.get(i));
            }
        }
        setGroup(newList, true);
    }

    @Override
    public void clear() {
        // The selection is cleared first, so no positions outlive the items.
        mSelecteds.clear();
        super.clear();
    }

    @Override
    public void removeItem(int index) {
        // Example: with [1, 3] selected, removing item 1 drops 1 and shifts 3 to 2, so the
        // selection still names the same item. An out-of-range index leaves mGroup unchanged but
        // still notifies.
        int i = mSelecteds.indexOf(index);
        if (i >= 0 && i < mSelecteds.size()) {
            mSelecteds.remove(i);
        }

        if (index >= 0 && index < mGroup.size()) {
            mGroup.remove(index);
            for (int j = 0; j < mSelecteds.size(); j++) {
                if (mSelecteds.get(j) > index) {
                    mSelecteds.set(j, mSelecteds.get(j) - 1);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void setGroup(List<T> group) {
        // Plain setGroup keeps the selected positions, which then refer to whatever items sit
        // there now.
        setGroup(group, false);
    }

    public void setGroup(List<T> group, boolean clearSelected) {
        if (clearSelected) {
            // When asked, the selection is cleared before the list is replaced.
            mSelecteds.clear();
        }
        super.setGroup(group);
    }

}
