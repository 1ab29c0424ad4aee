/*
 * Drives a month-by-month calendar pager. Each pager position is a month, with position 500 being
 * the month current when the data is built. Four RiderCalendarPageView instances are recycled by
 * position modulo 4. Month grids are built once per position into monthCache and later refreshed
 * in place by updateCellStates, which reapplies the date range, the default day and the single
 * selectedCell. Clicks arrive from the page views through onCellClick, which moves the selection,
 * rebinds the current page and its two neighbours, and notifies the OnCalendarChangeListeners.
 */
package me.ele.shopcenter.widge.calendar;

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

/**
 * 包括3种月：<br>
 * 1.上一个月  2.当前月  3.下一个月
 */
public class RiderCalendarAdapter extends PagerAdapter implements RiderCalendarPageView.OnCellClickListener {
  /**
   * Position of the page shown now. onCellClick relies on it, and it changes only through
   * setCurrentPosition.
   */
  private int                  currentPosition = 500;
  /**
   * Exactly four views are created in the constructor, and a position always maps to index
   * position % 4.
   */
  private List<RiderCalendarPageView> pageViews       = new ArrayList<>(4);
  /**
   * Holds the built month grids keyed by pager position. Entries are never evicted, and cached
   * cells are changed in place when their states are recomputed.
   */
  private SparseArray<MonthData> monthCache   = new SparseArray<>();

  private RiderCalendarCell selectedCell;

  /**
   * Stores, for each of the four views, the last position bound to it. Example: 498 and 502 both
   * map to view 2, so once 502 is instantiated, a later destroyItem(498) finds 502 here and leaves
   * the view attached.
   */
  private int[] boundPositions = new int[4];

  /**
   * Both bounds are epoch milliseconds compared with a day's local midnight. A value of -1
   * disables that bound.
   */
  private long minDate = -1;//可指定最小日期
  private long maxDate = -1;//可指定最大日期

  private List<OnCalendarChangeListener> listeners = new ArrayList<>();

  /**
   * A 0 in any of the three means unset. Building or updating a month then fills all three with
   * today's date, with month counted from 1.
   */
  private int defaultYear = 0;
  private int defaultMonth = 0;
  private int defaultDay = 0;

  /**
   * Duplicates are ignored, so each listener hears a selection once.
   */
  public void addListener(OnCalendarChangeListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(OnCalendarChangeListener listener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }

  public void clearListeners() {
    listeners.clear();
  }

  public void setHighLightResid(int mHighLightResid, int mDefaultResid) {
    for (RiderCalendarPageView view : pageViews) {
       view.setHighLightResid(mHighLightResid, mDefaultResid);
    }
  }

  public interface OnCalendarChangeListener {
    void onDateSelected(int year, int month, int day);
    void onCleared();
  }

  public void setDateRange(long minDate, long maxDate) {
    this.minDate = minDate;
    this.maxDate = maxDate;
  }

  /**
   * Replaces the selection, moves the pager to the target month, and rebinds that month and its
   * two neighbours so the highlight follows at once.
   */
  public void setSelectedDate(int year, int month, int day) {
    int position = getPositionOf(year, month, day);
    if (selectedCell == null) {
      selectedCell = new RiderCalendarCell();
    }
    selectedCell.year = year;
    selectedCell.month = month;
    selectedCell.day = day;
    // Error marks a cell inside its page's own month, and only such cells can match the selection.
    selectedCell.witchMonth = MonthType.Error;
    calendarView.setCurrentPage(position);
    // From here on, position is the month before the target, so the loop covers target-1, target
    // and target+1.
    position = position - 1;
    for (int i = 0; i < 3; i++) {
      MonthData monthData;
      if (monthCache.get(position + i) == null) {
        monthData = buildMonthData(position + i);
        monthCache.put(position + i, monthData);
      } else {
        updateCellStates(position + i);
        monthData = monthCache.get(position + i);
      }
      // Uses the same slot rule as instantiateItem, position % 4.
      RiderCalendarPageView pv = pageViews.get((position + i) % 4);
      pv.setData(monthData);
    }

  }

  Context context;
  RiderCalendarView calendarView;

  public RiderCalendarAdapter(Context context, RiderCalendarView calendarView) {
    this.context = context;
    this.calendarView = calendarView;
    // Listening on every view routes each page's clicks into onCellClick.
    for (int i = 0; i < 4; i++) {
      RiderCalendarPageView pageView = new RiderCalendarPageView(context);
      pageView.addListener(this);
      pageViews.add(pageView);
    }
  }

  public void release() {
    clearListeners();
    calendarView = null;
  }

  public void setCurrentPosition(int position) {
    currentPosition = position;
  }

  /**
   * Unlike instantiateItem, this returns a cached month without refreshing its cell states.
   */
  public MonthData getMonthData(int position) {
    if (monthCache.get(position) == null) {
      MonthData monthData = buildMonthData(position);
      monthCache.put(position, monthData);
      return monthData;
    } else {
      MonthData monthData = monthCache.get(position);
      return monthData;
    }
  }

  @Override
  public int getCount() {
    // With 1000 positions centred on 500, the user can scroll about 500 months each way from the
    // starting month.
    return 1000;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    RiderCalendarPageView pageView = pageViews.get(position % 4);
    MonthData monthData;
    if (monthCache.get(position) == null) {
      monthData = buildMonthData(position);
      monthCache.put(position, monthData);
    } else {
      // A cached month may predate the last selection or range change, so its flags are recomputed
      // before binding.
      updateCellStates(position);
      monthData = monthCache.get(position);
    }
    pageView.setData(monthData);
    // Recorded so destroyItem can tell whether this view has since been reused.
    boundPositions[position % 4] = position;
    // addView fails on a view that still has a parent, and a recycled view may still be attached
    // for an earlier position.
    container.removeView(pageView);
    container.addView(pageView);
    return pageView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // This view already shows a newer position, so removing it here would blank a live page.
    if (boundPositions[position % 4] != position) {
      return;
    }
    RiderCalendarPageView pageView = pageViews.get(position % 4);
    pageView.clearCells();
    container.removeView(pageView);
  }

  private void advanceMonths(int stepMonth, MonthDisplayHelper helper) {
    for (int i = 0; i < stepMonth; i++) {
      helper.nextMonth();
    }
  }

  private void retreatMonths(int stepMonth, MonthDisplayHelper helper) {
    for (int i = 0; i < stepMonth; i++) {
      helper.previousMonth();
    }
  }

  public void setDefaultDate(int defaultYear, int defaultMonth, int defaultDay) {
    this.defaultYear = defaultYear;
    this.defaultMonth = defaultMonth;
    this.defaultDay = defaultDay;
  }

  /**
   * Recomputes the enabled, default and selected flags on one month's cached cells. The position
   * must already be in monthCache.
   */
  private void updateCellStates(int position) {
    MonthData monthData = monthCache.get(position);
    if(defaultYear == 0 || defaultMonth == 0 || defaultDay == 0) {
      Calendar calendar = Calendar.getInstance();
      defaultYear = calendar.get(Calendar.YEAR);
      defaultMonth = calendar.get(Calendar.MONTH) + 1;
      defaultDay = calendar.get(Calendar.DATE);
    }
    for (RiderCalendarCell cell : monthData.cells) {
      cell.isEnable = isCellEnabled(cell);
      // Only in-month cells count, so a leading or trailing day from another month never becomes
      // the default.
      if(cell.year == defaultYear && cell.month == defaultMonth && cell.day == defaultDay && cell.witchMonth == MonthType.Error) {
        cell.isDefault = true;
      } else {
        cell.isDefault = false;
      }
      // When nothing is selected yet, the first default cell met becomes the selection, so today
      // starts selected.
      if(selectedCell == null) {
        if(cell.isDefault) {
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
        if(cell.year == selectedCell.year && cell.month == selectedCell.month && cell.day == selectedCell.day && cell.witchMonth == MonthType.Error) {
          cell.isSelected = true;
        } else {
          cell.isSelected = false;
        }
      }
    }
  }

  /**
   * Builds 6 rows of 7 cells from MonthDisplayHelper, starting at today's month and stepping one
   * month per position away from 500. Example: if today is in November, position 502 steps twice
   * and yields January of the next year.
   */
  private MonthData buildMonthData(int position) {
    List<RiderCalendarCell> cells = new ArrayList<>();
    MonthDisplayHelper helper = new MonthDisplayHelper(Calendar.getInstance().get(Calendar.YEAR), Calendar
      .getInstance().get(Calendar.MONTH));
    if (position > 500) {
      advanceMonths(position - 500, helper);
    } else {
      retreatMonths(500 - position, helper);
    }
    int year = helper.getYear();
    // MonthDisplayHelper counts months from 0, while cells and MonthData use 1 to 12.
    int month = helper.getMonth() + 1;

    // Wraps at the year boundary, so January's previous month is 12 and December's next month is
    // 1.
    int prevMonth = month - 1 < 1 ? 12 : month - 1;
    int nextMonth = month + 1 > 12 ? 1 : month + 1;
    for (int r = 0; r < 6; r++) {
      final int[] row = helper.getDigitsForRow(r);
      if (row == null || row.length <= 0) {
        continue;
      }
      for (int i = 0; i < row.length; i++) {
        final RiderCalendarCell cell = new RiderCalendarCell();
        // Padding cells keep the page's year and month, and their real month is recorded only in
        // witchMonth.
        cell.year = helper.getYear();
        cell.month = helper.getMonth() + 1;
        cell.day = row[i];
        if (helper.isWithinCurrentMonth(r, i)) {
          cell.witchMonth = MonthType.Error;
        } else if (r == 0) {
          cell.witchMonth = MonthType.PreviousMonth;
        } else {
          cell.witchMonth = MonthType.NextMonth;
        }
        cell.isEnable = isCellEnabled(cell);
        if(defaultYear == 0 || defaultMonth == 0 || defaultDay == 0) {
          Calendar calendar = Calendar.getInstance();
          defaultYear = calendar.get(Calendar.YEAR);
          defaultMonth = calendar.get(Calendar.MONTH) + 1;
          defaultDay = calendar.get(Calendar.DATE);
        }
        if(cell.year == defaultYear && cell.month == defaultMonth && cell.day == defaultDay && cell.witchMonth == MonthType.Error) {
          cell.isDefault = true;
        } else {
          cell.isDefault = false;
        }
        if(selectedCell == null) {
          if(cell.isDefault) {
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
          if(cell.year == selectedCell.year && cell.month == selectedCell.month && cell.day == selectedCell.day && cell.witchMonth == MonthType.Error) {
            cell.isSelected = true;
          } else {
            cell.isSelected = false;
          }
        }

        cells.add(cell);
      }
    }
    MonthData monthData = new MonthData();
    monthData.year = year;
    monthData.month = month;
    monthData.prevMonth = prevMonth;
    monthData.nextMonth = nextMonth;
    monthData.cells = cells;
    return monthData;
  }

  /**
   * A null cell counts as enabled, while a cell outside its page's month never does.
   */
  private boolean isCellEnabled(RiderCalendarCell cell) {
    if (cell == null) {
      return true;
    }
    if (cell.witchMonth != MonthType.Error) {
      return false;
    }
    // Gives midnight at the start of the cell's day in the default time zone, in epoch
    // milliseconds. Example: with minDate at today's midnight, today is enabled and yesterday is
    // not.
    long time = new GregorianCalendar(cell.year, cell.month - 1, cell.day).getTime().getTime();

    if (minDate != -1 && time < minDate) {
      return false;
    }
    if (maxDate != -1 && time > maxDate) {
      return false;
    }
    return true;
  }

  /**
   * 日期被点击时回调
   */
  @Override
  public void onCellClick(final RiderCalendarCell cell) {
    // Copies the fields into selectedCell, the separate copy that updateCellStates compares
    // against, instead of keeping the clicked cell.
    selectedCell.year = cell.year;
    selectedCell.month = cell.month;
    selectedCell.day = cell.day;
    selectedCell.witchMonth = cell.witchMonth;
    int position = currentPosition;
		// Also refreshing both neighbours clears the old highlight if it sat in an adjacent month.
		// All three months must already be cached.
		updateCellStates(position);
    RiderCalendarPageView pv = pageViews.get(position % 4);
    pv.setData(monthCache.get(position));

    updateCellStates(position - 1);
    pv = pageViews.get((position - 1) % 4);
    pv.setData(monthCache.get(position - 1));

    updateCellStates(position + 1);
    pv = pageViews.get((position + 1) % 4);
    pv.setData(monthCache.get(position + 1));

    notifyListeners(cell);
  }

  /**
   * 根据给定的日期获取在ViewPager的位置
   */
  private int getPositionOf(int year, int month, int day) {
    // Counts months from today's month to the target by stepping the helper, and the day argument
    // has no effect. Example: a target two months after today's month gives 502.
    MonthDisplayHelper helper = new MonthDisplayHelper(Calendar.getInstance().get(Calendar.YEAR), Calendar
      .getInstance().get(Calendar.MONTH));
    int position = 500;
    int startYear = helper.getYear();
    int startMonth = helper.getMonth() + 1;
    // For a different year both year and month must match, while within the same year only the
    // month is compared.
    if (year > startYear) {
      while (true) {
       if(year == helper.getYear() && month == helper.getMonth() + 1) {
         break;
       }
        helper.nextMonth();
        position++;
      }
    } else if (year < startYear) {
      while (true) {
        if(year == helper.getYear() && month == helper.getMonth() + 1) {
          break;
        }
        helper.previousMonth();
        position--;
      }

    } else {
      if (month > startMonth) {
        while (true){
          if(month == helper.getMonth() + 1) {
            break;
          }
          helper.nextMonth();
          position++;
        }

      } else if (month < startMonth) {
        while (true) {
          if(month == helper.getMonth() + 1) {
            break;
          }
          helper.previousMonth();
          position--;
        }
      }

    }
    return position;
  }

  /**
   * Reports the clicked cell's date, with month counted from 1.
   */
  private void notifyListeners(final RiderCalendarCell cell) {
    for (OnCalendarChangeListener listener : listeners) {
      listener.onDateSelected(cell.year, cell.month, cell.day);
    }
  }
}
