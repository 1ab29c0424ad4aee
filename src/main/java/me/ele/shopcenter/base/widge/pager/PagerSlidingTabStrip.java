/*
 * Shows a horizontally scrolling row of tabs bound to a ViewPager, one child view per adapter
 * page, and draws an indicator bar under the current tab. setViewPager installs a page-change
 * listener and then calls notifyDataSetChanged, which builds or refreshes the tab views from the
 * adapter and styles them. The listener records the scroll position and offset, which redraws the
 * bar, and the selected page, which restyles the tabs; it then forwards each event to
 * pageChangeListener. Setters store a style value, then redraw, relayout or restyle. setViewPager
 * must run before notifyDataSetChanged or any tab click, since both read viewPager.
 */
package me.ele.shopcenter.base.widge.pager;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.resources.ColorIds;

import app.widget.BadgeView;
import app.widget.TabPagerAdapter;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.view.DotTextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * When the pager adapter implements this, updateTabStyles reads badge counts and top icons
     * from it per position, and onDraw skips the indicator bar entirely.
     */
    public interface TabIconProvider {
        int getSelectedIconRes(int position);//选中图标

        int getIconRes(int position);

        int getBadgeCount(int position);//右上角弹出小球数字
    }

    // @formatter:off
        private static final int[] TEXT_ATTRS = new int[]{
                android.R.attr.textSize,
                android.R.attr.textColor
        };
        // @formatter:on

    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Child i is the tab for page i; onDraw, updateTabStyles and notifyDataSetChanged all index
     * children by page position.
     */
    public LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Adapter page count cached by notifyDataSetChanged; while it is zero onDraw draws nothing.
     */
    private int tabCount;
    /**
     * Leftmost page shown during a swipe, set from onPageScrolled; the indicator is anchored to
     * this tab, and it is the only position kept in saved state.
     */
    private int currentPosition;
    /**
     * Page reported by onPageSelected; it decides text color and icon and can differ from
     * currentPosition mid-swipe.
     */
    private int selectedPosition;
    /**
     * Fraction of the way from currentPosition toward the next page, as passed to onPageScrolled.
     */
    private float positionOffset;
    private Paint rectPaint;
    private int indicatorColor;
    private int underlineColor;
    private int dividerColor;

    // sizes and spaces
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPaddingLR;
    private int tabPaddingTB;
    /**
     * Kept in dp and converted with CommonUtils.dpToPx at each use; it widens only the first tab's
     * left side.
     */
    private int firstTabPadding;
    private int scrollOffset;
    /**
     * Pixels between the bar's bottom edge and the view's bottom.
     */
    private int indicatorBottomOffset;
    private int tabPaddingDrawable;
    /**
     * Read in addTab, so it only affects tabs added after it changes.
     */
    private boolean shouldExpand;

    private int textSize;
    private int textColorSelected;
    private int textColorNormal;
    private Typeface typeface;
    private int typefaceStyle;
    private int tabBackground;
    private LinearLayout.LayoutParams defaultTabParams;
    private LinearLayout.LayoutParams expandedTabParams;

    protected PagerSlidingTabStrip() {
        super(null);
    }

    /**
     * 添加文本类型Tab
     *
     * @param position
     * @param title
     */
    private void addTextTab(final int position, String title) {
        // Plain text tab used when the adapter is not a TabPagerAdapter.
        DotTextView tab = new DotTextView(getContext());
        tab.getmTextView().setSingleLine();
        tab.setText(title);
        addTab(position, tab);
    }

    /**
     * 添加数字类型Tab
     *
     * @param position
     * @param title
     * @param count
     */
    private void addCountTab(final int position, String title, int count) {
        // Text tab carrying a count, used for TabPagerAdapter pages.
        BadgeView tab = new BadgeView(getContext());
        tab.getmTextView().setSingleLine();
        tab.setText(title);
        tab.setCount(count);
        addTab(position, tab);
    }

    /**
     * 刷新数字类型Tab
     *
     * @param tab
     * @param position
     * @param title
     * @param count
     */
    private void updateCountTab(BadgeView tab, int position, String title, int count) {
        // Refreshes an existing BadgeView in place instead of replacing it, so the view and its
        // click listener survive.
        tab.getmTextView().setSingleLine();
        tab.setText(title);
        tab.setCount(count);
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        // The listener captures position, so tapping tab i moves the pager to page i; it relies on
        // viewPager having been set.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        });

        if (position == 0) {
            // Example: with tabPaddingLR 24px and dpToPx(firstTabPadding) giving 20px, the first
            // tab gets 44px on the left and 24px on the right.
            tab.setPadding(tabPaddingLR + CommonUtils.dpToPx(firstTabPadding), tabPaddingTB, tabPaddingLR, tabPaddingTB);
        } else {
            tab.setPadding(tabPaddingLR, tabPaddingTB, tabPaddingLR, tabPaddingTB);
        }

        // Inserting at index position keeps child order equal to page order.
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabParams : defaultTabParams);
    }

    /**
     * Expects tabsContainer to hold at least tabCount children, which notifyDataSetChanged
     * arranges before calling it.
     */
    private void updateTabStyles() {
        TabIconProvider tabIconProvider = null;
        if (viewPager != null && viewPager.getAdapter() instanceof TabIconProvider) {
            tabIconProvider = (TabIconProvider) viewPager.getAdapter();
        }
        for (int i = 0; i < tabCount; i++) {

            View view = tabsContainer.getChildAt(i);
            // The background is reapplied to every tab on each call, so setTabBackground also
            // reaches existing tabs.
            view.setBackgroundResource(tabBackground);

            if (view instanceof DotTextView) {
                DotTextView tab = (DotTextView) view;
                tab.getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.getmTextView().setTypeface(typeface, typefaceStyle);
                tab.setPadding(tabPaddingLR, tabPaddingTB, tabPaddingLR, tabPaddingTB);
                if (i == selectedPosition) {
                    //选中状态
                    tab.getmTextView().setTextColor(textColorSelected);
                } else {
                    tab.getmTextView().setTextColor(textColorNormal);
                }
                //tab数字小球
                if (tabIconProvider != null) {
                    tab.getmTextView().setCompoundDrawablePadding(tabPaddingDrawable);
                    // An icon of 0 means none; icons change only when both the normal and selected
                    // resources are nonzero, otherwise the tab keeps its current top drawable.
                    int count = tabIconProvider.getBadgeCount(i);
                    int iconBigRes = tabIconProvider.getIconRes(i);
                    int iconSelectedRes = tabIconProvider.getSelectedIconRes(i);
                    tab.setCount(count);
                    if (iconBigRes != 0 && iconSelectedRes != 0) {
                        Drawable drawable = getContext().getResources().getDrawable(iconBigRes);
                        Drawable drawableSelectedRes = getContext().getResources().getDrawable(iconSelectedRes);
                        if (i == selectedPosition) {
                            tab.setTextDrawableTop(drawableSelectedRes);
                        } else {
                            tab.setTextDrawableTop(drawable);
                        }
                    }
                }
            } else if (view instanceof BadgeView) {
                // Unlike the DotTextView branch, this branch keeps the first tab's extra left
                // padding and takes its colors from fixed ColorIds resources, so textColorSelected
                // and textColorNormal do not affect it.
                BadgeView tab = (BadgeView) view;
                tab.getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.getmTextView().setTypeface(typeface, typefaceStyle);
                if (i == 0) {
                    tab.setPadding(CommonUtils.dpToPx(firstTabPadding) + tabPaddingLR, tabPaddingTB, tabPaddingLR,
                        tabPaddingTB);
                } else {
                    tab.setPadding(tabPaddingLR, tabPaddingTB, tabPaddingLR, tabPaddingTB);
                }
                if (i == selectedPosition) {
                    //选中状态
                    tab.getmTextView().setTextColor(getResources().getColor(ColorIds.blue_8AFF));
                } else {
                    tab.getmTextView().setTextColor(getResources().getColor(ColorIds.black_33));
                }
                //tab数字小球
                if (tabIconProvider != null) {
                    tab.getmTextView().setCompoundDrawablePadding(tabPaddingDrawable);
                    int count = tabIconProvider.getBadgeCount(i);
                    int iconBigRes = tabIconProvider.getIconRes(i);
                    int iconSelectedRes = tabIconProvider.getSelectedIconRes(i);
                    tab.setCount(count);
                    if (iconBigRes != 0 && iconSelectedRes != 0) {
                        Drawable drawable = getContext().getResources().getDrawable(iconBigRes);
                        Drawable drawableSelectedRes = getContext().getResources().getDrawable(iconSelectedRes);
                        if (i == selectedPosition) {
                            tab.setTextDrawableTop(drawableSelectedRes);
                        } else {
                            tab.setTextDrawableTop(drawable);
                        }
                    }
                }
            }
        }
    }

    public void notifyDataSetChanged() {
        // Page count read afresh from the adapter; an equal child count means the tabs can be
        // updated in place.
        tabCount = viewPager.getAdapter().getCount();
        if (tabsContainer != null && tabsContainer.getChildCount() == tabCount) {
            for (int i = 0; i < tabCount; i++) {
                // String concatenation turns a null page title into the text "null" instead of
                // failing.
                String title = "" + viewPager.getAdapter().getPageTitle(i);
                // In the in-place path only count tabs are refreshed; plain text tabs keep their
                // earlier titles.
                if (viewPager.getAdapter() instanceof TabPagerAdapter) {
                    int count = ((TabPagerAdapter) viewPager.getAdapter()).getItemCountAt(i);
                    // The cast assumes the existing children were built as BadgeView, which holds
                    // when the earlier build used the same TabPagerAdapter.
                    updateCountTab(((BadgeView) tabsContainer.getChildAt(i)), i, title, count);
                }
            }
        } else {
            // Example: 3 children and an adapter count of 4 means every tab is removed and 4 are
            // rebuilt, each with a new click listener.
            tabsContainer.removeAllViews();
            for (int i = 0; i < tabCount; i++) {
                String title = "" + viewPager.getAdapter().getPageTitle(i);
                if (viewPager.getAdapter() instanceof TabPagerAdapter) {
                    int count = ((TabPagerAdapter) viewPager.getAdapter()).getItemCountAt(i);
                    addCountTab(i, title, count);
                } else {
                    addTextTab(i, title);
                }
            }
        }
        // Styles apply after building or refreshing so new tabs get size, typeface, colors and
        // icons.
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor and when there are no tabs, since currentTab would be
        // absent.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        // draw indicator line
        rectPaint.setColor(indicatorColor);
        // default: line below current tab
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        int currentTabDrawableWidth = 0;
        // Width of the BadgeView beyond its text view, which is the room taken by the badge; it is
        // trimmed from the bar's right end so the bar spans the text.
        if (currentTab instanceof BadgeView) {
            currentTabDrawableWidth = currentTab.getWidth() - ((BadgeView) currentTab).getmTextView().getWidth();
        }

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (positionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            // Linear blend toward the next tab. Example: offset 0.25, current tab 0 to 100, next
            // 100 to 220 gives a bar from 25 to 130 before the padding insets.
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
        }
        // Adapters supplying icons show no indicator bar.
        if (!(viewPager.getAdapter() instanceof TabIconProvider)) {
            if (currentPosition == 0) {

                // The first tab's bar starts past its extra left padding; on the right the
                // subtraction and addition of tabPaddingLR cancel, leaving lineRight minus the
                // badge width plus the first-tab padding. Vertically, height 48, indicatorHeight 4
                // and offset 2 give a bar from 42 to 46.
                canvas.drawRect(lineLeft + tabPaddingLR + CommonUtils.dpToPx(firstTabPadding), height - indicatorHeight - indicatorBottomOffset, lineRight - tabPaddingLR - currentTabDrawableWidth + tabPaddingLR + CommonUtils.dpToPx(firstTabPadding), height - indicatorBottomOffset, rectPaint);
            } else {

                // Other tabs are inset by tabPaddingLR on both sides, with the badge width also
                // removed on the right.
                canvas.drawRect(lineLeft + tabPaddingLR, height - indicatorHeight - indicatorBottomOffset, lineRight - tabPaddingLR - currentTabDrawableWidth, height - indicatorBottomOffset, rectPaint);
            }
        }
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only currentPosition is restored; selectedPosition and positionOffset keep their current
        // values until the pager reports again.
        currentPosition = savedState.scrollPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.scrollPosition = currentPosition;
        return savedState;
    }

    /**
     * Carries currentPosition through a Parcel alongside the parent view state.
     */
    public static class SavedState extends BaseSavedState {
        int scrollPosition;

        public SavedState(Parcelable state) {
            super(state);
        }

        private SavedState(Parcel in) {
            super(in);
            // Must read in the same order writeToParcel writes: parent state first, then the int.
            scrollPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(scrollPosition);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Setters of drawing values call invalidate so the next onDraw uses them.
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setScrollOffset(int scrollOffsetPx) {
        this.scrollOffset = scrollOffsetPx;
        invalidate();
    }

    /**
     * Only requests layout; existing tabs keep the params chosen when they were added until
     * notifyDataSetChanged rebuilds them.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    /**
     * Pixels, applied with COMPLEX_UNIT_PX in updateTabStyles.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /**
     * Restyles at once; only DotTextView tabs use this color.
     */
    public void setTextColorS(int textColor) {
        this.textColorSelected = textColor;
        updateTabStyles();
    }

    public void setTextColorN(int textColor) {
        this.textColorNormal = textColor;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
        updateTabStyles();
    }


    /**
     * Feeds both tab padding and the indicator bar's side insets in onDraw.
     */
    public void setTabPaddingLR(int paddingPx) {
        this.tabPaddingLR = paddingPx;
        updateTabStyles();
    }

    public void setTabPaddingTB(int paddingPx) {
        this.tabPaddingTB = paddingPx;
        updateTabStyles();
    }

    public void setTabPaddingDrawable(int paddingPx) {
        this.tabPaddingDrawable = paddingPx;
        updateTabStyles();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Assigned before the adapter check, so viewPager stays set even when the exception is
        // thrown.
        this.viewPager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // This replaces any page change listener already set on the pager before the tabs are
        // built.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Tracking position and offset on every scroll frame lets the bar follow the
                // finger between tabs.
                currentPosition = position;
                positionOffset = offset;
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Restyles so text color and icons follow the newly selected page.
                selectedPosition = position;
                updateTabStyles();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Builds the tabs at once from the adapter just attached.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Read when each event arrives, so it can be set before or after setViewPager.
        this.pageChangeListener = listener;
    }
}
