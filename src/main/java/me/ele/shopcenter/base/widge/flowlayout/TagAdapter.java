/*
 * Abstract adapter for a tag layout: it holds the item list, reports the count and items by
 * position, and leaves building each item's view to subclasses through getView. Selection hooks
 * default to making nothing selectable and to logging the position on select or unselect, so
 * subclasses override them to change that. A listener slot and a set of selected positions are
 * kept for package-level callers. Each method first offers its call to $surgeonFlag before running
 * its body.
 */
package me.ele.shopcenter.base.widge.flowlayout;

import android.util.Log;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import tagview.ViewHolder;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private static transient ISurgeon $surgeonFlag;
    private List<T> datas;
    private OnDataChangedListener onDataChangedListener;
    @Deprecated
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public TagAdapter(List<T> datas) {
        // Keeps the caller's list reference, so later changes to that list show through getCount
        // and getItem.
        this.datas = datas;
    }

    /**
     * Declares no methods; it only types the listener stored by setOnDataChangedListener.
     */
    interface OnDataChangedListener {
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        this.onDataChangedListener = listener;
    }


    public int getCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // A null list counts as zero items.
        return datas == null ? 0 : datas.size();
    }

    public abstract View getView(ViewHolder parent, int position, T t);

    public T getItem(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The dispatched result is cast unchecked to T.
            return (T) surgeon.surgeon$dispatch("7", new Object[]{this, position});
        }
        // Position must lie between 0 and getCount() - 1, since List.get throws outside that
        // range.
        return datas.get(position);
    }

    @Deprecated
    HashSet<Integer> getSelectedPositions() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (HashSet) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return selectedPositions;
    }

    public boolean isSelectable(int position,T t) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this, position, t});
        }
        // By default every item is unselectable; override to allow selection.
        return false;
    }

    public void onSelected(int position, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, position, view});
            return;
        }
        // The default only writes a debug log under the tag TagAdapter.
        Log.d("TagAdapter", "onSelected " + position);
    }

    public void onUnselected(int position, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, position, view});
            return;
        }
        Log.d("TagAdapter", "unSelected " + position);
    }
}
