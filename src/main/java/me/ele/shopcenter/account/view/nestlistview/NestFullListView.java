/*
 * A LinearLayout that shows every adapter item as its own child view, without recycling. Its
 * children are item views first, followed by any extra views, which always stay at the end.
 * refreshViews trims surplus item views and holders, reuses holders by position, inflates new
 * ones, binds each through the adapter, and inserts detached views just before the extras.
 * setAdapter triggers a refresh; later data changes need an explicit refreshViews.
 */
package me.ele.shopcenter.account.view.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NestFullListView extends LinearLayout {
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    private NestListAdapter adapter;

    /**
     * Holder i's view is item child i; holders outlive removal, so detached views can be re-added
     * on the next refresh.
     */
    private List<NestListItem> itemHolders;

    private List<View> extraViews;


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

        itemHolders = new ArrayList<>();
    }

    /**
     * The extra list is created lazily. Item views added later are inserted before the extras, so
     * the extras stay last.
     */
    public void addExtraView(View view) {
        if (extraViews == null) {
            extraViews = new ArrayList<>();
        }
        extraViews.add(view);
        addView(view);
    }

    public int getExtraViewCount() {
        return extraViews == null ? 0 : extraViews.size();
    }

    public void setAdapter(NestListAdapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }

    public void replaceExtraView(int position, View view) {
        // A position past the end appends a new extra instead of failing; for example, with 2
        // extras, position 5 becomes extra index 2.
        if (extraViews == null || extraViews.size() <= position) {
            addExtraView(view);
            return;
        }
        extraViews.set(position, view);

        // Example: 3 item views plus 2 extras give 5 children, so position 1 maps to 5 - 2 + 1 =
        // 4, the second extra.
        int realPosition = getChildCount() - getExtraViewCount() + position;
        removeViewAt(realPosition);
        addView(view, realPosition);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void refreshViews() {
        if (adapter == null) {
            // Only the leading item views are removed and extras stay. Holders are kept, so their
            // views have no parent and are re-added on a later refresh.
            removeViews(0, getChildCount() - getExtraViewCount());
        } else if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            removeViews(0, getChildCount() - getExtraViewCount());
        } else {

            // Trimming happens only when there are fewer items than item views. For example, with
            // 5 item views and 3 items, 2 views are removed starting at index 3, and holders are
            // dropped down to 3.
            if (adapter.getItems().size() > getChildCount() - getExtraViewCount()) {
                // do nothing
            } else if (adapter.getItems().size() == getChildCount() - getExtraViewCount()) {
                // do nonthing
            } else {
                // remove Item from the end of the srcList;s position: from list.size to srcList.size
                removeViews(adapter.getItems().size(), getChildCount() - adapter.getItems().size() - getExtraViewCount());

                while (itemHolders.size() > adapter.getItems().size()) {
                    itemHolders.remove(itemHolders.size() - 1);
                }
            }

            for (int i = 0; i < adapter.getItems().size(); i++) {
                final int position = i;

                NestListItem itemHolder;

                if (itemHolders.size() - 1 >= position) {
                    itemHolder = itemHolders.get(position);
                } else {
                    // Inflating with this as parent but not attached applies the XML layout params
                    // for a LinearLayout child; addView below does the attaching.
                    itemHolder = new NestListItem(getContext(), inflater.inflate(adapter.getLayoutResId(), this, false));
                    itemHolders.add(itemHolder);
                }

                adapter.bindView(position, itemHolder);

                // Only views without a parent are added, placed at the end of the item section
                // before the extras, so reused views keep their place.
                if (itemHolder.getView().getParent() == null) {
                    addView(itemHolder.getView(), getChildCount() - getExtraViewCount());
                }
                // The listener is replaced on every refresh and captures its position; a click
                // does nothing while no listener or adapter is set.
                itemHolder.getView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener == null || adapter == null) {
                            return;
                        }
                        itemClickListener.onItemClick(NestFullListView.this, v, position);
                    }
                });
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(NestFullListView listView, View item, int position);
    }
}
