/*
 * Shows a pager of month pages under a title bar. The left and right labels name the neighbouring
 * months, and the middle label names the shown year and month. CalendarAdapter supplies the pages
 * and their CalendarDataSet, while this view keeps its own copies of the selected date, theme
 * drawables, enabled time range and selection listeners so it can hand them to a fresh adapter.
 * dismiss swaps in such an adapter and returns to page 500. Page changes reach onPageSelected,
 * which records currentPosition for the arrow buttons.
 */
package com.baidu.lbs.uilib.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends LinearLayout implements ViewPager.OnPageChangeListener {
  private Context mContext;
  /**
   * Package-private, so TitleArrowClickListener can read the pager, the wrappers and the position.
   */
  ViewPager mCalendarPager;
  LinearLayout titleLeftWrapper;
  LinearLayout titleRightWrapper;
  private TextView titleLeft;
  private TextView titleMiddle;
  private TextView titleRight;
  private CalendarAdapter mCalendarAdapter;
  private int year;
  private int month;
  private int day;
  /**
   * The last page reported by onPageSelected, and the arrows move one page either side of it. Set
   * to 500 by initData and dismiss.
   */
  int currentPosition;
  private int mHighLightResid;
  private int mDefaultDateResid;
  /**
   * initData sets both bounds to -1, and they are passed to the adapter unchanged.
   */
  private long mEnableStartTime;
  private long mEnableEndTime;
  private List<CalendarAdapter.OnCalendarSelectedListener> listeners = new ArrayList<>();

  public CalendarView(Context context) {
    // Skips initData, so the date, drawable ids, enable range and currentPosition keep their
    // default of 0 until the setters run.
    super(context);
    this.mContext = context;
    initUI();
  }

  public CalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
    initData();
    initUI();
  }

  private void initUI() {
    View calendarView = View.inflate(mContext, R.layout.view_calendar, this);
    // The layout's pager must be a CalendarViewPager, or this cast throws ClassCastException.
    mCalendarPager = (CalendarViewPager) calendarView.findViewById(R.id.pager);
    titleLeft = (TextView) calendarView.findViewById(R.id.calendar_title_left_tv);
    titleLeftWrapper = (LinearLayout) calendarView.findViewById(R.id.calendar_title_left_wrapper);
    titleRight = (TextView) calendarView.findViewById(R.id.calendar_title_right_tv);
    titleRightWrapper = (LinearLayout) calendarView.findViewById(R.id.calendar_title_right_wrapper);
    titleMiddle = (TextView) calendarView.findViewById(R.id.calendar_title_mid);
    mCalendarAdapter = new CalendarAdapter(mContext, this);
    mCalendarPager.setAdapter(mCalendarAdapter);
    mCalendarPager.setOnPageChangeListener(this);
    titleLeftWrapper.setOnClickListener(mOnClickListener);
    titleRightWrapper.setOnClickListener(mOnClickListener);
    // Pushes the stored values into the adapter. The attrs constructor fills them in initData
    // beforehand.
    mCalendarAdapter.setSelectedDate(year, month, day);
    mCalendarAdapter.setThemeResid(mHighLightResid, mDefaultDateResid);
    mCalendarAdapter.setEnableDateBucket(mEnableStartTime, mEnableEndTime);
  }

  private void initData() {
    year = Calendar.getInstance().get(Calendar.YEAR);
    // Calendar.MONTH counts from 0, so adding 1 gives a month from 1 to 12.
    month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    mHighLightResid = R.drawable.calendar_grid_item_selected;
    mDefaultDateResid = R.drawable.calendar_grid_item_default;
    mEnableEndTime = -1;
    mEnableStartTime = -1;
    currentPosition = 500;
  }

  public void addOnCalendarSelectedListener(CalendarAdapter.OnCalendarSelectedListener onCalendarSelectedListener) {
    // A listener already in the list is ignored, then the whole list is copied into the adapter.
    if (!listeners.contains(onCalendarSelectedListener)) {
      listeners.add(onCalendarSelectedListener);
    }
    updateCalendarAdapterListeners();
  }

  public void removeOnClanedarSelectedListener(CalendarAdapter.OnCalendarSelectedListener onCalendarSelectedListener) {
    if (listeners.contains(onCalendarSelectedListener)) {
      listeners.remove(onCalendarSelectedListener);
    }
    updateCalendarAdapterListeners();
  }

  public void removeAllOnCalendarSelectedListener() {
    listeners.clear();
    updateCalendarAdapterListeners();
  }

  private View.OnClickListener mOnClickListener = new TitleArrowClickListener(this);

  public void setThemeResid(int highLightResid, int defaultDateResid) {
    this.mHighLightResid = highLightResid;
    this.mDefaultDateResid = defaultDateResid;
    mCalendarAdapter.setThemeResid(mHighLightResid, mDefaultDateResid);
  }

  public void setSelectedDate(int year, int month, int day) {
    this.year = year;
    this.month = month;
    this.day = day;
    mCalendarAdapter.setSelectedDate(this.year, this.month, this.day);
  }

  public void setEnableDateBucket(long startTime, long endTime) {
    this.mEnableStartTime = startTime;
    this.mEnableEndTime = endTime;
    mCalendarAdapter.setEnableDateBucket(mEnableStartTime, mEnableEndTime);
  }

  /**
   * Moves the pager, and onPageSelected then updates currentPosition if the page changes.
   */
  public void setCurrentPage(int currentPosition) {
    mCalendarPager.setCurrentItem(currentPosition);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // The adapter learns the position first, then getPositionDataSet supplies the title numbers.
    // For example, preMonth 4, month 5 and nextMonth 6 give "4月" on the left, the year plus "年 5月"
    // in the middle and "6月" on the right.
    mCalendarAdapter.setCurrentPosition(position);
    currentPosition = position;
    CalendarDataSet dataSet = mCalendarAdapter.getPositionDataSet(position);
    titleLeft.setText(dataSet.preMonth + "月");
    titleRight.setText(dataSet.nextMonth + "月");
    titleMiddle.setText(dataSet.year + "年 " + dataSet.month + "月");
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Clears the adapter's listeners and re-adds this view's list in order, so the adapter mirrors
   * listeners, even after dismiss swaps adapters.
   */
  private void updateCalendarAdapterListeners() {
    mCalendarAdapter.removeAllListeners();
    for (CalendarAdapter.OnCalendarSelectedListener onCalendarSelectedListener : listeners) {
      mCalendarAdapter.addOnCalendarSelectedListener(onCalendarSelectedListener);
    }
  }

  public void dismiss() {
    // The old adapter is released with unBind. Listeners are copied into the new adapter before it
    // is attached to the pager.
    mCalendarAdapter.unBind();
    currentPosition = 500;
    mCalendarAdapter = new CalendarAdapter(mContext, this);
    updateCalendarAdapterListeners();
    mCalendarPager.setAdapter(mCalendarAdapter);
    // Returns to page 500, and the stored date, theme and range are applied after the page is set.
    setCurrentPage(currentPosition);
    mCalendarAdapter.setSelectedDate(year, month, day);
    mCalendarAdapter.setThemeResid(mHighLightResid, mDefaultDateResid);
    mCalendarAdapter.setEnableDateBucket(mEnableStartTime, mEnableEndTime);
  }

  static class TitleArrowClickListener implements View.OnClickListener {
    final CalendarView calendarView;

    TitleArrowClickListener(CalendarView calendarview) {
      calendarView = calendarview;
    }

    // Actual click handling; onClick reaches it through the lancet hook.
    final void onClick$___twin___(View v) {
      // Compares by identity to tell which wrapper was tapped, and any other view does nothing.
      // From page 500, left goes to 499 and right goes to 501.
      if (v == calendarView.titleLeftWrapper) {
        calendarView.mCalendarPager.setCurrentItem(calendarView.currentPosition - 1);
      } else if (v == calendarView.titleRightWrapper) {
        calendarView.mCalendarPager.setCurrentItem(calendarView.currentPosition + 1);
      }
    }

    @Override
    public void onClick(View v) {
      try {
        CalendarView$TitleArrowClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      // The unchecked, erased cast lets checked throwables from the hook leave onClick unwrapped.
      throw (T) throwable;
    }
  }
}
