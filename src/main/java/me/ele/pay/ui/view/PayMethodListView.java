/*
 * Shows a vertical list of payment methods in a RecyclerView inflated into this frame, and reports
 * which ones are selected. XML attributes set the item layout and multi-select flag once in init.
 * setPaymentTypes then builds a fresh PayMethodAdapter from those settings and hooks an observer,
 * so a full data-set change calls the OnChangedListener with the current selection. Selection
 * queries walk the view's own copy of the list and read each item's isSelected flag; before
 * setPaymentTypes they return null or an empty list.
 */
package me.ele.pay.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StyleableRes2;

import java.util.ArrayList;
import java.util.List;

import me.ele.pay.model.PayCodeInfo;

import app.ui3.PayMethodAdapter;

public class PayMethodListView extends FrameLayout {

    private RecyclerView recyclerView;

    /**
     * Falls back to pay_method_item when XML omits it, and stays 0 when attrs is null. It is read
     * only when setPaymentTypes builds an adapter, so setItemLayout affects the next call, not the
     * list already shown.
     */
    private int itemLayout;

    private PayMethodAdapter adapter;

    /**
     * Comes only from XML; false when the attribute or attrs is missing.
     */
    private boolean multiSelect;

    private List<PayCodeInfo> paymentTypes;

    private OnChangedListener onChangedListener;

    public PayMethodListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public interface OnChangedListener {
        void onChanged(PayMethodListView view, List<PayCodeInfo> payMethods);
    }

    public void init(Context context, AttributeSet attrs) {
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(LayoutIds.pay_methods_list, this, false);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes2.PayMethodListView);

            itemLayout = a.getResourceId(StyleableRes2.PayMethodListView_itemLayout, LayoutIds.pay_method_item);
            multiSelect = a.getBoolean(StyleableRes2.PayMethodListView_multiSelect, false);

            a.recycle();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        addView(recyclerView);
    }

    public void selectAll() {
        // Does nothing until setPaymentTypes has created an adapter.
        if (adapter != null) {
            adapter.setEditable(true);
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPaymentTypes(List<PayCodeInfo> paymentTypes, int selectSoure, boolean supportCards) {
        // A shallow copy holding the same PayCodeInfo objects the adapter gets, so selection flags
        // changed on them show in getSelectedPayMethods, while later adds or removes on the
        // caller's list do not.
        this.paymentTypes = new ArrayList<>(paymentTypes);
        adapter = new PayMethodAdapter(itemLayout, paymentTypes, selectSoure, multiSelect, supportCards);
        // Only the full onChanged callback is overridden, so notifyDataSetChanged, as in refresh,
        // reaches the listener but item-range notifications do not.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (onChangedListener != null) {
                    onChangedListener.onChanged(PayMethodListView.this, getSelectedPayMethods());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void deselectAll() {
        if (adapter != null) {
            adapter.setEditable(false);
        }
    }

    public PayCodeInfo getFirstSelectedPayMethod() {
        if (paymentTypes == null) {
            return null;
        }

        // Returns the first match in list order, e.g. flags [false, true, true] give the second
        // item.
        for (PayCodeInfo method : paymentTypes) {
            if (method.isSelected()) {
                return method;
            }
        }

        return null;
    }

    public List<PayCodeInfo> getSelectedPayMethods() {
        List<PayCodeInfo> selected = new ArrayList<>();

        if (paymentTypes == null) {
            return selected;
        }

        for (PayCodeInfo method : paymentTypes) {
            if (method.isSelected()) {
                selected.add(method);
            }
        }

        return selected;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public List<PayCodeInfo> getPaymentTypes() {
        return paymentTypes;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.onChangedListener = listener;
    }
}
