/*
 * Turns a ViewPager's pages into a horizontally scrolling row of text tabs, with an indicator bar
 * under the current tab and optional dividers between tabs. setViewPager installs
 * InternalPageListener on the pager and builds one TabView per adapter page. The listener forwards
 * each pager event to an outside listener, moves the indicator during drags and re-styles the tabs
 * when a page is selected. Tab clicks go through setSelection, which moves the pager and updates
 * every tab's selected state, icon and colour. Scrolling keeps the current tab centred in the
 * parent's width, and only the current position is saved across state restores.
 */
package me.ele.shopcenter.widge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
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

import java.util.Locale;

import me.ele.shopcenter.R;
import me.ele.shopcenter.StyleResources;

/**
 * 自定义的ViewPage 指示器
 */

public class PagerSlidingTextTab extends HorizontalScrollView {

    /**
     * 默认的tab之间的间隔
     */
    private final static int DEFAULT_DIVIDER_PADDING = 12;
    /**
     * 默认的tab的padding
     */
    private static final int DEFAULT_TAB_PADDING = 16;
    /**
     * tab内部的左padding
     */
    private static final int DEFAULT_PADDING_LEFT = 12;
    /**
     * 底部分割线的高度（dp）
     */
    private static final int DEFAULT_INDICATOR_HEIGHT_DP = 2;
    /**
     * 指示线的高度
     */
    private final static int DEFAULT_INDICATOR_HEIGHT = 7;
    /**
     * TAB的高度
     */
    private static final int DEFAULT_TAB_HEIGHT = 52;
    /**
     * 底部的分割线颜色
     */
    private static final int DEFAULT_UNDERLINE_COLOR = 0x1a000000;
    /**
     * 底部滑动的线颜色
     */
    private final static int DEFAULT_INDICATOR_COLOR = 0xFF666666;

    /**
     * Single listener instance that setViewPager installs on the pager; it forwards every event to
     * pageChangeListener.
     */
    private final InternalPageListener pageListener = new InternalPageListener();

    /**
     * Fill paint for the indicator bar; its colour is set again on every onDraw.
     */
    private final Paint rectPaint;


    private final Paint dividerPaint;

    /**
     * ViewPage 指示器颜色
     */
    private int indicatorColor = DEFAULT_INDICATOR_COLOR;
    /**
     * 底部分割线颜色
     */
    private int dividerColor = DEFAULT_UNDERLINE_COLOR;
    /**
     * tab title是否全是大写
     */
    private boolean allCaps = true;
    /**
     * TAB高度
     */
    private int tabHeight = DEFAULT_TAB_HEIGHT;
    /**
     * 底部滑动线高度
     */
    private int indicatorHeight = DEFAULT_INDICATOR_HEIGHT;
    /**
     * 底部分割线高度
     */
    private int underlineHeight = 2;
    /**
     * TAB之间的分割线
     */
    private Drawable dividerDrawable;
    /**
     * TAB之间的分割线宽
     */
    private int dividerWidth = 1;
    /**
     * TAB之间的分割线上下边距
     */
    private int dividerPadding = DEFAULT_DIVIDER_PADDING;

    /**
     * tab内部的左padding
     */
    private int tabPaddingLeft;
    /**
     * tab内部的右padding
     */
    private int tabPaddingRight;
    /**
     * tab内部的上padding
     */
    private int tabPaddingTop;
    /**
     * tab内部的底padding
     */
    private int tabPaddingBottom;
    /**
     * TAB mTitle字体大小
     */
    private int textSize = DEFAULT_DIVIDER_PADDING;
    /**
     * TAB mTitle字体颜色
     */
    private ColorStateList textColor;
    /**
     * 字体
     */
    private Typeface typeface;

    /**
     * Last value passed to scrollTo, so that repeated drag events with an unchanged target skip
     * the call.
     */
    private int lastScrollX;
    /**
     * TextView Drawable Padding
     */
    private int drawablePadding;
    /**
     * Called instead of setSelection when the tab of the pager's current item is clicked again.
     */
    private OnTabReselectedListener onTabReselectedListener;

    /**
     * ViewPage change listener
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Set by setViewPager; populateTabs, setSelection and tab clicks dereference it, so it must be
     * set before any of them runs.
     */
    ViewPager pager;
    /**
     * Shared by all tabs when shouldExpand is false, so each tab is as wide as its text.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    /**
     * Shared by all tabs when shouldExpand is true: width 0 with weight 1 splits the container
     * width evenly among the tabs.
     */
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    /**
     * Number of pages read in populateTabs; loops and draw code use it rather than the container's
     * child count.
     */
    private int tabCount;
    /**
     * Page the indicator starts from; it is updated by drag events and the pre-draw pass, and it
     * is the only value saved in SavedState.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the drag toward the next page; onDraw blends the indicator between
     * the two tabs by this amount.
     */
    private float positionOffset;
    /**
     * Used to upper-case titles on platform versions that lack setAllCaps.
     */
    private Locale locale;
    /**
     * 是否整个Tabs的宽度可以自适应屏幕 (true: 宽度充满， false: 内容宽)
     */
    private boolean shouldExpand;
    /**
     * Only child of this scroll view; it holds one TabView per page in page order, so child index
     * equals page index.
     */
    private LinearLayout tabsContainer;
    private int textStyle = Typeface.NORMAL;
    /**
     * Last state reported by the pager, read by isScrolling.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * 文字start, top, ent, bottom 上的drawable排位位置
     */
    private int drawablePos = 1; // start

    /**
     * 用于viewpage的滑动事件
     */
    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int index, float offset, int positionOffsetPixels) {

            // Both fields are stored before invalidate so that onDraw places the indicator for
            // this exact drag position.
            currentPosition = index;
            positionOffset = offset;
            // The last tab has no next tab to scroll toward, so no scroll is done there, but the
            // indicator is still redrawn.
            if (currentPosition + 1 < tabsContainer.getChildCount()) {
                // Adds the dragged fraction of the next tab's width to the scroll target, e.g.
                // offset 0.5 with a 240 px next tab shifts the target by 120 px, so the strip
                // follows the finger smoothly.
                int newScroll = (int) (tabsContainer.getChildAt(currentPosition + 1).getWidth() * offset);
                scrollToChild(currentPosition, newScroll);
            }
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(index, offset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Kept only so isScrolling can report whether the pager is dragging or settling.
            scrollState = i;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(i);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The outside listener is told first; setSelection then restyles the tabs and asks the
            // pager for the same page again.
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            setSelection(position);
        }
    }


    public PagerSlidingTextTab(Context context) {
        this(context, null);
    }

    public PagerSlidingTextTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the horizontal tab container inside the scroll view, then resolves sizes and reads
     * XML attributes before creating the paints and tab layout params that later depend on them.
     */
    public PagerSlidingTextTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Fill-viewport lets the container stretch to the full width, which the weighted expanded
        // layout params need.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag lets the indicator and dividers
        // be drawn.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabsContainer.setLayoutParams(linearLayoutParams);
        addView(tabsContainer);

        // Converts the dp and sp defaults to pixels before the attributes are read, so values
        // given in XML, which arrive already in pixels, are not converted a second time.
        applyDimensions();
        initAttributes(context, attrs);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // Uses dividerWidth after initAttributes, so an XML width already applies here.
        dividerPaint.setStrokeWidth(dividerWidth);
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

        locale = getResources().getConfiguration().locale;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by fixed index into the PagerSlidingTabStrip styleable array, and
        // each lookup falls back to the pixel default computed by applyDimensions.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleResources.Styleables.PagerSlidingTabStrip);
        textSize = a.getDimensionPixelSize(12, textSize);
        // Stays null if the attribute is absent, since no default is passed.
        textColor = a.getColorStateList(13);
        indicatorColor = a.getColor(14, indicatorColor);
        dividerColor = a.getColor(15, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(19, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(20, underlineHeight);
        dividerDrawable = a.getDrawable(16);
        dividerWidth = a.getDimensionPixelSize(18, dividerWidth);
        dividerPadding = a.getDimensionPixelSize(17, dividerPadding);
        drawablePadding = a.getDimensionPixelSize(21, drawablePadding);
        tabPaddingLeft = a.getDimensionPixelSize(22, tabPaddingLeft);
        tabPaddingRight = a.getDimensionPixelSize(23, tabPaddingRight);
        tabPaddingTop = a.getDimensionPixelSize(24, tabPaddingTop);
        tabPaddingBottom = a.getDimensionPixelSize(25, tabPaddingBottom);
        shouldExpand = a.getBoolean(27, shouldExpand);
        tabHeight = a.getDimensionPixelSize(26, tabHeight);
        allCaps = a.getBoolean(28, allCaps);
        // The TypedArray must be recycled once all values have been copied out.
        a.recycle();
    }

    /**
     * Converts each dp default to pixels for the current screen; text size uses the sp unit so it
     * also follows the user's font scale, e.g. 12 at density 2 and font scale 1 gives 24 px.
     */
    private void applyDimensions() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabHeight, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        drawablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, drawablePadding, dm);
        tabPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeft, dm);
        tabPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingRight, dm);
        tabPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingTop, dm);
        tabPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingBottom, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
    }


    /**
     * 初始化 ViewPage & tab 关联
     */
    public void setViewPager(ViewPager viewPager) {
        // The pager is stored before the adapter check, and the pager's own change listener is
        // then replaced; outside code must register through setOnPageChangeListener to still
        // receive events.
        this.pager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.setOnPageChangeListener(pageListener);
        populateTabs();
    }

    /**
     * Receives every pager event after this class has handled it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * 初始化所有tab
     */
    public void populateTabs() {
        // Rebuilds every tab from the adapter, so it can be called again after the adapter's data
        // changes.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // Icon adapters may give a null title, which is passed on as null; for any other
            // adapter every title must be non-null because toString is called on it.
            if (pager.getAdapter() instanceof TabIconProvider) {
                addTab(i, pager.getAdapter().getPageTitle(i) != null ? pager.getAdapter().getPageTitle(i).toString() : null, ((TabIconProvider) pager.getAdapter()).getSelectedIcon(i));
            } else {
                addTab(i, pager.getAdapter().getPageTitle(i).toString());
            }
        }
        // Tab widths are only known after layout, so selection and centring wait for the next
        // pre-draw; the listener removes itself so it runs once, and returning false cancels that
        // one frame so it redraws with the new scroll.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                currentPosition = pager.getCurrentItem();
                setSelection(pager.getCurrentItem());
                scrollToChild(currentPosition, 0);
                return false;
            }
        });
    }

    public TabView getTabView(int tabPosition) {
        // Child index equals page index, and every child is a TabView.
        return (TabView) tabsContainer.getChildAt(tabPosition);
    }

    public int getCurrentPageIndex() {
        // Returns 0 when no pager has been set.
        return pager != null ? pager.getCurrentItem() : 0;
    }


    /**
     * Icon tabs start with their selected icon; the selection pass in populateTabs swaps it for
     * the unselected one on the other tabs.
     */
    private void addTab(int position, String title, int selectedIconRes) {
        TabView tabView = new TabView(getContext(), position, title, selectedIconRes);
        tabsContainer.addView(tabView);
    }

    private void addTab(int position, String title) {
        TabView tabView = new TabView(getContext(), position, title, 0);
        tabsContainer.addView(tabView);
    }

    /**
     * 选中tab
     */
    public void setSelection(int position) {

        // Moves the pager first, then marks only the tab at position as selected and gives every
        // tab the icon that matches its state.
        pager.setCurrentItem(position);

        for (int i = 0; i < tabCount; i++) {
            View tabView = tabsContainer.getChildAt(i);
            TabView rexTabView = getTabView(i);
            TextView currentTab = (TextView) rexTabView.getChildAt(0);
            if (i == position) {
                tabView.setSelected(true);
                if (pager.getAdapter() instanceof TabIconProvider) {
                    setTextDrawable(currentTab, ((TabIconProvider) pager.getAdapter()).getSelectedIcon(i));
                }
            } else {
                tabView.setSelected(false);
                if (pager.getAdapter() instanceof TabIconProvider) {
                    setTextDrawable(currentTab, ((TabIconProvider) pager.getAdapter()).getUnselectedIcon(i));
                }
            }
            // Re-applying the style resets each tab's text colour to the ColorStateList from the
            // attributes.
            rexTabView.styleTextView(currentTab);

        }
        ((TextView) (getTabView(position)).getChildAt(0)).setTextColor(getResources().getColor(R.color.pt_blue_8AFF));
    }


    /**
     * Scrolls so the tab's centre sits at the centre of the parent's width: with a 1080 px parent,
     * a 200 px tab whose right edge is at 600, and offset 0, the target is 600 - (1080 + 200) / 2
     * = -40, which HorizontalScrollView.scrollTo clamps to the start.
     */
    private void scrollToChild(int position, int offset) {

        // An offset of 0 centres the tab itself. A non-zero offset is used while a page is
        // being dragged between tabs.
        if (tabCount == 0) {
            return;
        }

        int newScrollX = 0;
        int widthScreen = ((View) getParent()).getWidth();
        int widthTabView = tabsContainer.getChildAt(position).getWidth();
        newScrollX = tabsContainer.getChildAt(position).getRight() + offset - (widthScreen + widthTabView) / 2;

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }

    }

    /**
     * True while the pager reports dragging or settling.
     */
    public boolean isScrolling() {
        return scrollState != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout preview has no pager, and with no tabs there is no current child to draw
        // under.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        drawDividers(canvas, height);

        // draw indicator line下面的指示线
        rectPaint.setColor(indicatorColor);

        // default: line below current tabs
        View currentTab = tabsContainer.getChildAt(currentPosition);
        // These are the current tab's edges in container coordinates, which match the canvas
        // because the canvas scrolls with the content.
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (positionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            // Linear blend by offset: current tab 0..200, next tab 200..440 and offset 0.25 give
            // left 0.25*200 + 0.75*0 = 50 and right 0.25*440 + 0.75*200 = 260.
            lineLeft = (positionOffset * nextTabLeft + (1.0f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1.0f - positionOffset) * lineRight);
        }
        // The bar is inset by the horizontal tab padding and sits flush with the bottom,
        // indicatorHeight pixels tall.
        canvas.drawRect(lineLeft + tabPaddingLeft, height - indicatorHeight, lineRight - tabPaddingRight, height, rectPaint);
        rectPaint.setColor(dividerColor);

    }

    /**
     * draw tab分割的竖线
     */
    private void drawDividers(Canvas canvas, int tabHeight) {
        // Nothing is drawn without a divider drawable; there is one divider after each tab except
        // the last, and the parameter is the view height, not the tab height field.
        for (int i = 0; i < tabCount - 1 && dividerDrawable != null; i++) {
            View tab = tabsContainer.getChildAt(i);
            // Odd-indexed tabs get the divider just inside their right edge, even-indexed tabs
            // just outside it.
            if (i % 2 == 1) {
                dividerDrawable.setBounds(tab.getRight() - dividerWidth, dividerPadding,
                        tab.getRight(), tabHeight - dividerPadding);
            } else {
                dividerDrawable.setBounds(tab.getRight(), dividerPadding,
                        tab.getRight() + dividerWidth, tabHeight - dividerPadding);
            }
            dividerDrawable.draw(canvas);
        }
    }

    /**
     * One page's tab: a FrameLayout holding a single centred TextView, clicked to select its page
     * or to report a reselection.
     */
    public class TabView extends FrameLayout {

        public TabView(Context context, final int position, String title, int selectedIcon) {
            super(context);
            TextView textView = createTextView(title);
            // The TextView copies the TabView's selected state, so a selected colour in the
            // ColorStateList follows setSelected on the tab.
            textView.setDuplicateParentStateEnabled(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the pager's current page goes to the reselect listener if one is
                    // set; in every other case the page is selected.
                    if (pager.getCurrentItem() == position && getOnTabReselectedListener() != null) {
                        getOnTabReselectedListener().onTabReselected(TabView.this, position);
                    } else {
                        setSelection(position);
                    }
                }
            });
            if (selectedIcon != 0) {
                setTextDrawable(textView, selectedIcon);
            }
            FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textViewLayoutParams.gravity = Gravity.CENTER;
            addChildView(textView, textViewLayoutParams);
            // Chooses the shared layout params by shouldExpand at construction time, so changing
            // shouldExpand later does not affect existing tabs.
            setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
        }

        @SuppressLint("NewApi")
        private void styleTextView(TextView textView) {
            // Expanded tabs get their width from the weight, so only vertical padding applies to
            // them.
            if (shouldExpand) {
                textView.setPadding(0, tabPaddingTop, 0, tabPaddingBottom);
            } else {
                textView.setPadding(tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom);
            }
            // textSize is already in pixels, so the PX unit keeps it from being scaled again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTypeface(typeface, textStyle);
            textView.setTextColor(textColor);
            // setAllCaps() is only available from API 14, so the upper case is made manually if we are on a
            // pre-ICS-build
            if (allCaps) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    textView.setAllCaps(true);
                } else {
                    // Older platforms lack setAllCaps, so the current text is replaced with an
                    // upper-cased copy using the stored locale.
                    textView.setText(textView.getText().toString().toUpperCase(locale));
                }
            }
        }

        /**
         * Adds the child to this FrameLayout through the superclass addView.
         */
        public void addChildView(View child, FrameLayout.LayoutParams params) {
            super.addView(child, params);
        }

        private TextView createTextView(String title) {
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            // Transparent background so the strip's own drawing under the text shows through.
            textView.setBackgroundResource(android.R.color.transparent);
            styleTextView(textView);
            return textView;
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState; only currentPosition is restored, and
        // the pager's page is not changed here.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    /**
     * Parcel form of the saved state: the superclass state first, then the position as one int,
     * read back in the same order.
     */
    static class SavedState extends BaseSavedState {
        private int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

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

    public OnTabReselectedListener getOnTabReselectedListener() {
        return onTabReselectedListener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener onTabReselectedListener) {
        this.onTabReselectedListener = onTabReselectedListener;
    }

    public interface TabIconProvider {
        int getSelectedIcon(int position);

        int getUnselectedIcon(int position);
    }

    public interface OnTabReselectedListener {
        void onTabReselected(View tab, int position);
    }

    public void setDrawablePos(int drawablePos) {
        this.drawablePos = drawablePos;
    }

    /**
     * drawablePos picks the side: 1 left, 2 top, 3 right, 4 bottom, and any other value left; the
     * other three sides are cleared, and drawableId 0 leaves no icon.
     */
    public void setTextDrawable(TextView textView, int drawableId) {
        switch (drawablePos) {
            case 1:
                textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
                break;
            case 2:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
                break;
            case 3:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
                break;
            case 4:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableId);
                break;
            default:
                textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
                break;
        }
        textView.setCompoundDrawablePadding(drawablePadding);
    }

}
