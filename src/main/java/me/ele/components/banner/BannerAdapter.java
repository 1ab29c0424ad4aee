/*
 * Adapts a list of banner items to a ViewPager, optionally presenting it as an endless loop. When
 * looping, the pager sees 1000000 pages, and getRealPosition folds each page index onto a real
 * item with a modulo before createItemView is called. Views removed in destroyItem are handed to
 * itemRecycler under their view type and offered back as convertView in instantiateItem.
 * notifyDataSetChanged, which setInfiniteLoop also calls, empties that pool.
 */
package me.ele.components.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BannerAdapter extends PagerAdapter {
    private final ItemRecycler itemRecycler = new ItemRecycler();
    private LayoutInflater layoutInflater;
    private boolean infiniteLoop;

    public abstract int getRealCount();

    public abstract View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater);

    public BannerAdapter() {
        this.itemRecycler.setViewTypeCount(getViewTypeCount());
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * With 3 real items and looping on, page 7 maps to item 1; with looping off the index passes
     * through unchanged. It throws when there are no items, so the modulo never divides by zero.
     */
    final int getRealPosition(int position) throws BannerPositionException {
        int count = getRealCount();
        if (count <= 0) {
            throw new BannerPositionException();
        }
        return infiniteLoop ? (position % count) : position;
    }

    @Override
    public final int getCount() {
        return infiniteLoop ? 1000000 : getRealCount();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the item view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            View itemView = (View) object;
            container.removeView(itemView);
            int itemViewType = getItemViewType(position);
            // A view type of -1 keeps that page out of itemRecycler.
            if (itemViewType != -1) {
                itemRecycler.addScrapView(itemView, position, itemViewType);
            }
        }
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object == null || getRealCount() == 0) {
            // Reporting POSITION_NONE makes the pager drop the page, which covers the null
            // returned by instantiateItem when there are no items.
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(container.getContext());
        }
        View view = null;
        // With no real items nothing is added to the container and null is returned.
        if (getRealCount() != 0) {
            int itemViewType = getItemViewType(position);
            if (itemViewType != -1) {
                view = itemRecycler.getScrapView(position, itemViewType);
            }
            try {
                view = createItemView(getRealPosition(position), view, container, layoutInflater);
                container.addView(view);
            } catch (BannerPositionException e) {
            }
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // The pool is emptied before the pager re-queries its pages.
        itemRecycler.clear();
        super.notifyDataSetChanged();
    }

    public static class BannerPositionException extends Exception {
        public BannerPositionException() {
            super("banner count less than or equal to zero");
        }
    }
}
