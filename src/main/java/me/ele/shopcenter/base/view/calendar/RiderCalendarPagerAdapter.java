/*
 * Feeds a ViewPager with month pages over 1000 virtual positions, where 500 is the current month
 * and each step is one month. Four RiderCalendarMonthView instances are reused: position p is
 * shown by pageViews[p % 4], and boundPositions records which position each view holds.
 * createPageData builds a page's data once per position and keeps it in pageDataCache; later
 * visits call refreshPage, which recomputes the enabled, today and selected flags in place. A tap
 * on a month view returns through onCellSelected, which updates the shared selectedCell, refreshes
 * the centre page and its two neighbours, and then tells each OnDateSelectListener.
 */
package me.ele.shopcenter.base.view.calendar;

import android.content.Context;
import android.util.MonthDisplayHelper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import model.CalendarPageData;
import model.MonthType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class RiderCalendarPagerAdapter extends PagerAdapter
        implements RiderCalendarMonthView.OnCellSelectListener {
    private transient static ISurgeon $surgeonFlag;
    /**
     * The centre page that onCellSelected refreshes around; set through setCenterPosition. It
     * starts at 500, the current month.
     */
    private int currentPosition = 500;

    /**
     * -1 means no bound. Otherwise it is compared in milliseconds against midnight of each cell's
     * date in the default time zone.
     */
    private long minTime = -1;

    private long maxTime = -1;

    /**
     * 0 means today has not been read yet. The three today fields are filled together on first use
     * and kept for the adapter's lifetime.
     */
    private int todayYear = 0;

    private int todayMonth = 0;

    private int todayDay = 0;

    Context context;

    /**
     * Positions p-1, p and p+1 fall into three different slots modulo 4, so neighbouring pages
     * never share a view.
     */
    private List<RiderCalendarMonthView> pageViews = new ArrayList<>(4);
    /**
     * For each slot, the position whose data the view was last given in instantiateItem;
     * destroyItem checks it.
     */
    private int[] boundPositions = new int[4];

    /**
     * Keyed by pager position. An entry is created on the first visit and reused later, so
     * selection flags persist in it.
     */
    private SparseArray<CalendarPageData> pageDataCache = new SparseArray<>();

    /**
     * A separate copy of the selected date, not one of the page cells. It stays null until today's
     * cell is built or setSelectedDate runs.
     */
    private RiderCalendarCell selectedCell;

    private List<OnDateSelectListener> listeners = new ArrayList<>();

    RiderCalendarView calendarView;

    /**
     * Each view registers this adapter, so a tap on any page comes back to onCellSelected.
     */
    public RiderCalendarPagerAdapter(Context context, RiderCalendarView calendarView) {
        super();
        this.context = context;
        this.calendarView = calendarView;
        for (int i = 0; i < 4; i++) {
            RiderCalendarMonthView pagerView = new RiderCalendarMonthView(this.context);
            pagerView.addOnCellSelectListener(this);
            pageViews.add(pagerView);
        }
    }

    /**
     * 获取某年某月在缓存数组中的位置
     *
     * @param year 年
     * @param month 月
     * @return 月份在数组中的位置
     */
    private int getPositionForDate(int year, int month, int day) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("21", new Object[] { this, year, month, day});
        }
        // Starts at 500 for the current month and steps the helper one month at a time toward the
        // target, counting steps. The day argument has no effect. Example: today is March 2024 and
        // the target is January 2025. The target year is greater, so ten steps (April to January)
        // give 510. For November 2023, four backward steps give 496.
        int position = 500;
        MonthDisplayHelper helper = new MonthDisplayHelper(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH));
        int helperYear = helper.getYear();
        // The helper's months are 0-based, while the arguments and cells use 1-based months.
        int helperMonth = helper.getMonth() + 1;
        if (year > helperYear) {
            while (!(year == helper.getYear() && month == helper.getMonth() + 1)) {
                helper.nextMonth();
                position++;
            }
        } else if (year < helperYear) {
            while (!(year == helper.getYear() && month == helper.getMonth() + 1)) {
                helper.previousMonth();
                position--;
            }
        } else {
            // In the same year, only the month needs to match.
            if (month > helperMonth) {
                while (!(month == helper.getMonth() + 1)) {
                    helper.nextMonth();
                    position++;
                }
            } else if (month < helperMonth) {
                while (!(month == helper.getMonth() + 1)) {
                    helper.previousMonth();
                    position--;
                }
            }
        }
        return position;
    }

    /**
     * 刷新某一指定月份的数据
     *
     * @param position 月份在数组中的位置
     */
    private void refreshPage(int position) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[] { this, position});
            return;
        }
        // The position must already be cached. Flags are rewritten on the cached cells, which are
        // the same list objects a month view may hold.
        CalendarPageData pagerData = pageDataCache.get(position);

        if (todayYear == 0 || todayMonth == 0 || todayDay == 0) {
            Calendar calendar = Calendar.getInstance();
            todayYear = calendar.get(Calendar.YEAR);
            todayMonth = calendar.get(Calendar.MONTH) + 1;
            todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // The today and selection rules below match those in createPageData. Cells must be CURRENT
        // because spill-over days carry the page's own year and month.
        for (RiderCalendarCell cell : pagerData.cells) {
            cell.isEnable = isCellEnabled(cell);
            if (cell.year == todayYear && cell.month == todayMonth && cell.day == todayDay && cell.witchMonth == MonthType.CURRENT) {
                cell.isDefault = true;
            } else {
                cell.isDefault = false;
            }
            // If nothing is selected yet, the first today cell seen becomes the selection, and a
            // copy is stored for later pages to compare against.
            if (selectedCell == null) {
                if (cell.isDefault) {
                    cell.isSelected = true;
                    selectedCell = new RiderCalendarCell();
                    selectedCell.year = cell.year;
                    selectedCell.month = cell.month;
                    selectedCell.day = cell.day;
                    selectedCell.witchMonth = cell.witchMonth;
                } else {
                    cell.isSelected = false;
                }
            } else {
                // Only the one page whose current-month cells include the stored date shows it
                // selected.
                if (cell.year == selectedCell.year
                        && cell.month == selectedCell.month
                        && cell.day == selectedCell.day
                        && cell.witchMonth == MonthType.CURRENT) {
                    cell.isSelected = true;
                } else {
                    cell.isSelected = false;
                }
            }
        }
    }

    private CalendarPageData createPageData(int position) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (CalendarPageData) $surgeonFlag.surgeon$dispatch("18", new Object[] { this, position});
        }
        List<RiderCalendarCell> array = new ArrayList<>();

        // The helper starts at the real current month and is offset by position - 500. Example:
        // with today in March 2024, position 498 gives January 2024.
        MonthDisplayHelper helper = new MonthDisplayHelper(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH));
        if (position > 500) {
            advanceMonths(position - 500, helper);
        } else {
            rewindMonths(500 - position, helper);
        }
        int c_Year = helper.getYear();
        int c_Month = helper.getMonth() + 1;
        int p_Month = c_Month - 1;
        int n_Month = c_Month + 1;

        // Only the month numbers wrap: for January the previous month is 12, and for December the
        // next month is 1. No year is adjusted.
        if (p_Month < 1) {
            p_Month = 12;
        }
        if (n_Month > 12) {
            n_Month = 1;
        }
        // The helper gives six rows of seven day numbers. Row 0 can begin with the previous
        // month's last days, and later rows can end with the next month's first days; a null or
        // empty row is skipped.
        for (int row = 0; row < 6; row++) {
            int[] rowDigits = helper.getDigitsForRow(row);
            if (rowDigits == null || rowDigits.length <= 0) {
                continue;
            }
            for (int i = 0; i < rowDigits.length; i++) {
                RiderCalendarCell cell = new RiderCalendarCell();
                // Year and month are always the page's own, even for spill-over days from the
                // adjacent months.
                cell.year = helper.getYear();
                cell.month = helper.getMonth() + 1;
                cell.day = rowDigits[i];
                if (helper.isWithinCurrentMonth(row, i)) {
                    cell.witchMonth = MonthType.CURRENT;
                } else {
                    // A day outside the month in row 0 belongs to the previous month, and one in
                    // any later row belongs to the next month.
                    if (row == 0) {
                        cell.witchMonth = MonthType.PREVIOUS;
                    } else {
                        cell.witchMonth = MonthType.NEXT;
                    }
                }
                cell.isEnable = isCellEnabled(cell);
                if (todayYear == 0 || todayMonth == 0 || todayDay == 0) {
                    Calendar calendar = Calendar.getInstance();
                    todayYear = calendar.get(Calendar.YEAR);
                    todayMonth = calendar.get(Calendar.MONTH) + 1;
                    todayDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                if (cell.year == todayYear && cell.month == todayMonth && cell.day == todayDay && cell.witchMonth == MonthType.CURRENT) {
                    cell.isDefault = true;
                } else {
                    cell.isDefault = false;
                }
                if (selectedCell == null) {
                    if (cell.isDefault) {
                        cell.isSelected = true;
                        selectedCell = new RiderCalendarCell();
                        selectedCell.year = cell.year;
                        selectedCell.month = cell.month;
                        selectedCell.day = cell.day;
                        selectedCell.witchMonth = cell.witchMonth;
                    } else {
                        cell.isSelected = false;
                    }
                } else {
                    if (cell.year == selectedCell.year
                            && cell.month == selectedCell.month
                            && cell.day == selectedCell.day
                            && cell.witchMonth == MonthType.CURRENT) {
                        cell.isSelected = true;
                    } else {
                        cell.isSelected = false;
                    }
                }
                array.add(cell);
            }
        }
        CalendarPageData pagerData = new CalendarPageData();
        pagerData.year = c_Year;
        pagerData.month = c_Month;
        pagerData.prevMonth = p_Month;
        pagerData.nextMonth = n_Month;
        pagerData.cells = array;
        return pagerData;
    }

    /**
     * A null cell counts as enabled, and any non-CURRENT cell is disabled. Both bounds are
     * inclusive, and the check uses midnight of the cell's day. Example: with minTime at 10:00 on
     * the 5th, the 5th's midnight is earlier, so that day is disabled.
     */
    private boolean isCellEnabled(RiderCalendarCell cell) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("19", new Object[] { this, cell});
        }
        if (cell != null) {
            if (cell.witchMonth != MonthType.CURRENT) {
                return false;
            }

            // GregorianCalendar takes a 0-based month, hence the -1.
            GregorianCalendar calendar = new GregorianCalendar(cell.year, cell.month - 1, cell.day);
            long cellTime = calendar.getTime().getTime();

            if (minTime != -1) {
                if (cellTime < minTime) {
                    return false;
                }
            }

            if (maxTime != -1) {
                if (cellTime > maxTime) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Listeners receive a 1-based month.
     */
    private void notifyDateSelected(RiderCalendarCell cell) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[] { this, cell});
            return;
        }
        for (OnDateSelectListener l : listeners) {
            l.onDateSelected(cell.year, cell.month, cell.day);
        }
    }

    public void addOnDateSelectListener(OnDateSelectListener l) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[] { this, l});
            return;
        }
        // A listener added twice is still told only once per selection.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    @Override
    public void onCellSelected(RiderCalendarCell cell) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[] { this, cell});
            return;
        }
        // Requires selectedCell to be non-null and positions p-1, p and p+1 to be cached, because
        // refreshPage reads the cache directly. The neighbours are refreshed too, so an old
        // selection shown on an adjacent page is cleared. Listeners are told after the views are
        // updated.
        int position = currentPosition;
        selectedCell.year = cell.year;
        selectedCell.month = cell.month;
        selectedCell.day = cell.day;
        selectedCell.witchMonth = cell.witchMonth;
        refreshPage(position);
        pageViews.get(position % 4).setData(pageDataCache.get(position));

        refreshPage(position - 1);
        pageViews.get((position - 1) % 4)
                .setData(pageDataCache.get(position - 1));
        refreshPage(position + 1);
        pageViews.get((position + 1) % 4)
                .setData(pageDataCache.get(position + 1));

        notifyDateSelected(cell);
    }

    @Override
    public int getCount() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("10", new Object[] { this});
        }
        // Positions 0 to 999, with 500 as the current month, reach about 41 years on either side.
        return 1000;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("11", new Object[] { this, arg0, arg1});
        }
        // The page object returned by instantiateItem is the view itself.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[] { this, container, position, object});
            return;
        }
        // If the slot has been rebound to another position, the view is left alone. Example: if
        // 504 was instantiated into slot 0 before 500 is destroyed, boundPositions[0] is 504, so
        // destroying 500 is skipped.
        if (boundPositions[position % 4] != position) {
            return;
        }
        RiderCalendarMonthView pagerView = pageViews.get(position % 4);
        pagerView.clear();
        container.removeView(pagerView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return $surgeonFlag.surgeon$dispatch("12", new Object[] { this, container, position});
        }
        // A reused view may still be attached under another position, so it is removed before it
        // is added again. Adding a view that already has a parent throws.
        RiderCalendarMonthView pagerView = pageViews.get(position % 4);

        CalendarPageData pagerData = null;
        //本地无数据时，则创建数据
        if (pageDataCache.get(position) == null) {
            pagerData = createPageData(position);
            pageDataCache.put(position, pagerData);
        } else {
            refreshPage(position);
            pagerData = pageDataCache.get(position);
        }
        pagerView.setData(pagerData);
        boundPositions[position % 4] = position;
        container.removeView(pagerView);
        container.addView(pagerView);
        return pagerView;
    }

    public void setCenterPosition(int position) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[] { this, position});
            return;
        }
        this.currentPosition = position;
    }

    /**
     * Builds and caches the data if it is missing; unlike instantiateItem, it does not refresh an
     * existing entry.
     */
    public CalendarPageData getPageData(int position) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (CalendarPageData) $surgeonFlag.surgeon$dispatch("9", new Object[] { this, position});
        }
        if (pageDataCache.get(position) == null) {
            CalendarPageData data = createPageData(position);
            pageDataCache.put(position, data);
            return data;
        }
        return pageDataCache.get(position);
    }

    /**
     * 设置日期范围
     *
     * @param minTime 最小时间
     * @param maxTime 最大时间
     */
    public void setDateRange(long minTime, long maxTime) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[] { this, minTime, maxTime});
            return;
        }
        // Only the bounds are stored. Cached pages pick them up on their next refreshPage, and new
        // pages when they are built.
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    /**
     * 设置选择的日期
     *
     * @param year 年
     * @param month 月
     */
    public void setSelectedDate(int year, int month, int date) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[] { this, year, month, date});
            return;
        }
        // The month is 1-based. The selection is stored as CURRENT, then the pager is moved and
        // the three pages around the target are rebuilt or refreshed and pushed to their views.
        int position = getPositionForDate(year, month, date);
        if (selectedCell == null) {
            selectedCell = new RiderCalendarCell();
        }
        selectedCell.year = year;
        selectedCell.month = month;
        selectedCell.day = date;
        selectedCell.witchMonth = MonthType.CURRENT;
        calendarView.setCurrentPage(position);
        for (int i = 0; i < 3; i++) {
            CalendarPageData pagerData;
            int viewPosition = position - 1 + i;
            if (pageDataCache.get(viewPosition) != null) {
                refreshPage(viewPosition);
                pagerData = pageDataCache.get(viewPosition);
            } else {
                pagerData = createPageData(viewPosition);
                pageDataCache.put(viewPosition, pagerData);
            }
            pageViews.get(viewPosition % 4).setData(pagerData);
        }
    }

    public void setHighlight(int resid1, int resid2) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[] { this, resid1, resid2});
            return;
        }
        // Forwards to all four views, so pages not yet shown get the same highlight.
        for (RiderCalendarMonthView view : pageViews) {
            view.setHighlight(resid1, resid2);
        }
    }

    private void advanceMonths(int count, MonthDisplayHelper mdh) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[] { this, count, mdh});
            return;
        }
        // The step count equals the distance from 500; position 0 takes 500 steps back.
        for (int i = 0; i < count; i++) {
            mdh.nextMonth();
        }
    }

    private void rewindMonths(int count, MonthDisplayHelper mdh) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[] { this, count, mdh});
            return;
        }
        for (int i = 0; i < count; i++) {
            mdh.previousMonth();
        }
    }

    public interface OnDateSelectListener {

        void onDataChanged();

        /**
         * Called with a 1-based month after the pages have been refreshed.
         */
        void onDateSelected(int year, int month, int day);
    }
}
