/*
 * Shows one tab per ViewPager page in a horizontally scrolling row, and marks the current page's
 * tab with white text and a small bar beneath it. setViewPager must be called first: it installs
 * the internal page listener on the pager and calls updateTabs, which builds one TabView per
 * adapter page and, after the next layout pass, selects the pager's current item. Pager scrolls
 * flow through InternalPageChangeListener into scrollToTab and then to any listener given to
 * setOnPageChangeListener. Tab clicks and page selections both end in setSelection. Sizes are
 * converted from dp and sp before XML attributes are read, and the current page is kept across
 * state save and restore through SavedState.
 */
package me.ele.shopcenter.sendorder.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StyleableRes2;

import java.util.Locale;

import me.ele.shopcenter.base.utils.ResourceUtils;

public class SimplePagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Read at the start of the methods in this class. When InstrumentAPI.support accepts the given
     * id, the call and its arguments go to surgeon$dispatch and the local body is skipped; methods
     * with a result return the dispatched value instead.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The one listener instance that setViewPager installs on the pager; it handles each pager
     * event here, then relays it to pageChangeListener.
     */
    private final InternalPageChangeListener internalPageListener = new InternalPageChangeListener();
    /**
     * After updateTabs runs, holds one TabView per adapter page in page order, so a child's index
     * equals its page index.
     */
    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Copied from the adapter count in updateTabs; at zero, onDraw and scrollToTab return early.
     */
    private int tabCount;
    /**
     * Shared by every tab that is not expanded; WRAP_CONTENT sizes each tab to its content.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    /**
     * Shared by every tab when shouldExpand is set; zero width with weight 1 makes the tabs split
     * the container's width equally.
     */
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    /**
     * Updated by page scrolls, by the first layout after updateTabs, and by restored state;
     * onSaveInstanceState writes it into SavedState.
     */
    private int currentPage;
    private float positionOffset;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    /**
     * Width, height and bottom margin of the bar under the selected tab. Like the other size
     * fields, these start in dp (tabTextSize in sp) and hold pixels once convertDimensionsToPixels
     * has run.
     */
    private int underviewWidth = 7;
    private int underviewHeight = 7;
    private int underviewMarginBottom = 5;
    private boolean shouldExpand;
    private boolean tabTextAllCaps = true;
    private int scrollOffset = 52;
    private int indicatorHeight = 7;
    private int underlineHeight = 2;
    private int dividerPaddingTopBottom = 12;
    private int dividerWidth = 1;
    private int tabTextSize = 12;
    private ColorStateList tabTextColor;
    private int tabTextStyle = Typeface.NORMAL;
    private Typeface tabTypeface;
    private int tabPaddingLeft;
    private int tabPaddingTop;
    private int tabPaddingBottom;
    private int tabPaddingRight;
    private int iconPadding;
    private Drawable tabDivider;
    /**
     * Holds the last ViewPager scroll-state constant passed to onPageScrollStateChanged.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private Paint rectPaint;
    private Paint dividerPaint;
    private Locale locale;
    /**
     * The last x value passed to scrollTo, so an unchanged target skips the call; it starts at 0.
     */
    private int lastScrollX;


    /**
     * Called instead of setSelection when the clicked tab belongs to the page the pager already
     * shows.
     */
    private OnTabReselectedListener tabReselectedListener;
    /**
     * Receives each pager event after the strip has handled it, except onPageSelected, which
     * reaches it before setSelection runs.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SimplePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to at least the strip's width; weighted tabs need this to
        // share the full width when shouldExpand is set.
        setFillViewport(true);
        // Clears the no-draw flag that a ViewGroup starts with, so onDraw is called and can paint
        // the dividers.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Must run before readStyledAttributes. The conversion scales the built-in dp defaults,
        // while values read from XML already come back in pixels, so the reverse order would scale
        // XML values a second time. Example at density 2: the default 7dp indicatorHeight becomes
        // 14px, and an XML value of 10px stays 10.
        convertDimensionsToPixels();

        readStyledAttributes(context, attrs);

        // init painters
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        locale = getResources().getConfiguration().locale;
    }

    /**
     * Draws tabDivider after each tab except the last, so n tabs get n-1 dividers; a null
     * tabDivider ends the loop before it draws anything. Each divider spans from
     * dividerPaddingTopBottom down to height minus that padding.
     */
    private void drawDividers(Canvas canvas, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, canvas, height});
            return;
        }
        for (int i = 0; i < tabCount - 1 && tabDivider != null; i++) {
            View tab = tabsContainer.getChildAt(i);
            // At odd indexes the divider sits inside the tab and ends at its right edge; at even
            // indexes it starts at that edge and reaches into the next tab. With dividerWidth 2
            // and a tab right edge of 200, odd gives 198..200 and even gives 200..202.
            if (i % 2 == 1) {
                tabDivider.setBounds(tab.getRight() - dividerWidth, dividerPaddingTopBottom, tab.getRight(), height - dividerPaddingTopBottom);
            } else {
                tabDivider.setBounds(tab.getRight(), dividerPaddingTopBottom, tab.getRight() + dividerWidth, height - dividerPaddingTopBottom);
            }
            tabDivider.draw(canvas);
        }
    }

    /**
     * Each attribute falls back to the field's current value, so an unset attribute keeps the
     * converted default. tabTextColor and tabDivider have no fallback and stay null when unset.
     */
    private void readStyledAttributes(Context context, AttributeSet attrs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes2.SimplePagerSlidingTabStrip);

        tabTextSize = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_tabTextSize, tabTextSize);
        tabTextColor = a.getColorStateList(StyleableRes2.SimplePagerSlidingTabStrip_tabTextColor);
        indicatorColor = a.getColor(StyleableRes2.SimplePagerSlidingTabStrip_indicatorColor, indicatorColor);
        underlineColor = a.getColor(StyleableRes2.SimplePagerSlidingTabStrip_underlineColor, underlineColor);
        underviewWidth = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_underviewWidth, underviewWidth);
        underviewHeight = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_underviewHeight, underviewHeight);
        underviewMarginBottom = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_underviewMarginBottom, underviewMarginBottom);
        indicatorHeight = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_indicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_underlineHeight, underlineHeight);

        tabDivider = a.getDrawable(StyleableRes2.SimplePagerSlidingTabStrip_tabDivider);
        dividerWidth = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_dividerWidth, dividerWidth);
        dividerPaddingTopBottom = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_dividerPaddingTopBottom, dividerPaddingTopBottom);

        iconPadding = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_iconPadding, iconPadding);
        tabPaddingLeft = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_tabPaddingLeft, tabPaddingLeft);
        tabPaddingRight = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_tabPaddingRight, tabPaddingRight);
        tabPaddingTop = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_tabPaddingTop, tabPaddingTop);
        tabPaddingBottom = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_tabPaddingBottom, tabPaddingBottom);
        shouldExpand = a.getBoolean(StyleableRes2.SimplePagerSlidingTabStrip_shouldExpand, shouldExpand);
        scrollOffset = a.getDimensionPixelSize(StyleableRes2.SimplePagerSlidingTabStrip_scrollOffset, scrollOffset);
        tabTextAllCaps = a.getBoolean(StyleableRes2.SimplePagerSlidingTabStrip_tabTextAllCaps, tabTextAllCaps);
        // The TypedArray is returned to the pool after the last read and must not be touched
        // afterwards.
        a.recycle();
    }

    /**
     * The int cast rounds toward zero: at density 1.5, 7dp gives 10.5 and is stored as 10px.
     * tabTextSize uses the SP unit, so it also follows the user's font scale.
     */
    private void convertDimensionsToPixels() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        underviewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underviewWidth, dm);
        underviewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underviewHeight, dm);
        underviewMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underviewMarginBottom, dm);
        dividerPaddingTopBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPaddingTopBottom, dm);
        iconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconPadding, dm);
        tabPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeft, dm);
        tabPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingRight, dm);
        tabPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingTop, dm);
        tabPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingBottom, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);
    }

    /**
     * Scrolls so the tab at tabPosition, shifted right by positionOffset pixels, is centred within
     * the parent's width. Example: tab right edge 300, tab width 100, parent width 400 and offset
     * 50 give 300 + 50 - (400 + 100) / 2 = 100.
     */
    private void scrollToTab(int tabPosition, int positionOffset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, tabPosition, positionOffset});
            return;
        }
        final int tabCount = this.tabCount;
        if (tabCount == 0) {
            return;
        }

        // only scroll while the pager is actually moving
        if (positionOffset == 0) {
            return;
        }
        // Measures against the parent's width, not the strip's own. tabPosition must be a current
        // child index, because getChildAt returns null for any other value.
        final int containerWidth = ((View) getParent()).getWidth();
        View selectedTab = tabsContainer.getChildAt(tabPosition);
        int newScrollX = selectedTab.getRight() + positionOffset - (containerWidth + selectedTab.getWidth()) / 2;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Throws IllegalStateException when the pager has no adapter; viewPager is assigned before
     * this check. The pager's setOnPageChangeListener replaces whatever single listener was set
     * there before, so outside code should register through this class's setOnPageChangeListener
     * to keep receiving events.
     */
    public void setViewPager(ViewPager pager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, pager});
            return;
        }
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.setOnPageChangeListener(internalPageListener);
        updateTabs();
    }

    /**
     * Keeps one listener only: a new call replaces the old one, and null stops forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, listener});
            return;
        }
        this.pageChangeListener = listener;
    }

    /**
     * Reads the adapter through viewPager, so setViewPager must have set it. Each call clears
     * every tab and rebuilds them from the adapter's current count and titles.
     */
    public void updateTabs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // An adapter that implements IconTabProvider gets tabs with its icon resource beside
            // the title; any other adapter gets text-only tabs. A null page title becomes null
            // text in both cases.
            if (viewPager.getAdapter() instanceof IconTabProvider) {
                String pageTitle = null;
                if (this.viewPager.getAdapter().getPageTitle(i) != null) {
                    pageTitle = this.viewPager.getAdapter().getPageTitle(i).toString();
                }
                addIconTab(i, pageTitle, ((IconTabProvider) viewPager.getAdapter()).getPageIconResId(i));
            } else {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                addTextTab(i, title != null ? title.toString() : null);
            }
        }

        // Selection waits for the next global layout, when the new tabs have sizes. The listener
        // removes itself on its first call, so it runs once for each updateTabs call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onGlobalLayout() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentPage = viewPager.getCurrentItem();
                setSelection(viewPager.getCurrentItem());
                scrollToTab(currentPage, 0);
            }
        });
    }

    /**
     * Returns 0 when no pager is set, the same value as the first page.
     */
    public int getCurrentPageIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        ViewPager viewPager2 = this.viewPager;
        return viewPager2 != null ? viewPager2.getCurrentItem() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);

        // Nothing is drawn in the layout editor or when there are no tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        rectPaint.setColor(indicatorColor);

        // 添加分割线
        drawDividers(canvas, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, state});
            return;
        }
        // The cast expects the SavedState produced by onSaveInstanceState. The wrapped parent
        // state goes back to the superclass before currentPage is restored and a layout is
        // requested.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Parcelable) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        // Wraps the superclass state, so the scroll view's own state is kept alongside
        // currentPage.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = currentPage;
        return savedState;
    }

    /**
     * A position with no tab, as in an empty pager, only resets the tabs. This also moves the
     * pager. When the page changes, ViewPager reports it through onPageSelected, which calls back
     * here; that second call targets the page already shown.
     */
    public void setSelection(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, position});
            return;
        }
        viewPager.setCurrentItem(position);
        final int reselectedPosition = position;
        // Every tab is reset: only the target gets the selected flag, the text style is reapplied
        // (which restores tabTextColor), and child 1, the bar, is hidden. Child 0 is the TextView
        // and child 1 the bar, the order in which TabView's constructor adds them.
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabsContainer.getChildAt(i);
            if (i == reselectedPosition) {
                tabView.setSelected(true);
            } else {
                tabView.setSelected(false);
            }
            TabView tab = getTabView(i);
            tab.applyTabStyle((TextView) tab.getChildAt(0));
            tab.getChildAt(1).setVisibility(GONE);
        }
        TabView selectedTab = getTabView(reselectedPosition);
        if (selectedTab == null) {
            return;
        }
        ((TextView) selectedTab.getChildAt(0)).setTextColor(ResourceUtils.getColor(ColorIds.white));
        selectedTab.getChildAt(1).setVisibility(VISIBLE);
    }

    private void addTextTab(final int position, String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, position, title});
        } else {
            // Passes icon id 0, which TabView treats as no icon.
            tabsContainer.addView(new TabView(getContext(), position, title, 0));
        }
    }

    private void addIconTab(final int position, String title, int resId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, position, title, resId});
        } else {
            tabsContainer.addView(new TabView(getContext(), position, title, resId));
        }
    }

    /**
     * Casts the container's child to TabView; the result is null for a position outside
     * 0..childCount-1, because getChildAt returns null there.
     */
    public TabView getTabView(int postion) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (TabView) surgeon.surgeon$dispatch("6", new Object[]{this, postion});
        }
        return (TabView) tabsContainer.getChildAt(postion);
    }

    public OnTabReselectedListener getOnTabReselectedListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (OnTabReselectedListener) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.tabReselectedListener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener tabReselectedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, tabReselectedListener});
            return;
        }
        this.tabReselectedListener = tabReselectedListener;
    }

    /**
     * Implemented by a pager adapter to supply each page's icon resource; updateTabs checks for it
     * and shows the icon to the left of the title.
     */
    public interface IconTabProvider {

        int getPageIconResId(int position);
    }

    /**
     * The only instance is created by the outer strip's field initializer, as the constructor is
     * private.
     */
    public class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        private static transient ISurgeon $surgeonFlag;

        private InternalPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, position, positionOffset, positionOffsetPixels});
                return;
            }
            // Stores the page and the scroll fraction on the outer strip, where setSelection and
            // onSaveInstanceState can reach them.
            currentPage = position;
            SimplePagerSlidingTabStrip.this.positionOffset = positionOffset;

            // The last page has no following tab, so it does not scroll. The pixel offset is the
            // fraction times the next tab's width: 0.5 with a 120px tab gives 60.
            if (currentPage + 1 < tabsContainer.getChildCount()) {
                scrollToTab(currentPage, (int) (positionOffset * tabsContainer.getChildAt(currentPage + 1).getWidth()));
            }

            // Requests a redraw on every scroll step.
            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, state});
                return;
            }
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, position});
                return;
            }
            // The outside listener hears the selection before setSelection updates the tabs.
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            setSelection(position);
        }

    }

    /**
     * One tab: a centred single-line TextView with a small bar anchored bottom-centre over it.
     * setSelection switches the bar's visibility and the text colour.
     */
    public class TabView extends FrameLayout {
        private static transient ISurgeon $surgeonFlag;

        public TabView(Context context, final int position, String title, int resId) {
            super(context);
            TextView textView = createTextView(title);
            View underline = new View(context);
            underline.setBackground(context.getResources().getDrawable(DrawableIds.sor_shape_pt_oneclick_tab_line_bg));
            // The TextView takes on the tab's selected and pressed state, so a ColorStateList in
            // tabTextColor follows setSelected on the tab.
            textView.setDuplicateParentStateEnabled(true);

            setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    } else if (viewPager.getCurrentItem() == position && getOnTabReselectedListener() != null) {
                        getOnTabReselectedListener().onTabReselected(TabView.this, position);
                    } else {
                        setSelection(position);
                    }
                }
            });

            // resId 0 means no icon; any other id is drawn left of the text at its intrinsic size,
            // with iconPadding as the gap.
            if (resId != 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                textView.setCompoundDrawablePadding(iconPadding);
            }

            LayoutParams tabLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabLp.gravity = Gravity.CENTER;

            LayoutParams underlineLp = new LayoutParams(underviewWidth, underviewHeight);
            underlineLp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            underlineLp.bottomMargin = underviewMarginBottom;

            // The order matters: setSelection expects the TextView at index 0 and the bar at index
            // 1.
            addTabView(textView, tabLp);
            addTabView(underline, underlineLp);
            setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
        }

        private TextView createTextView(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (TextView) surgeon.surgeon$dispatch("3", new Object[]{this, title});
            }
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setBackgroundResource(android.R.color.transparent);

            applyTabStyle(textView);
            return textView;
        }

        @SuppressLint("NewApi")
        private void applyTabStyle(TextView textView) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, textView});
                return;
            }
            // With shouldExpand the weight sets the tab width, so horizontal padding is dropped
            // and only top and bottom padding stay.
            if (shouldExpand) {
                textView.setPadding(0, tabPaddingTop, 0, tabPaddingBottom);
            } else {
                textView.setPadding(tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom);
            }
            // Uses PX because tabTextSize already holds pixels; passing it as sp would scale it a
            // second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            textView.setTypeface(tabTypeface, tabTextStyle);
            textView.setTextColor(tabTextColor);

            // Only turns caps on; when tabTextAllCaps is false, the TextView keeps its own
            // default.
            if (tabTextAllCaps) {
                textView.setAllCaps(true);
            }
        }

        /**
         * Adds the view straight through FrameLayout.addView with the given layout params.
         */
        public void addTabView(View tabView, LayoutParams lp) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, tabView, lp});
            } else {
                super.addView(tabView, lp);
            }
        }
    }

    public interface OnTabReselectedListener {

        /**
         * child is the clicked TabView and position is its page index.
         */
        void onTabReselected(View child, int position);
    }

    /**
     * The Parcel holds the superclass state first and then currentPage as one int; writing and
     * reading must keep that order.
     */
    public static class SavedState extends BaseSavedState {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Parcelable requires this public static CREATOR, which the platform uses to rebuild
         * SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public SavedState createFromParcel(Parcel in) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (SavedState) surgeon.surgeon$dispatch("1", new Object[]{this, in});
                }
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return (SavedState[]) surgeon.surgeon$dispatch("2", new Object[]{this, size});
                }
                return new SavedState[size];
            }
        };
        private int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads currentPage after the superclass has consumed its part, matching the order
            // writeToParcel uses.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, dest, flags});
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

    }
}
