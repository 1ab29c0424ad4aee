package ui.gallery;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * An improved, {@link ViewPager} adapter that implements view reusing
 * <p>
 * Provide {@link #createPageView(int, View, ViewGroup)} to fill your content
 * </p>
 * Override {@link #getItemType(int)} if your pages are different, so
 * {@link ViewRecycler} can reuse correct views in {@link #instantiateItem(ViewGroup, int)}
 *
 * @see ViewRecycler
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * One recycler per adapter. Its buckets are sized once, in the constructor.
     */
    private final ViewRecycler recycler;

    /**
     * Delegates creating a view for a specified position
     * <p>
     * You can use {@link ViewRecycler} <b>only</b> with different items that returns <b>same</b> viewType form <code>getItemType(position)</code>
     * <p>
     * <pre class="prettyprint">
     * final RecyclingPagerAdapter adapter = new RecyclingPagerAdapter() {
     * <p>
     *                    public View createPageView(int position, View convertView, ViewGroup parent) {
     *                        Button button = (Button) convertView;
     *                        if (button == null) {
     *                            button = new Button();
     *                        }
     *                        button.setText("Page #"+position);
     *                        return button;
     *                    }
     *                }</pre>
     *
     * In this snippet every page is a button, so <code>convertView</code> is tested if it's <code>null</code> which always is when item isn't reused
     *
     * @param position    item's position
     * @param convertView will be <code>null</code> if view is not reused
     * @param parent      the <code>ViewGroup</code> this view will be attached to
     * @return the view belongs to {@link ViewPager}
     */
    public abstract View createPageView(int position, View convertView, ViewGroup parent);

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        // Called from the constructor, before any subclass constructor runs, so overrides must
        // return a constant that does not depend on subclass fields.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    /**
     * Override this method when this adapter provides more than one view types
     *
     * @param position item's position
     * @return item's view type. A fixed number in [0, <code>getViewTypeCount()</code>)
     */
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Override this method when this adapter provides more than one view types
     *
     * @return the count of <code>getItemType</code> will return. A
     * fixed number in [1, <code>Integer.MAX_VALUE</code>). Default is <code>1</code>
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * {@inheritDoc}
     *
     * Delegates to <code>createPageView</code>
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // destroyItem asks again for this position, so the type must stay the same while the page
        // lives, or the view is cached in the wrong bucket.
        int viewType = getItemType(position);

        // Pages of the ignored type never get a convertView and are not cached on destroy.
        View recyclingView = viewType != ViewRecycler.IGNORE_ITEM_VIEW_TYPE ? recycler.getScrapView(position, viewType) : null;

        View view = createPageView(position, recyclingView, container);
        // The view doubles as the page key; isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    /**
     * {@inheritDoc}
     *
     * Adds the view to {@link ViewRecycler}
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Removed from the container before caching, so a reused view has no parent when handed
        // back.
        container.removeView(view);

        int viewType = getItemType(position);
        if (viewType == ViewRecycler.IGNORE_ITEM_VIEW_TYPE) {
            return;
        }

        recycler.addScrapView(view, position, viewType);
    }

    /**
     * {@inheritDoc}
     *
     * {@link ViewRecycler} moves all the active views, to the scrap heap. Always call
     * <code>super.notifyDataSetChanged()</code> when you override this method.
     */
    @Override
    public void notifyDataSetChanged() {
        // trimScrapViews then caps each bucket at activeViews.length, which stays 0 here, so every
        // cached page is dropped before pages are rebuilt.
        recycler.moveActiveToScrap();
        super.notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * During the creation of a {@link RecyclingPagerAdapter}, a subclass may create a {@link ViewRecycler}.
     * <p>
     * A {@link ViewRecycler} recycles a view when receives a view to {@link #addScrapView(View, int, int)} it or when
     * it's notified of a structure change {@link #moveActiveToScrap()}
     * <p>
     * In {@link #getScrapView(int, int)}, a {@link ViewRecycler} takes care of difference view types and active items by the help of item position
     *
     * @see RecyclingPagerAdapter
     */
    public static class ViewRecycler {

        /**
         * Do not set item view type to this value to prevent it from recycling
         */
        public static final int IGNORE_ITEM_VIEW_TYPE = -1;

        private int viewTypeCount;

        /**
         * Each bucket maps page position to view, with keys kept in ascending order.
         */
        private SparseArray<View>[] scrapViewsByType;
        /**
         * Aliases scrapViewsByType[0].
         */
        private SparseArray<View> scrapViews; // For the simplest case when no need in multiple view types

        private View[] activeViews = new View[0];
        private int[] activeViewTypes = new int[0];

        /**
         * Keeps at most activeViews.length views per bucket and drops the highest positions first.
         * For example, 5 cached with a cap of 2 removes the last 3.
         */
        private void trimScrapViews() {
            final int scrapHeapSize = activeViews.length;
            final int typeCount = viewTypeCount;
            final SparseArray<View>[] scrapViewsByType = this.scrapViewsByType;

            for (int i = 0; i < typeCount; i++) {
                final SparseArray<View> scrap = scrapViewsByType[i];

                int scrapCount = scrap.size();
                int excess = scrapCount - scrapHeapSize;

                for (int j = scrapCount - 1, k = 0; k < excess; j--, k++) {
                    scrap.remove(scrap.keyAt(j));
                }
            }
        }

        /**
         * Prefers the view cached for exactly this position, otherwise takes the one with the
         * highest position. Returns null when the bucket is empty. It returns right after
         * removing, so the loop index never goes stale.
         */
        static View retrieveScrap(SparseArray<View> scrapViews, int index) {
            int size = scrapViews.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    int key = scrapViews.keyAt(i);
                    View view = scrapViews.get(key);
                    if (key == index) {
                        scrapViews.remove(key);
                        return view;
                    }
                }

                // An index, not a position: the last slot holds the highest position.
                int key = size - 1;
                View view = scrapViews.valueAt(key);
                scrapViews.remove(scrapViews.keyAt(key));

                return view;
            } else {
                return null;
            }
        }

        /**
         * Adds a view to this recycler
         *
         * @param view     the view ready for reusing
         * @param position item's position
         * @param viewType item's type
         */
        void addScrapView(View view, int position, int viewType) {
            if (viewTypeCount == 1) {
                // A second view for the same position replaces the first, which the recycler then
                // drops.
                scrapViews.put(position, view);
            } else {
                // viewType must be in [0, viewTypeCount), or the array access throws. The caller
                // filters out the ignored type.
                scrapViewsByType[viewType].put(position, view);
            }

            // Clears the delegate so a reused view does not carry accessibility handling from its
            // previous page.
            view.setAccessibilityDelegate(null);
        }

        /**
         * Retrieves the appropriate scrap view
         *
         * @return the scrap view. The caller should check its validity and
         * it might be <code>null</code>
         */
        View getScrapView(int position, int viewType) {
            // With one type, viewType is not checked; every non-ignored type reads bucket 0.
            if (viewTypeCount == 1) {
                return retrieveScrap(scrapViews, position);
            } else if (viewType >= 0 && viewType < scrapViewsByType.length) {
                // With several types, an out-of-range type yields null instead of throwing.
                return retrieveScrap(scrapViewsByType[viewType], position);
            } else {
                return null;
            }
        }

        /**
         * Move all views currently used by {@link ViewPager} to the scrap heap
         */
        void moveActiveToScrap() {
            final View[] activeViews = this.activeViews;
            final int[] activeViewTypes = this.activeViewTypes;
            final boolean multipleScraps = viewTypeCount > 1;

            SparseArray<View> scrapViews = this.scrapViews;

            // The slot index i is used as the position key.
            for (int i = activeViews.length - 1; i >= 0; i--) {
                final View victim = activeViews[i];
                if (victim == null) {
                    continue;
                }

                final int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                // -1 equals IGNORE_ITEM_VIEW_TYPE and marks the slot empty.
                activeViewTypes[i] = -1;

                if (isValidViewType(whichScrap)) {
                    if (multipleScraps) {
                        // With several types, the local switches bucket per view; with one type it
                        // stays on bucket 0.
                        scrapViews = this.scrapViewsByType[whichScrap];
                    }
                    scrapViews.put(i, victim);
                    victim.setAccessibilityDelegate(null);
                }
            }

            trimScrapViews();
        }

        /**
         * Checks whether a view type is valid.
         * <p>
         * In default implementation, all the non-negative numbers are valid, while
         * {@link #IGNORE_ITEM_VIEW_TYPE} is considered as invalid(will be ignored)
         *
         * @param viewType The view type responsible for creating the view
         * @return <code>true</code> if the view type is valid, <code>false</code> otherwise
         */
        protected boolean isValidViewType(int viewType) {
            return viewType >= 0;
        }

        /**
         * Builds recycled view buckets using the specified number
         *
         * @param viewTypeCount Number of item view types
         */
        public void setViewTypeCount(int viewTypeCount) {
            // At least one bucket must exist, because scrapViews aliases bucket 0.
            if (viewTypeCount < 1) {
                throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
            }

            @SuppressWarnings("unchecked")
            SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
            for (int i = 0; i < viewTypeCount; i++) {
                scrapViews[i] = new SparseArray<View>();
            }

            this.viewTypeCount = viewTypeCount;
            // Calling this again replaces all buckets and drops every cached view.
            this.scrapViews = scrapViews[0];
            this.scrapViewsByType = scrapViews;
        }
    }
}
