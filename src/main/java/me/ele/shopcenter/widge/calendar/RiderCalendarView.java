/*
 * Hosts a month-by-month calendar in a ViewPager, with a title bar showing the current, previous
 * and next month and arrow buttons that step one page either way. The date, highlight drawables
 * and range are kept in fields and pushed to a RiderCalendarAdapter, which builds the pages;
 * resetCalendar replaces the adapter and pushes them all again. Listeners registered through
 * addItem are mirrored into the adapter's own listener list and are told about clears from the
 * optional clear button. Each page selection updates the adapter's position, the title texts and
 * whether the right arrow is shown.
 */
package me.ele.shopcenter.widge.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.ele.shopcenter.R;

public class RiderCalendarView extends LinearLayout implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    private TextView titleLeftText, titleRightText, titleMidText;
    private Context context;
    LinearLayout leftWrapper, rightWrapper;
    /**
     * Page index last reported by onPageSelected; the arrows step relative to it, and it is set to
     * 500 by initDefaults and resetCalendar.
     */
    int currentPage;
    private int selectedItemRes, defaultItemRes;

    private TextView clearText;
    private RelativeLayout titleOptionalLayout;

    /**
     * Initial selected date, with the month counted from 1, as initDefaults shows by adding 1 to
     * Calendar.MONTH.
     */
    private int initYear, initMonth, initDay;
    /**
     * Passed unchanged to the adapter's setDateRange; initDefaults sets both to -1.
     */
    private long rangeStart, rangeEnd;
    /**
     * Bound for the right arrow check in onPageSelected; initViews copies it from the initial date
     * and setMinDate overrides it.
     */
    private int minYear, minMonth, minDay;

    private RiderCalendarAdapter calendarAdapter;
    /**
     * Listeners kept here in registration order without duplicates; refreshAdapter copies them
     * into the adapter, and refreshItems calls onCleared on each.
     */
    private List<RiderCalendarAdapter.OnCalendarChangeListener> selectedItems = new ArrayList<>();
    private boolean clearEnable = false;

    private View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            onArrowClicked(view);
        }

        // A tap on the left wrapper goes one page back and a tap on the right wrapper one page
        // forward; any other view is ignored.
        final void onArrowClicked(View view) {
            if (view == leftWrapper) {
                viewPager.setCurrentItem(currentPage - 1);
            } else if (view == rightWrapper) {
                viewPager.setCurrentItem(currentPage + 1);
            }
        }
    };

    /**
     * Does not call initDefaults, so the date, drawables, range and currentPage keep Java's zero
     * defaults when initViews hands them to the adapter.
     */
    public RiderCalendarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RiderCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initDefaults must run before initViews, because initViews reads the default date,
        // drawables and range to configure the adapter.
        initDefaults();
        initViews();
    }

    /**
     * Inflates the layout into this view, wires the pager to a new adapter with this view as page
     * listener, hooks both arrow wrappers, then pushes the stored date, drawables and range; the
     * minimum date starts equal to the initial date.
     */
    private void initViews() {
        View viewContainer = View.inflate(context, R.layout.view_calendar, this);

        titleOptionalLayout = (RelativeLayout) viewContainer.findViewById(R.id.calendar_title_optional);
        clearText = (TextView) viewContainer.findViewById(R.id.calendar_title_clear);

        viewPager = (ViewPager) viewContainer.findViewById(R.id.pager);
        titleLeftText = (TextView) viewContainer.findViewById(R.id.calendar_title_left_tv);
        leftWrapper = (LinearLayout) viewContainer.findViewById(R.id.calendar_title_left_wrapper);
        titleRightText = (TextView) viewContainer.findViewById(R.id.calendar_title_right_tv);
        rightWrapper = (LinearLayout) viewContainer.findViewById(R.id.calendar_title_right_wrapper);
        titleMidText = (TextView) viewContainer.findViewById(R.id.calendar_title_mid);

        calendarAdapter = new RiderCalendarAdapter(context, RiderCalendarView.this);
        viewPager.setAdapter(calendarAdapter);
        viewPager.setOnPageChangeListener(this);
        leftWrapper.setOnClickListener(arrowClickListener);
        rightWrapper.setOnClickListener(arrowClickListener);

        calendarAdapter.setSelectedDate(initYear, initMonth, initDay);
        minYear = initYear;
        minMonth = initMonth;
        minDay = initDay;
        calendarAdapter.setHighLightResid(selectedItemRes, defaultItemRes);
        calendarAdapter.setDateRange(rangeStart, rangeEnd);
    }

    private void initDefaults() {
        this.initYear = Calendar.getInstance().get(Calendar.YEAR);
        this.initMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        this.initDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        this.selectedItemRes = R.drawable.calendar_grid_item_selected;
        this.defaultItemRes = R.drawable.calendar_grid_item_default;
        this.rangeEnd = -1;
        this.rangeStart = -1;
        // Starting page index; resetCalendar moves the pager back to this same index.
        currentPage = 500;
    }

    /**
     * 是否启用取消按钮
     */
    public void setClearEnable(boolean clearEnable) {
        // Passing false only stores the flag; it leaves the optional title layout and any earlier
        // click listener as they were.
        this.clearEnable = clearEnable;
        if (this.clearEnable) {
            titleOptionalLayout.setVisibility(VISIBLE);
            clearText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClearClicked(v);
                }

                final void onClearClicked(View v) {
                    refreshItems();
                }
            });
        }
    }

    /**
     * Calls onCleared on every registered listener in list order; with no listeners it does
     * nothing.
     */
    final void refreshItems() {
        if (null != selectedItems && selectedItems.size() > 0) {
            for (RiderCalendarAdapter.OnCalendarChangeListener listener : selectedItems) {
                listener.onCleared();
            }
        }
    }

    public void addItem(RiderCalendarAdapter.OnCalendarChangeListener item) {
        // Duplicates, judged by equals, are skipped; the adapter's listeners are rebuilt either
        // way.
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
        refreshAdapter();
    }

    public void removeItem(RiderCalendarAdapter.OnCalendarChangeListener item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        }
        refreshAdapter();
    }

    public void clearItems() {
        selectedItems.clear();
        refreshAdapter();
    }

    /**
     * Stores the two drawables so resetCalendar can reapply them to a new adapter, then applies
     * them to the current one.
     */
    public void setItemDrawables(int selectedIns, int defaultIns) {
        this.selectedItemRes = selectedIns;
        this.defaultItemRes = defaultIns;
        calendarAdapter.setHighLightResid(selectedItemRes, defaultItemRes);
    }

    /**
     * Changes only the selected date; the minimum date used for the right arrow stays as it was.
     */
    public void setInitDate(int year, int month, int day) {
        this.initYear = year;
        this.initMonth = month;
        this.initDay = day;
        calendarAdapter.setSelectedDate(initYear, initMonth, initDay);
    }

    /**
     * Sets the bound for the right arrow check and sends it to the adapter's setDefaultDate; arrow
     * visibility is recalculated only on the next page selection, not here.
     */
    public void setMinDate(int year, int month, int day) {
        this.minYear = year;
        this.minMonth = month;
        this.minDay = day;
        calendarAdapter.setDefaultDate(minYear, minMonth, minDay);
    }

    public void setRange(long start, long end) {
        this.rangeStart = start;
        this.rangeEnd = end;
        calendarAdapter.setDateRange(rangeStart, rangeEnd);
    }

    /**
     * Moves the pager only; the currentPage field follows when the pager reports the selection
     * through onPageSelected.
     */
    public void setCurrentPage(int currentPage) {
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * Clears the adapter's listeners and re-adds this view's list, so after each call the adapter
     * holds the same listeners in the same order.
     */
    private void refreshAdapter() {
        calendarAdapter.clearListeners();
        for (RiderCalendarAdapter.OnCalendarChangeListener listener : selectedItems) {
            calendarAdapter.addListener(listener);
        }
    }

    /**
     * Releases the old adapter and builds a fresh one. Listeners are added before setAdapter so
     * they are present when the pager builds pages; the pager then returns to page 500 and the
     * stored date, drawables and range are reapplied, so values set through the setters survive
     * the reset.
     */
    public void resetCalendar() {
        calendarAdapter.release();
        currentPage = 500;
        calendarAdapter = new RiderCalendarAdapter(context, RiderCalendarView.this);
        refreshAdapter();
        viewPager.setAdapter(calendarAdapter);
        setCurrentPage(currentPage);
        calendarAdapter.setSelectedDate(initYear, initMonth, initDay);
        calendarAdapter.setHighLightResid(selectedItemRes, defaultItemRes);
        calendarAdapter.setDateRange(rangeStart, rangeEnd);
    }

    /**
     * ViewPager 监听器
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tells the adapter which page is showing before asking it for that page's MonthData.
        calendarAdapter.setCurrentPosition(position);
        currentPage = position;
        MonthData monthData = calendarAdapter.getMonthData(position);

        // Labels come straight from MonthData: neighbour months as a number followed by 月, and the
        // middle title as year with 年 and month with 月.
        titleLeftText.setText(monthData.prevMonth + "月");
        titleRightText.setText(monthData.nextMonth + "月");
        titleMidText.setText(monthData.year + "年 " + monthData.month + "月");

        // Year and month are compared as one date, so any month at or after the minimum month
        // hides the arrow.
        if (monthData.year > minYear || (monthData.year == minYear && monthData.month >= minMonth)) {
            // Example with minimum year Y and month 6: a page for Y month 6, or any month of Y+1,
            // lands here and hides the arrow, while Y month 5 takes the else branch.
            rightWrapper.setVisibility(INVISIBLE);
        } else {
            rightWrapper.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
