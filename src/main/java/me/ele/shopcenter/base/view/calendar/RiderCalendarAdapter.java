/*
 * Drives a month calendar in a ViewPager of 1000 virtual pages, where page 500 is the system
 * clock's month and each page step is one month. Four page views are recycled by position modulo
 * 4. Each position's MonthData is built once into a cache and afterwards only has its flags
 * recomputed. selectDate and cell taps update one shared selected cell and rebind the current page
 * and its two neighbours, and a tap also reports the date to the listeners.
 */
package me.ele.shopcenter.base.view.calendar;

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

public class RiderCalendarAdapter extends PagerAdapter implements RiderCalendarPageView.OnCellClickListener {
    /**
     * Swiping from the middle reaches about 41 years either way; getCount returns this, so
     * positions run from 0 to 999.
     */
    private static final int PAGE_COUNT = 1000;

    /**
     * onCellClick refreshes this position and its neighbours, so the owner has to keep it in step
     * with the pager through setCurrentPosition.
     */
    private int currentPosition = PAGE_COUNT / 2;
    private List<RiderCalendarPageView> pageViews;
    RiderCalendarView calendarView;
    /**
     * The one shared selection: its fields are overwritten in place, and only CURRENT-month cells
     * that match it are flagged selected.
     */
    private RiderCalendarCell selectedCell;

    /**
     * Keyed by pager position; refreshMonth expects the positions it touches to be present here.
     */
    private SparseArray<MonthData> monthCache;
    private List<DateSelectionListener> listeners;
    /**
     * -1 means no bound, here and for maxTime; otherwise both are epoch milliseconds compared
     * against each day's local midnight.
     */
    private long minTime = -1;
    private long maxTime = -1;
    /**
     * The position each of the four page views was last instantiated for.
     */
    private final int[] boundPositions = new int[4];

    /**
     * Zero in any field means unset, and buildMonth or refreshMonth then fill all three from the
     * system clock with a 1-based month.
     */
    private int todayYear = 0;
    private int todayMonth = 0;
    private int todayDay = 0;
    Context context;
    public interface DateSelectionListener {
        void onDateSelected(int year, int month, int day);
        void onDatesReset();
    }

    public RiderCalendarAdapter(Context context, RiderCalendarView calendarView) {

        this.pageViews = new ArrayList<>(4);
        this.monthCache = new SparseArray<>();
        this.listeners = new ArrayList<>();

        this.context = context;
        this.calendarView = calendarView;
        // Position p always uses pageViews.get(p % 4), so pages four apart share one view.
        for (int i = 0; i < 4; i++) {
            RiderCalendarPageView pageView = new RiderCalendarPageView(this.context);
            pageView.addCellClickListener(this);
            pageViews.add(pageView);
        }
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public void setDateRange(long minTime, long maxTime) {
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    /**
     * Moves the pager to the date's month and rebinds that page and its neighbours so their flags
     * show the new selection. positionOf ignores the day, and no listener is notified.
     */
    public void selectDate(int year, int month, int day) {

        int position = positionOf(year, month, day);
        if (selectedCell == null) {
            selectedCell = new RiderCalendarCell();
        }
        selectedCell.year = year;
        selectedCell.month = month;
        selectedCell.day = day;
        selectedCell.witchMonth = MonthType.CURRENT;
        calendarView.setCurrentPage(position);

        // The loop then covers position-1, position and position+1, refreshing cached months in
        // place and building and caching missing ones.
        position = position - 1;

        for (int i = 0; i < 3; i++) {
            MonthData vo;
            int p = position + i;
            if (monthCache.get(p) != null) {
                refreshMonth(p);
                vo = monthCache.get(p);
            } else {
                vo = buildMonth(p);
                monthCache.put(p, vo);
            }
            RiderCalendarPageView pageView = pageViews.get(p % 4);
            pageView.bindMonth(vo);
        }
    }

    public void setToday(int year, int month, int day) {
        todayYear = year;
        todayMonth = month;
        todayDay = day;
    }

    public void setHighlight(int drawable, int textColor) {
        for (RiderCalendarPageView pageView : pageViews) {
            pageView.setHighlight(drawable, textColor);
        }
    }

    public void release() {
        clearListeners();
        calendarView = null;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Binds a freshly built month, or a cached one after refreshMonth, so today, range and
        // selection flags are current.
        RiderCalendarPageView pageView = pageViews.get(position % 4);
        MonthData vo;
        if (monthCache.get(position) == null) {
            vo = buildMonth(position);
            monthCache.put(position, vo);
        } else {
            refreshMonth(position);
            vo = monthCache.get(position);
        }
        pageView.bindMonth(vo);
        // The recycled view may still be attached for a position four pages away, so it is
        // detached before being added again.
        if (pageView.getParent() != null) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        boundPositions[position % 4] = position;
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        RiderCalendarPageView pagerView = pageViews.get(position % 4);
        // boundPositions records the last position each view was instantiated for. If the view was
        // already reused (for example for 504 after 500), destroying 500 must leave it alone.
        if (boundPositions[position % 4] != position) {
            return;
        }
        pagerView.clearCells();
        container.removeView(pagerView);
    }

    @Override
    public void onCellClick(RiderCalendarCell cell) {
        selectedCell.year = cell.year;
        selectedCell.month = cell.month;
        selectedCell.day = cell.day;
        selectedCell.witchMonth = cell.witchMonth;

        int position = currentPosition;
        refreshMonth(position);
        pageViews.get(position % 4).bindMonth(monthCache.get(position));
        position = position - 1;
        refreshMonth(position);
        pageViews.get(position % 4).bindMonth(monthCache.get(position));
        position = position + 2;
        refreshMonth(position);
        pageViews.get(position % 4).bindMonth(monthCache.get(position));

        notifyDateSelected(cell);
    }

    public void addListener(DateSelectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DateSelectionListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Steps a helper from the current system month by the distance from page 500. For example, if
     * November is the current month, position 502 takes two nextMonth steps to January of the next
     * year, giving month 1, prevMonth 12 and nextMonth 2.
     */
    private MonthData buildMonth(int position) {
        List<RiderCalendarCell> cells = new ArrayList<>();

        MonthDisplayHelper helper = new MonthDisplayHelper(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH)
        );

        // The middle page always shows the current month
        if (position > PAGE_COUNT / 2) {
            advanceMonths(position - PAGE_COUNT / 2, helper);
        } else {
            rewindMonths(PAGE_COUNT / 2 - position, helper);
        }

        int year = helper.getYear();
        int month = helper.getMonth() + 1;
        int prevMonth = month - 1;
        int nextMonth = month + 1;

        // The neighbours wrap at the year boundary, and only their month numbers are stored, not
        // their years.
        if (prevMonth < 1) {
            prevMonth = 12;
        }
        if (nextMonth > 12) {
            nextMonth = 1;
        }

        for (int i = 0; i < 6; i++) {

            // Each row holds one week's day numbers, so six rows give the whole grid including
            // days spilling over from the adjacent months.
            int[] numbers = helper.getDigitsForRow(i);

            if (numbers != null && numbers.length > 0) {

                for (int j = 0; j < numbers.length; j++) {
                    RiderCalendarCell cell = new RiderCalendarCell();
                    // Days from adjacent months keep this page's year and month, so the checks
                    // below also require CURRENT to tell them apart.
                    cell.year = helper.getYear();
                    cell.month = helper.getMonth() + 1;
                    cell.day = numbers[j];

                    if (helper.isWithinCurrentMonth(i, j)) {
                        cell.witchMonth = MonthType.CURRENT;
                    } else {
                        cell.witchMonth = i == 0 ? MonthType.PREVIOUS : MonthType.NEXT;
                    }
                    cell.isEnable = isCellEnabled(cell);
                    if (todayYear == 0 || todayMonth == 0 || todayDay == 0) {
                        Calendar calendar = Calendar.getInstance();
                        todayYear = calendar.get(Calendar.YEAR);
                        todayMonth = calendar.get(Calendar.MONTH) + 1;
                        todayDay = calendar.get(Calendar.DATE);
                    }
                    if (cell.year == todayYear && cell.month == todayMonth && cell.day == todayDay && cell.witchMonth == MonthType.CURRENT) {
                        cell.isDefault = true;
                    } else {
                        cell.isDefault = false;
                    }
                    // With no selection yet, today's cell becomes selected and seeds selectedCell
                    // for all later cells and pages.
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
                        if (cell.year == selectedCell.year && cell.month == selectedCell.month && cell.day == selectedCell.day && cell.witchMonth == MonthType.CURRENT) {
                            cell.isSelected = true;
                        } else {
                            cell.isSelected = false;
                        }
                    }

                    cells.add(cell);
                }
            }
        }

        final MonthData screenMonthVO = new MonthData();

        screenMonthVO.year = year;
        screenMonthVO.month = month;
        screenMonthVO.prevMonth = prevMonth;
        screenMonthVO.nextMonth = nextMonth;
        screenMonthVO.cells = cells;

        return screenMonthVO;
    }

    /**
     * Null counts as enabled, and days of adjacent months never do. For example, if minTime is
     * noon on the 5th, the 5th's midnight is earlier, so the 6th is the first enabled day.
     */
    private boolean isCellEnabled(RiderCalendarCell cell) {
        if (cell == null) {
            return true;
        }
        if (cell.witchMonth != MonthType.CURRENT) {
            return false;
        }
        long time = new GregorianCalendar(cell.year, cell.month - 1, cell.day)
                .getTime().getTime();
        if (minTime != -1 && time < minTime) {
            return false;
        }
        if (maxTime != -1 && time > maxTime) {
            return false;
        }
        return true;
    }

    private void notifyDateSelected(RiderCalendarCell cell) {
        for (DateSelectionListener listener : listeners) {
            listener.onDateSelected(cell.year, cell.month, cell.day);
        }
    }

    /**
     * Counts month steps from 500 with a helper until the year and month match. For example, with
     * June as the current month, March of the same year takes three previousMonth steps and
     * returns 497, and the same month returns 500. For another year the loop ends only on an exact
     * match.
     */
    private int positionOf(int year, int month, int day) {
        int position = PAGE_COUNT / 2;
        MonthDisplayHelper helper = new MonthDisplayHelper(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH)
        );
        int currentYear = helper.getYear();
        int currentMonth = helper.getMonth() + 1;
        if (year > currentYear) {
            while (true) {
                if (year == helper.getYear() && month == helper.getMonth() + 1) {
                    break;
                }
                helper.nextMonth();
                position++;
            }
        } else if (year < currentYear) {
            while (true) {
                if (year == helper.getYear() && month == helper.getMonth() + 1) {
                    break;
                }
                helper.previousMonth();
                position--;
            }
        } else {
            if (month > currentMonth) {
                while (true) {
                    if (month == helper.getMonth() + 1) {
                        break;
                    }
                    helper.nextMonth();
                    position++;
                }
            } else if (month < currentMonth) {
                while (true) {
                    if (month == helper.getMonth() + 1) {
                        break;
                    }
                    helper.previousMonth();
                    position--;
                }
            }
        }
        return position;
    }

    private void advanceMonths(int n, MonthDisplayHelper helper) {
        for (int i = 0; i < n; i++) {
            helper.nextMonth();
        }
    }

    private void rewindMonths(int n, MonthDisplayHelper helper) {
        for (int i = 0; i < n; i++) {
            helper.previousMonth();
        }
    }

    /**
     * Unlike instantiateItem, this does not refresh an already cached month.
     */
    public MonthData getMonth(int position) {
        if (monthCache.get(position) == null) {
            MonthData vo = buildMonth(position);
            monthCache.put(position, vo);
            return vo;
        } else {
            return monthCache.get(position);
        }
    }

    /**
     * Reapplies buildMonth's enabled, today and selection rules to a cached month's cells, so
     * range or selection changes show without rebuilding it.
     */
    private void refreshMonth(int position) {
        MonthData vo = monthCache.get(position);
        if (todayYear == 0 || todayMonth == 0 || todayDay == 0) {
            Calendar calendar = Calendar.getInstance();
            todayYear = calendar.get(Calendar.YEAR);
            todayMonth = calendar.get(Calendar.MONTH) + 1;
            todayDay = calendar.get(Calendar.DATE);
        }
        for (RiderCalendarCell cell : vo.cells) {
            cell.isEnable = isCellEnabled(cell);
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
                if (cell.year == selectedCell.year && cell.month == selectedCell.month && cell.day == selectedCell.day && cell.witchMonth == MonthType.CURRENT) {
                    cell.isSelected = true;
                } else {
                    cell.isSelected = false;
                }
            }
        }
    }
}
