/*
 * A filter panel that lists the options for one content type at a time, taken from a map of option
 * lists that FilterOptions supplies when the view is constructed. showItems picks the list for a
 * type, marks the entry whose value matches the given selection and installs a fresh adapter for
 * it. Tapping a row flips that item's selected flag, redraws the row and passes the position, the
 * item and the current type to one registered listener. recyclerView is only assigned in
 * onFinishInflate, which Android calls only when the view is inflated from XML, so showItems
 * depends on that having happened.
 */
package me.ele.shopcenter.order.view.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import order.filter.options.FilterOptions;
import viewholder.RewardViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.shopcenter.base.widge.customer.recycleview.FixBugLinearLayoutManager;
import me.ele.shopcenter.order.view.filter.model.SelectItemModel;

public class OrderFilterContentView extends ConstraintLayout {
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<SelectItemModel> adapter = null;
    /**
     * Holds the same list objects that showItems hands to the adapter, so selected flags set there
     * or by taps stay in these lists between calls.
     */
    private final Map<Integer, List<SelectItemModel>> itemsByType = new HashMap<>();
    /**
     * The click handler reads this when a tap happens, not when the row is bound, so it reports
     * the type most recently shown.
     */
    private int selectedType;
    private OnItemSelectedListener itemSelectedListener;

    public OrderFilterContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initLayout() {
        // Inflating with this view as the root attaches the layout's children here, which
        // onFinishInflate needs in order to find the recycler view.
        inflate(getContext(), LayoutIds.or_layout_filter_content, this);
        loadDefaultItems();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(ViewIds.rv_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        FixBugLinearLayoutManager layoutManager = new FixBugLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    public OrderFilterContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void loadDefaultItems() {
        itemsByType.putAll(FilterOptions.getTabItems());
    }

    public void showItems(int contentType, @Nullable SelectItemModel selectedItem) {
        // An unknown type returns early and leaves the previous adapter and selectedType in place.
        List<SelectItemModel> items = itemsByType.get(contentType);
        if (items == null) {
            return;
        }

        List<SelectItemModel> data = items;
        selectedType = contentType;
        // A null selection or one with an empty value leaves the flags as earlier calls or taps
        // set them; with value "b" over items a, b, c the flags become false, true, false.
        if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getVal())) {
            for (SelectItemModel item : data) {
                item.setSelected(selectedItem.getVal().equals(item.getVal()));
            }
        }
        adapter = new BaseRecyclerAdapter<SelectItemModel>(getContext(), LayoutIds.or_item_filter_content, data) {
            @Override
            protected void convert(RewardViewHolder holder, final SelectItemModel item, final int position) {
                final TextView nameTextView = (TextView) holder.getView(ViewIds.tv_name);
                nameTextView.setText(item.getName());
                nameTextView.setSelected(item.isSelected());

                ViewGroup container = (ViewGroup) holder.getView(ViewIds.cl_container);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this item is toggled, so other items keep their flags and more than
                        // one can be marked; position is the one captured when the row was bound.
                        item.setSelected(!item.isSelected());
                        adapter.notifyItemChanged(position);
                        if (itemSelectedListener != null) {
                            itemSelectedListener.onItemSelected(position, item, selectedType);
                        }
                    }
                });
                View checkView = holder.getView(ViewIds.tv_check);
                checkView.setSelected(item.isSelected());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int pos, SelectItemModel model, int contentType);
    }
}
