/*
 * Vertical LinearLayout that lays out one inflated row per adapter item, followed by any footer
 * views, without scrolling or view recycling. refreshViews keeps the items list of ClickTracker
 * wrappers in step with the child views. Rows are reused by index, surplus rows are removed, and
 * missing rows are inflated and inserted just before the footers. Footers are kept at the end of
 * the children, so the row count is always the child count minus the footer count.
 */
package me.ele.shopcenter.widge.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NestFullListView extends LinearLayout {
    private List<ClickTracker> items;
    private LayoutInflater inflater;


    Adapter adapter;


    private List<View> footerViews;
    OnItemClickListener itemClickListener;

    public NestFullListView(Context context) {
        this(context, null);

    }

    public NestFullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestFullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public interface OnItemClickListener {
        void onItemClick(NestFullListView parent, View view, int position);
    }

    /**
     * 设置item点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    // ------------------------ Adatper -----------------------------
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }


    public void refreshViews() {

        if (adapter == null) {
            // With no adapter, every row view is removed and the footers stay. The items list is
            // not cleared, so those wrappers are reused, and their views re-added, on the next
            // refresh.
            removeViews(0, getChildCount() - getFooterCount());
            return;
        }

        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            removeViews(0, getChildCount() - getFooterCount());
            return;
        }

        // Shrinking example: 5 rows, 2 footers and 3 items give removeViews(3, 7-3-2=2). That
        // drops rows 3 and 4, and items is then trimmed to 3 wrappers.
        if (adapter.getItems().size() < getChildCount() - getFooterCount()) {
            removeViews(adapter.getItems().size(), getChildCount() - adapter.getItems().size() - getFooterCount());
            while (items.size() > adapter.getItems().size()) {
                items.remove(items.size() - 1);
            }
        }

        for (int i = 0; i < adapter.getItems().size(); i++) {
            ClickTracker item;
            if (items.size() - 1 < i) {
                View view = inflater.inflate(adapter.getLayoutId(), this, false);
                item = new ClickTracker(getContext(), view);
                items.add(item);
            } else {
                item = items.get(i);
            }
            adapter.bindView(i, item);
            // A reused wrapper whose view was detached by an earlier removal has no parent, so it
            // is re-inserted before the footers. Views that are still attached stay where they
            // are.
            if (item.getView().getParent() == null) {
                addView(item.getView(), getChildCount() - getFooterCount());
            }
            // A fresh listener is set on every refresh so that the captured position matches the
            // row's current index.
            item.getView().setOnClickListener(new NestFullListView$1(this, i));
        }
    }


    // ------------------------ FooterView -----------------------------

    /**
     * 获得footerView数量
     */
    public int getFooterCount() {
        return footerViews != null ? footerViews.size() : 0;
    }

    /**
     * 添加尾部的View
     *
     * @param view footerView
     */
    public void addFooterView(View view) {
        // 第一个footView
        if (footerViews == null) {
            this.footerViews = new ArrayList<>();
        }
        footerViews.add(view);
        addView(view);
    }


    /**
     * @param position 位置
     * @param view     位置对应的footView
     *                 将已经存在在指定位置的footView替换成给定的view，不存在时则添加
     */
    public void setFooterView(int position, View view) {
        if (footerViews != null && footerViews.size() > position) {
            footerViews.set(position, view);
            // Example: 4 rows, 2 footers and position 1 give index 6-2+1 = 5, which is the second
            // footer.
            int index = getChildCount() - getFooterCount() + position;
            removeViewAt(index);
            addView(view, index);
        } else {
            // An out-of-range position appends the view as a new last footer instead of placing it
            // at that position.
            addFooterView(view);
        }
    }

}
