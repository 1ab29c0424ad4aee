/*
 * Feeds a ViewPager of month pages from a window of 1000 positions, where position 500 is the
 * device's current month and each step is one month. Page data is built once per position by
 * getDataSet, cached, and refreshed in place by refreshDataSet whenever a page is shown again or
 * the selection changes. Four page views are reused for all positions. A tap on any page comes
 * back through onSelectCellChanged, which updates the single shared selection, redraws the current
 * page and its neighbours, and tells the registered listeners. setServerToday, setEnableDateBucket
 * and setSelectedDate change what later builds and refreshes mark as today, enabled and selected.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.MonthDisplayHelper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class RiderCalendarAdapter extends PagerAdapter implements RiderCalendarPageView.OnSelectCellChangedListener {

    //当前状态的item
    private int mCurrentPosition = 500;

    //日历逻辑控制
    Context mContext;
    RiderCalendarView mRiderCalendarView;

    //日历可点击的时间段
    private long mEnableStartTime = -1;
    private long mEnableEndTime = -1;

    //View缓存pool
    private List<RiderCalendarPageView> mViewPages = new ArrayList<>(4);
    private int[] mBoundPositions = new int[4];
    /**
     * Built month data keyed by page position; entries are never removed, so a revisited page
     * reuses and refreshes its cells instead of rebuilding them.
     */
    private SparseArray<RiderCalendarDataSet> mViewPageData = new SparseArray<>();
    //监听器
    private List<OnCalendarSelectedListener> mListeners = new ArrayList<>();
    //默认选中的一个
    private RiderCalendarCell mSelectedCell;

    //服务器返回的当前时间
    private int curYear = 0;
    private int curMonth = 0;
    private int curDay = 0;
    
    /**
     * Each pooled page reports taps back here, which is how a selection on one page reaches the
     * others.
     */
    public RiderCalendarAdapter(Context context, RiderCalendarView view) {
        this.mContext = context;
        this.mRiderCalendarView = view;
        for (int index = 0; index < 4; index++) {
            RiderCalendarPageView pageView = new RiderCalendarPageView(mContext);
            pageView.addOnSelectCellChangedListener(this);
            mViewPages.add(pageView);
        }
    }


    //外部接口
    public void addOnCalendarSelectedListener(OnCalendarSelectedListener listener) {
        // Duplicates are ignored, so a listener added twice is still notified once per selection.
        if (!mListeners.contains(listener))
            mListeners.add(listener);
    }

    public void removeOnCalendarSelectedListener(OnCalendarSelectedListener listener) {
        if (mListeners.contains(listener))
            mListeners.remove(listener);
    }

    public void removeAllListeners() {
        mListeners.clear();
    }

    public void setThemeResid(int highlighId, int defaultId) {
        for (RiderCalendarPageView pageView : mViewPages) {
            pageView.setThemeResid(highlighId, defaultId);
        }
    }

    /**
     * Only data built or refreshed afterwards uses the new bounds; pages already bound keep their
     * old isEnable flags until refreshed.
     */
    public void setEnableDateBucket(long startTime, long endTime) {
        this.mEnableStartTime = startTime;
        this.mEnableEndTime = endTime;
    }


    /**
     * Moves the pager to the date's month, then builds or refreshes that month and its two
     * neighbours so the new selection is drawn on all three; the day only decides which cell is
     * marked.
     */
    public void setSelectedDate(int year, int month, int day) {
        int currentPosition = calculatePosition(year, month, day);
        if (mSelectedCell == null) {
            mSelectedCell = new RiderCalendarCell();
        }
        mSelectedCell.year = year;
        mSelectedCell.month = month;
        mSelectedCell.day = day;
        // Stored as a current-month cell because that is the only kind refreshDataSet and
        // getDataSet mark as selected.
        mSelectedCell.witchMonth = RiderCalendarHelper.CUR_MONTH;
        mRiderCalendarView.setCurrentPage(currentPosition);
        // Covers the page before, the target page and the page after; each is bound to its pooled
        // view (position % 4).
        int dataPosition = currentPosition - 1;
        for (int index = 0; index < 3; index++) {
            RiderCalendarDataSet dataSet;
            if (mViewPageData.get(dataPosition + index) != null) {
                refreshDataSet(dataPosition + index);
                dataSet = mViewPageData.get(dataPosition + index);
            } else {
                dataSet = getDataSet((dataPosition + index));
                mViewPageData.put((dataPosition + index), dataSet);
            }
            mViewPages.get((dataPosition + index) % 4).setData(dataSet);
        }
    }



    public void unBind() {
        removeAllListeners();
        mRiderCalendarView = null;
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    /**
     * Returns cached data for a position, building and caching it on first use; unlike
     * instantiateItem it does not refresh an existing entry.
     */
    public RiderCalendarDataSet getPositionDataSet(int position) {
        RiderCalendarDataSet dataSet;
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
        // 1000 pages with 500 as the current month gives about 41 years of months on either side.
        return 5 * 200;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions 499, 500 and 501, for example, use pooled views 3, 0 and 1.
        RiderCalendarPageView pageView = mViewPages.get(position % 4);
        RiderCalendarDataSet pageDataSet = null;
        if (mViewPageData.get(position) == null) {
            pageDataSet = getDataSet(position);
            mViewPageData.put(position, pageDataSet);
        } else {
            // Cached data is refreshed rather than rebuilt so the selection, today mark and enable
            // bounds reflect any change made since it was first built.
            refreshDataSet(position);
            pageDataSet = mViewPageData.get(position);
        }
        pageView.setData(pageDataSet);
        mBoundPositions[position % 4] = position;
        // The pooled view may still be attached from an earlier position whose destroyItem was
        // skipped, and addView refuses a child that already has a parent, so it is detached first.
        container.removeView(pageView);
        container.addView(pageView);
        return pageView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions four apart share a view, e.g. 499 and 503; if the view has since been rebound
        // to another position, destroying the old position must not clear or detach the page now
        // using it.
        if (mBoundPositions[position % 4] != position) {
            return;
        }
        RiderCalendarPageView pageView = mViewPages.get(position % 4);
        pageView.clearData();
        container.removeView(pageView);
    }

    private void setNextNMonth(int n, MonthDisplayHelper helper) {
        for (int index = 0; index < n; index ++) {
            helper.nextMonth();
        }
    }

    private void setPreviousNMonth(int n, MonthDisplayHelper helper) {
        for (int index = 0; index < n; index ++) {
            helper.previousMonth();
        }
    }

    public void setServerToday(int year, int month, int day) {
        curYear = year;
        curMonth = month;
        curDay = day;
    }

    /**
     * Recomputes isEnable, isDefault and isSelected on a cached data set in place; callers must
     * make sure the position is already in mViewPageData.
     */
    private void refreshDataSet(int currentPos) {
        //刷新数据,不需要新建
        RiderCalendarDataSet positionDataSet = mViewPageData.get(currentPos);

        if (curYear == 0 || curMonth == 0 || curDay == 0) {
            //尚未设置服务器时间时使用本地时间
            Calendar now = Calendar.getInstance();
            curYear = now.get(Calendar.YEAR);
            curMonth = now.get(Calendar.MONTH) + 1;
            curDay = now.get(Calendar.DAY_OF_MONTH);
        }

        for (RiderCalendarCell calendarCell : positionDataSet.riderCalendarCells) {
            calendarCell.isEnable = isCalendarCellEnable(calendarCell);
            if (calendarCell.year == curYear
                    && calendarCell.month == curMonth
                    && calendarCell.day == curDay
                    && calendarCell.witchMonth == RiderCalendarHelper.CUR_MONTH) {
                calendarCell.isDefault = true;
            } else {
                calendarCell.isDefault = false;
            }

            // On the first build with no selection yet, today's cell becomes the selection, and
            // every later page compares against it.
            if (mSelectedCell == null) {
                //系统进入日历首次状态
                if (calendarCell.isDefault) {
                    //默认日期即选中日期
                    calendarCell.isSelected = true;
                    mSelectedCell = new RiderCalendarCell();
                    mSelectedCell.year = calendarCell.year;
                    mSelectedCell.month = calendarCell.month;
                    mSelectedCell.day = calendarCell.day;
                    mSelectedCell.witchMonth = calendarCell.witchMonth;

                } else {
                    //默认数据，当前数据未选中
                    calendarCell.isSelected = false;
                }
            } else {
                if (calendarCell.year == mSelectedCell.year
                        && calendarCell.month == mSelectedCell.month
                        && calendarCell.day == mSelectedCell.day
                        && calendarCell.witchMonth == RiderCalendarHelper.CUR_MONTH) {
                    calendarCell.isSelected = true;
                } else {
                    //默认数据，当前数据未选中
                    calendarCell.isSelected = false;
                }
            }
        }
    }

    /**
     * Builds a page's grid by stepping from the device's current month: position 503 steps forward
     * three months and 497 steps back three.
     */
    private RiderCalendarDataSet getDataSet(int position) {

        List<RiderCalendarCell> cells = new ArrayList<>();

        // MonthDisplayHelper months are zero-based, hence the +1 when reading them back; this base
        // comes from the device clock, not from the server day.
        MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH));

        if (position > 500) {
            //翻页月
            setNextNMonth(position - 500, monthDisplayHelper);
        } else {
            setPreviousNMonth(500 - position, monthDisplayHelper);
        }

        int year = monthDisplayHelper.getYear();
        int month = monthDisplayHelper.getMonth() + 1;
        // Wraps across the year: month 1 gives preMonth 12, and month 12 gives nextMonth 1.
        int preMonth = (month - 1) < 1 ? 12 : (month - 1);
        int nextMonth = (month + 1) > 12 ? 1 : (month + 1);

        //六行周
        for (int row = 0; row < 6; row++) {
            int[] column = monthDisplayHelper.getDigitsForRow(row);
            if (column == null || column.length <= 0)
                continue;
            //七天
            for (int col = 0; col < column.length; col++) {
                RiderCalendarCell cell = new RiderCalendarCell();
                // Every cell, including filler days from the adjacent months, gets the page's year
                // and month, so the date checks below also require CUR_MONTH to avoid matching a
                // filler cell.
                cell.year = monthDisplayHelper.getYear();
                cell.month = monthDisplayHelper.getMonth() + 1;
                cell.day = column[col];
                if (monthDisplayHelper.isWithinCurrentMonth(row, col)) {
                    cell.witchMonth = RiderCalendarHelper.CUR_MONTH;
                } else {
                    // Out-of-month days in the first row can only come before the month; in later
                    // rows they can only come after it.
                    if (row == 0) {
                        cell.witchMonth = RiderCalendarHelper.PREVIOUS_MONTH;
                    } else {
                        cell.witchMonth = RiderCalendarHelper.NEXT_MONTH;
                    }
                }

                //是否可选
                cell.isEnable = isCalendarCellEnable(cell);

                if (curYear == 0 || curMonth == 0 || curDay == 0) {
                    Calendar now = Calendar.getInstance();
                    curYear = now.get(Calendar.YEAR);
                    curMonth = now.get(Calendar.MONTH) + 1;
                    curDay = now.get(Calendar.DAY_OF_MONTH);
                }

                //默认是哪天
                if (cell.year == curYear
                        && cell.month == curMonth
                        && cell.day == curDay
                        && cell.witchMonth == RiderCalendarHelper.CUR_MONTH) {
                    cell.isDefault = true;
                } else {
                    cell.isDefault = false;
                }

                //手动选中的时间点
                if (mSelectedCell == null) {
                    if (cell.isDefault) {
                        //默认日期即选中日期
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
                    if (cell.year == mSelectedCell.year
                            && cell.month == mSelectedCell.month
                            && cell.day == mSelectedCell.day
                            && cell.witchMonth == RiderCalendarHelper.CUR_MONTH) {
                        cell.isSelected = true;
                    } else {
                        cell.isSelected = false;
                    }
                }
                cells.add(cell);
            }
        }

        RiderCalendarDataSet dataSet = new RiderCalendarDataSet();
        dataSet.year = year;
        dataSet.month = month;
        dataSet.preMonth = preMonth;
        dataSet.nextMonth = nextMonth;
        dataSet.riderCalendarCells = cells;

        return dataSet;
    }

    /**
     * Cells outside the page's month are never enabled. Other cells are turned into local midnight
     * and checked against the bounds. With an end bound at noon on day D, day D stays enabled
     * because its midnight comes earlier, and day D+1 is disabled. A null cell counts as enabled.
     */
    private boolean isCalendarCellEnable(RiderCalendarCell cell) {
        if (cell != null) {
            if (cell.witchMonth != RiderCalendarHelper.CUR_MONTH) {
                return false;
            }
            GregorianCalendar calendar = new GregorianCalendar(cell.year, cell.month - 1, cell.day);
            long cellTime = calendar.getTime().getTime();
            if ((mEnableStartTime != -1) && (cellTime < mEnableStartTime)) {
                return false;
            }
            if ((mEnableEndTime != -1) && (cellTime > mEnableEndTime)) {
                return false;
            }
        }
        return true;
    }

    //获取点击事件
    @Override
    public void onSelectCellChanged(RiderCalendarCell cell) {
        // Writes into the shared selection object, so it relies on mSelectedCell having been
        // created earlier, for example by setSelectedDate or by building today's page.
        mSelectedCell.year = cell.year;
        mSelectedCell.month = cell.month;
        mSelectedCell.day = cell.day;
        mSelectedCell.witchMonth = cell.witchMonth;
        int currentPosition = mCurrentPosition;
        // The visible page and both neighbours are refreshed and rebound so the old selection is
        // cleared on whichever of them showed it; pages further away catch up when instantiated
        // again.
        refreshDataSet(currentPosition);
        mViewPages.get(currentPosition % 4).setData(mViewPageData.get(currentPosition));

        refreshDataSet(currentPosition - 1);
        mViewPages.get((currentPosition - 1) % 4).setData(mViewPageData.get(currentPosition - 1));

        refreshDataSet(currentPosition + 1);
        mViewPages.get((currentPosition + 1) % 4).setData(mViewPageData.get(currentPosition + 1));

        notifyCalendarSelected(cell);
    }


    /**
     * Counts month steps from the device's current month to the target, starting at 500. If the
     * current month is November, February of next year gives 503 and May of this year gives 494.
     * The day is ignored.
     */
    private int calculatePosition(int year, int month, int day) {
        MonthDisplayHelper helper = new MonthDisplayHelper(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH));
        int newPosition = 500;
        int oldYear = helper.getYear();
        int oldMonth = helper.getMonth() + 1;

        if (year > oldYear) {
            while (year != helper.getYear() || month != (helper.getMonth() + 1)) {
                newPosition++;
                helper.nextMonth();
            }
        } else if (year < oldYear) {
            while (year != helper.getYear() || month != (helper.getMonth() + 1)) {
                newPosition--;
                helper.previousMonth();
            }
        } else {
            if (month > oldMonth) {
                while (month != (helper.getMonth() + 1)) {
                    helper.nextMonth();
                    newPosition++;
                }
            } else if (month < oldMonth) {
                while (month != (helper.getMonth() + 1)) {
                    helper.previousMonth();
                    newPosition--;
                }
            }
        }
        return newPosition;
    }

    /**
     * Listeners receive only the date, with the month 1-based as stored in the cell.
     */
    private void notifyCalendarSelected(RiderCalendarCell cell) {
        for (OnCalendarSelectedListener listener : mListeners) {
            listener.onCalendarSelected(cell.year, cell.month, cell.day);
        }
    }

    //定义日历时间监听器
    public interface OnCalendarSelectedListener {

        void onCalendarClear();

        void onCalendarSelected(int year, int month, int day);

    }
}
