/*
 * Feeds a ViewPager of month pages. It offers 1000 virtual positions, with position 500 as today's
 * month, and maps each position to one of four reused CalendarPageView instances by position % 4.
 * getDataSet builds a position's month lazily by moving a MonthDisplayHelper n months from today,
 * and mViewPageData caches the result per position. refreshDataSet then recomputes the enabled,
 * today and selected flags in place. Selection is shared state in mSelectedCell: setSelectedDate
 * or a page's cell-change callback updates it and repaints the current page and its neighbours,
 * and the callback also notifies the listeners. mCurrentPosition must track the shown page through
 * setCurrentPosition so the callback refreshes the right pages.
 */
package com.baidu.lbs.uilib.calendar;

import com.baidu.waimai.logisticslib.view.calendar.RiderCalendarCell;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.MonthDisplayHelper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * @description : Calendar View data adapter <br>
 * it will send the right data for every calendar item <br>
 */
public class CalendarAdapter extends PagerAdapter
        implements CalendarPageView.OnSelectCellChangedListener{

    // page position of the current month
    private static final int DEFAULT_POS = 500;

    //the Adapter refer Context
    Context mContext;

    //the view refer for this adapter
    CalendarView mCalendarView;

    // some field about the view param
    private int mCurrentPosition = DEFAULT_POS;

    /**
     * Epoch-millisecond bounds for selectable dates; -1 means no bound on that side.
     * isCalendarCellEnable checks them inclusively.
     */
    private long mEnableStartTime = -1;
    private long mEnableEndTime = -1;

    // details for the select cell
    private RiderCalendarCell mSelectedCell;

    // CalendarView Interface,most Useful when view select item change
    public interface OnCalendarSelectedListener {
        void onCalendarSelected(int year, int month, int day);
    }

    // CalendarView OnSelectedListener
    private List<OnCalendarSelectedListener> mListeners;

    // the ItemViews <-- 4 page viewPage
    private List<CalendarPageView> mViewPages = new ArrayList<CalendarPageView>(4);
    /**
     * Holds the pager position each of the four views was last bound to, so destroyItem can ignore
     * a late destroy for a slot that has already been rebound. Example: 501 and 505 share slot 1;
     * if 505 is instantiated first, the slot holds 505 and destroying 501 returns early.
     */
    private int[] mBoundPositions = new int[4];

    // Map the Data for the item-Views
    private SparseArray<CalendarDataSet> mViewPageData = new SparseArray<CalendarDataSet>();


    /**
     * Set the Listener for the top Bar select change
     * @param listener listener
     */
    public void addOnCalendarSelectedListener(OnCalendarSelectedListener listener) {
        // Duplicates are ignored, so each listener gets one callback per selection.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnCalendarSelectedListener(OnCalendarSelectedListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    public void removeAllListeners() {
        mListeners.clear();
    }

    /**
     * set calendar theme(color) with resource id
     * @param styleId style id
     * @param defaultStyle default style id
     */
    public void setThemeResid(int styleId, int defaultStyle) {
        for (CalendarPageView child : mViewPages) {
            child.setThemeResid(styleId,defaultStyle);
        }
    }

    public void setEnableDateBucket(long enableStartTime, long enableEndTime) {
        mEnableStartTime = enableStartTime;
        mEnableEndTime = enableEndTime;
    }

    public void setSelectedDate( int year, int month, int day) {
        //设置选中日期
        int position = calculatePosition(year, month, day);
        if (mSelectedCell == null) {
            mSelectedCell = new RiderCalendarCell();
        }
        mSelectedCell.year = year;
        mSelectedCell.month = month;
        mSelectedCell.day = day;
        // refreshDataSet and getDataSet also require the matched cell to be in the current month,
        // so overflow cells carrying the same day number stay unselected.
        mSelectedCell.witchMonth = CalendarHelper.CUR_MONTH;

        mCalendarView.setCurrentPage(position);
        // Fills positions p-1, p and p+1 so a swipe either way shows the new selection. Cached
        // sets are refreshed and missing ones are built and cached. Three consecutive positions
        // always fall in distinct slots mod 4.
        int first = position - 1;
        for (int i = 0; i < 3; i++) {
            CalendarDataSet dataSet;
            if (mViewPageData.get(first + i) != null) {
                refreshDataSet(first + i);
                dataSet = mViewPageData.get(first + i);
            } else {
                dataSet = getDataSet(first + i);
                mViewPageData.put(first + i, dataSet);
            }
            mViewPages.get((first + i) % 4).setData(dataSet);
        }
    }

    /**
     * setSelectedDate dereferences mCalendarView, so it must not be called after this.
     */
    public void unBind() {
        removeAllListeners();
        mCalendarView = null;
    }

    /**
     * 设置当前页面位置
     * 用于在做左右滑动时获取页面相应变化后的页面数据
     * @param mCurrentPosition position
     */
    @SuppressWarnings("unused")
    public void setCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    /**
     * 获取指定位置的数据信息
     * @param position 指定位置
     * @return 指定位置的数据信息
     */
    public CalendarDataSet getPositionDataSet(int position) {
        // Unlike instantiateItem, a cached set is returned without refreshDataSet, so its flags
        // may be stale.
        CalendarDataSet dataSet;
        if (mViewPageData.get(position) == null) {
            dataSet = getDataSet(position);
            mViewPageData.put(position, dataSet);
        } else {
            dataSet = mViewPageData.get(position);
        }
        return dataSet;
    }

    @Override
    public int getCount() {
        // 500 pages each side of DEFAULT_POS give roughly 41 years of months in either direction.
        return 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the CalendarPageView itself.
        return view == o;
    }

    /**
     * Create the page for the given position.
     * The adapter is responsible for adding the view to the container given here, although it only must ensure this is done by the time it returns from finishUpdate(ViewGroup).
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page. This does not need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are shared by slot, so any pages that the ViewPager keeps side by side must lie in
        // different slots.
        CalendarPageView item = mViewPages.get(position % 4);
        CalendarDataSet dataSet;
        if (mViewPageData.get(position) == null) {
            dataSet = getDataSet(position);
            mViewPageData.put(position, dataSet);
        } else {
            // Cached pages are refreshed so that today's date and the selection are current when
            // the page comes back into view.
            refreshDataSet(position);
            dataSet = mViewPageData.get(position);
        }
        item.setData(dataSet);
        mBoundPositions[position % 4] = position;
        // The reused view may still be attached from its previous position, and ViewGroup.addView
        // throws for a child that already has a parent, so it is removed first.
        container.removeView(item);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mBoundPositions[position % 4] != position) {
            return;
        }
        CalendarPageView item = mViewPages.get(position % 4);
        item.clearData();
        container.removeView(item);
    }

    //设置下一个n月
    private void setNextNMonth(int n, MonthDisplayHelper monthDisplayHelper) {
        // Steps one month at a time; position 503 calls nextMonth three times.
        for (int i = 0; i < n; i++) {
            monthDisplayHelper.nextMonth();
        }
    }
    //设置上一个n月
    private void setPreviousNMonth(int n, MonthDisplayHelper monthDisplayHelper) {
        for (int i = 0; i < n; i++) {
            monthDisplayHelper.previousMonth();
        }
    }

    /**
     * Indication that enable & default & select state
     * @param position position for item in calendar pager view
     */
    private void refreshDataSet(int position) {
        // Requires a cached set at this position, because it updates that set's cells in place and
        // builds nothing.
        CalendarDataSet dataSet = mViewPageData.get(position);
        Calendar curCal = Calendar.getInstance();
        int curYear = curCal.get(Calendar.YEAR);
        int curMonth = curCal.get(Calendar.MONTH) + 1;
        int curDay = curCal.get(Calendar.DAY_OF_MONTH);
        for (RiderCalendarCell cell : dataSet.calendarCells) {
            cell.isEnable = isCalendarCellEnable(cell);

            // default
            if (cell.year == curYear && cell.month == curMonth && cell.day == curDay && cell.witchMonth== CalendarHelper.CUR_MONTH) {
                cell.isDefault = true;
            } else {
                cell.isDefault = false;
            }

            // selected
            if (mSelectedCell == null) {
                if (cell.isDefault) {
                    cell.isSelected = true;
                    mSelectedCell = new RiderCalendarCell();
                    mSelectedCell.year = cell.year;
                    mSelectedCell.month = cell.month;
                    mSelectedCell.day = cell.day;
                    mSelectedCell.witchMonth = cell.witchMonth;
                } else {
                    cell.isSelected = false;
                }
            } else {
                if (cell.year == mSelectedCell.year && cell.month == mSelectedCell.month && cell.day == mSelectedCell.day && cell.witchMonth==CalendarHelper.CUR_MONTH) {
                    cell.isSelected = true;
                } else {
                    cell.isSelected = false;
                }
            }
        }
    }

    /**
     * get the Data for the user item (calendar Item)
     * @param position position
     * @return  Data for the user item (calendar Item)
     */
    private CalendarDataSet getDataSet(int position) {
        // Builds up to six week rows from a helper that starts at today's month; Calendar.MONTH is
        // 0-based, as MonthDisplayHelper expects.
        List<RiderCalendarCell> cells = new ArrayList<RiderCalendarCell>();
        MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH));
        // Example: position 498 moves two months back, and 500 leaves today's month unchanged.
        if (position > DEFAULT_POS) {
            setNextNMonth(position - DEFAULT_POS, monthDisplayHelper);
        } else {
            setPreviousNMonth(DEFAULT_POS - position, monthDisplayHelper);
        }
        int year = monthDisplayHelper.getYear();
        int month = monthDisplayHelper.getMonth() + 1;
        // Neighbour months wrap around: month 1 gives preMonth 12, and month 12 gives nextMonth 1.
        int preMonth = month - 1;
        int nextMonth = month + 1;
        if (preMonth < 1) {
            preMonth = 12;
        }
        if (nextMonth > 12) {
            nextMonth = 1;
        }
        for (int weekRow = 0; weekRow < 6; weekRow++) {
            int[] weeks = monthDisplayHelper.getDigitsForRow(weekRow);
            if (null != weeks && weeks.length > 0) {
                for (int i = 0; i < weeks.length; i++) {
                    RiderCalendarCell cell = new RiderCalendarCell();
                    // Every cell, overflow included, gets the page's year and month, so only
                    // witchMonth and the day number separate it from an in-month cell.
                    cell.year = monthDisplayHelper.getYear();
                    cell.month = monthDisplayHelper.getMonth() + 1;
                    cell.day = weeks[i];
                    // Out-of-month digits in row 0 lead in from the previous month, and those in
                    // later rows trail into the next month.
                    if (monthDisplayHelper.isWithinCurrentMonth(weekRow, i)) {
                        cell.witchMonth = CalendarHelper.CUR_MONTH;
                    } else if (weekRow == 0) {
                        cell.witchMonth = CalendarHelper.PREVIOUS_MONTH;
                    } else {
                        cell.witchMonth = CalendarHelper.NEXT_MONTH;
                    }

                    // Default & Select & Enable
                    cell.isEnable = isCalendarCellEnable(cell);
                    Calendar curCal = Calendar.getInstance();
                    int curYear = curCal.get(Calendar.YEAR);
                    int curMonth = curCal.get(Calendar.MONTH) + 1;
                    int curDay = curCal.get(Calendar.DAY_OF_MONTH);
                    if (cell.year == curYear && cell.month == curMonth && cell.day == curDay && cell.witchMonth== CalendarHelper.CUR_MONTH) {
                        cell.isDefault = true;
                    } else {
                        cell.isDefault = false;
                    }
                    if (mSelectedCell == null) {
                        if (cell.isDefault) {
                            cell.isSelected = true;
                            mSelectedCell = new RiderCalendarCell();
                            mSelectedCell.year = cell.year;
                            mSelectedCell.month = cell.month;
                            mSelectedCell.day = cell.day;
                            mSelectedCell.witchMonth = cell.witchMonth;
                        } else {
                            cell.isSelected = false;
                        }
                    } else {
                        if (cell.year == mSelectedCell.year && cell.month == mSelectedCell.month && cell.day == mSelectedCell.day && cell.witchMonth==CalendarHelper.CUR_MONTH) {
                            cell.isSelected = true;
                        } else {
                            cell.isSelected = false;
                        }
                    }

                    cells.add(cell);
                }
            }
        }
        CalendarDataSet dataSet = new CalendarDataSet();
        dataSet.year = year;
        dataSet.month = month;
        dataSet.preMonth = preMonth;
        dataSet.nextMonth = nextMonth;
        dataSet.calendarCells = cells;
        return dataSet;
    }

    /**
     * enable point out the data enable state
     * @param cell cell
     * @return enable point out the data enable state
     */
    private boolean isCalendarCellEnable(RiderCalendarCell cell){
        // A cell is enabled when it is in the current month and its local-midnight time lies
        // within the bounds. Example: a start bound at 10:00 on some day disables that day,
        // because its midnight comes before the bound.
        boolean isEnable = true;
        if (cell != null) {
            if (cell.witchMonth != CalendarHelper.CUR_MONTH) {
                return false;
            }

            // GregorianCalendar takes a 0-based month, hence the -1.
            Date curDate = new GregorianCalendar(cell.year, cell.month -1 , cell.day).getTime();
            long curTime = curDate.getTime();
            if ((mEnableStartTime != -1 && curTime < mEnableStartTime)
                    || (mEnableEndTime != -1 && curTime > mEnableEndTime)) {
                return false;
            }

            isEnable = true;
        }

        return isEnable;
    }


    /**
     *  On Selected Change
     * @param change change cell
     */
    @Override
    public void onSelectCellChanged(RiderCalendarCell change) {
        // Copies the fields into the existing mSelectedCell, which setSelectedDate or the first
        // build containing today must already have created.
        mSelectedCell.year = change.year;
        mSelectedCell.month = change.month;
        mSelectedCell.day = change.day;
        mSelectedCell.witchMonth = change.witchMonth;

        // The page is taken from mCurrentPosition, not from the changed cell, so a stale value
        // would refresh the wrong pages.
        int position = mCurrentPosition;
        CalendarDataSet dataSet;
        refreshDataSet(position);
        dataSet = mViewPageData.get(position);
        mViewPages.get(position % 4).setData(dataSet);

        // Neighbour pages share mSelectedCell and may still show the old highlight, so they are
        // refreshed too. This reads cached sets at p-1 and p+1.
        refreshDataSet(position - 1);
        dataSet = mViewPageData.get(position - 1);
        mViewPages.get((position - 1) % 4).setData(dataSet);

        refreshDataSet(position + 1);
        dataSet = mViewPageData.get(position + 1);
        mViewPages.get((position + 1) % 4).setData(dataSet);
        // Listeners are told only after all three pages have been repainted.
        notifyCalendarSelected(change);
    }


    //根据选择的年月日计算出对应的pager item position .
    private int calculatePosition(int year, int month, int day) {
        // Counts months from today to the target year and month. Example: if today is month 11 and
        // the target is month 2 of the next year, three nextMonth steps give 503.
        MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH));

        int position = DEFAULT_POS;
        int curYear = monthDisplayHelper.getYear();
        int curMonth = monthDisplayHelper.getMonth() + 1;
        if (year > curYear) {
            while (!(year == monthDisplayHelper.getYear() && month == monthDisplayHelper.getMonth() + 1)) {
                monthDisplayHelper.nextMonth();
                position++;
            }
        } else if (year < curYear) {
            while (!(year == monthDisplayHelper.getYear() && month == monthDisplayHelper.getMonth() + 1)) {
                monthDisplayHelper.previousMonth();
                position--;
            }
        } else {
            // Within today's year only the months are compared. The month is 1-based and must lie
            // in 1..12, or the loop never matches.
            if (month > curMonth) {
                while (!(month == monthDisplayHelper.getMonth() + 1)) {
                    monthDisplayHelper.nextMonth();
                    position++;
                }
            } else if (month < curMonth) {
                while (!(month == monthDisplayHelper.getMonth() + 1)) {
                    monthDisplayHelper.previousMonth();
                    position--;
                }
            }
        }
        return position;
    }


    /**
     * call the days select changed
     * @param calendarCell calendar data
     */
    private void notifyCalendarSelected(RiderCalendarCell calendarCell) {
        for (OnCalendarSelectedListener l : mListeners) {
            l.onCalendarSelected(calendarCell.year, calendarCell.month, calendarCell.day);
        }
    }


    /**
     * create the Adapter
     * @param context Context
     * @param calendarView Calendar View
     */
    public CalendarAdapter(Context context, CalendarView calendarView) {
        mContext = context;
        mCalendarView = calendarView ;
        mListeners = new ArrayList<OnCalendarSelectedListener>();
        // init the item view for view page
        for (int i = 0; i < 4; i++) {
            CalendarPageView item = new CalendarPageView(context);
            // The adapter registers itself so that cell taps on any page reach
            // onSelectCellChanged.
            item.addOnSelectCellChangedListener(this);
            mViewPages.add(item);
        }
    }

}
