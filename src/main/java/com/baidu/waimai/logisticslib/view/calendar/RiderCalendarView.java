/*
 * Month calendar: a ViewPager whose pages come from RiderCalendarAdapter, with a title row showing
 * the shown year and month, arrows to the neighbouring months and an optional clear button.
 * onPageSelected records each new position, reads that page's RiderCalendarDataSet and updates the
 * titles and the arrow visibility against the server's today. Selection listeners live in this
 * view's list and are copied into the adapter whenever the list changes or dismiss replaces the
 * adapter. Setters store their values here as well as forwarding them, which lets dismiss give a
 * fresh adapter the same settings.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <pre>
 * 日历控件
 * </pre>
 */
public class RiderCalendarView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * 页面渲染 view
     */
    ViewPager mCalendarPager;

    /**
     * Adapter
     */
    private RiderCalendarAdapter mRiderCalendarAdapter;

    /**
     * Item 选中的监听器
     */
    private List<RiderCalendarAdapter.OnCalendarSelectedListener> listeners = new ArrayList<>();

    private TextView titleLeft, titleRight, titleMiddle;
    LinearLayout titleLeftWrapper, titleRightWrapper;

    private RelativeLayout titleOptional;
    private TextView buttonClear;
    private boolean needClear = false;

    private Context mContext;

    /**
     * 当前日期
     */
    private int year, month, day;
    /**
     * 服务器当前日期
     */
    private int todayYear, todayMonth, todayDay;

    /**
     * 高亮与默认样式
     */
    private int mHighLightResid, mDefaultDateResid;

    /**
     * 点击日期，可选取的时间范围
     */
    private long mEnableStartTime, mEnableEndTime;

    /**
     * 当前的 position
     */
    int currentPosition;

    /**
     * This constructor skips initData, so the date, the theme ids, the enable range and
     * currentPosition keep Java's default of 0 when initUI passes them to the adapter.
     */
    public RiderCalendarView(Context context) {
        super(context);
        mContext = context;
        initUI();
    }

    public RiderCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initData has to come before initUI, which forwards the fields it sets to the new
        // adapter.
        initData();
        initUI();
    }

    private void initUI() {
        View view = View.inflate(mContext, R.layout.view_calendar, this);

        titleOptional = (RelativeLayout) view.findViewById(R.id.calendar_title_optional);
        buttonClear = (TextView) view.findViewById(R.id.calendar_title_clear);

        mCalendarPager = (RiderCalendarViewPager) view.findViewById(R.id.pager);
        titleLeft = (TextView) view.findViewById(R.id.calendar_title_left_tv);
        titleLeftWrapper = (LinearLayout) view.findViewById(R.id.calendar_title_left_wrapper);
        titleRight = (TextView) view.findViewById(R.id.calendar_title_right_tv);
        titleRightWrapper = (LinearLayout) view.findViewById(R.id.calendar_title_right_wrapper);
        titleMiddle = (TextView) view.findViewById(R.id.calendar_title_mid);

        // create the adapter
        mRiderCalendarAdapter = new RiderCalendarAdapter(mContext, this);

        // and make ViewPager use it
        mCalendarPager.setAdapter(mRiderCalendarAdapter);
        // receive the pageSelected events
        mCalendarPager.setOnPageChangeListener(this);

        // left/right arrow operation
        titleLeftWrapper.setOnClickListener(mOnClickListener);
        // Both arrows share one PageArrowClickListener, which tells them apart by comparing the
        // clicked view.
        titleRightWrapper.setOnClickListener(mOnClickListener);

        // 设置需要选中的日期
        mRiderCalendarAdapter.setSelectedDate(year, month, day);
        // 初始化加载当前的年月日服务器日期
        todayYear = year;
        todayMonth = month;
        // todayYear, todayMonth and todayDay start as the device's date until setServerToday.
        todayDay = day;
        // 设置样式
        mRiderCalendarAdapter.setThemeResid(mHighLightResid, mDefaultDateResid);
        // 设置可点击时间范围
        mRiderCalendarAdapter.setEnableDateBucket(mEnableStartTime, mEnableEndTime);
    }

    private void initData() {
        year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12; March reads as 2 and is
        // stored as 3.
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        mHighLightResid = R.drawable.calendar_grid_item_selected;
        mDefaultDateResid = R.drawable.calendar_grid_item_default;

        mEnableEndTime = -1;
        mEnableStartTime = -1;

        // Page 500 is the starting page; dismiss resets to the same value, and the arrows move
        // from it one page at a time.
        currentPosition = 500;
    }

    /**
     * Field initializers run before the constructor body, so this is already set when initUI
     * attaches it to the arrows.
     */
    private OnClickListener mOnClickListener = new PageArrowClickListener(this);

    /**
     * 设置清空按钮的状态
     */
    public void setClearEnable(boolean clearEnable) {
        // Passing false only records the flag; it does not hide the row or remove a listener
        // attached by an earlier call with true.
        needClear = clearEnable;
        if (needClear) {
            titleOptional.setVisibility(VISIBLE);
            ClearClickListener clearClickListener = new ClearClickListener(this);
            buttonClear.setOnClickListener(clearClickListener);
        }
    }

    final void notifyClear() {
        // Each registered listener's onCalendarClear runs in list order; with none registered the
        // tap has no effect.
        if (listeners != null && listeners.size() > 0) {
            for (RiderCalendarAdapter.OnCalendarSelectedListener listener : listeners) {
                listener.onCalendarClear();
            }
        }
    }

    /**
     * 添加日历选择的监听器
     */
    public void addOnCalendarSelectedListener(RiderCalendarAdapter.OnCalendarSelectedListener onCalendarSelectedListener) {
        // Duplicates are ignored, and the adapter's listeners are then rebuilt from this list so
        // both hold the same ones in the same order.
        if (!listeners.contains(onCalendarSelectedListener)) {
            listeners.add(onCalendarSelectedListener);
        }
        updateCalendarAdapterListeners();
    }

    /**
     * 移除日历选择的监听器
     */
    public void removeOnClanedarSelectedListener(RiderCalendarAdapter.OnCalendarSelectedListener onCalendarSelectedListener) {
        if (listeners.contains(onCalendarSelectedListener)) {
            listeners.remove(onCalendarSelectedListener);
        }
        updateCalendarAdapterListeners();
    }

    /**
     * 移除所有日历选择的监听器
     */
    public void removeAllOnCalendarSelectedListener() {
        listeners.clear();
        updateCalendarAdapterListeners();
    }

    /**
     * 设置主题样式
     */
    public void setThemeResid(int highLightResid, int defaultResid) {
        mHighLightResid = highLightResid;
        mDefaultDateResid = defaultResid;
        // Also stored here so that dismiss can apply the same theme to the replacement adapter.
        mRiderCalendarAdapter.setThemeResid(mHighLightResid, mDefaultDateResid);
    }


    /**
     * 设置初始化选择的日期,跳转到当前的月份
     */
    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // 设置需要选中的日期
        mRiderCalendarAdapter.setSelectedDate(this.year, this.month, this.day);
    }

    /**
     * 设置初始化 server 的日期
     */
    public void setServerToday(int year, int month, int day) {
        // todayYear and todayMonth feed the month comparison in onPageSelected and todayDay its
        // left-arrow rule, so the next page change uses these values.
        this.todayYear = year;
        this.todayMonth = month;
        this.todayDay = day;
        mRiderCalendarAdapter.setServerToday(this.todayYear, this.todayMonth, this.todayDay);
        // 当天为 30 或 31 号时，隐藏向左按钮
        if (this.todayDay == 30 || this.todayDay == 31) {
            // This only hides the arrow; onPageSelected works its visibility out again on every
            // page change and keeps it hidden while today is the 30th or 31st.
            titleLeftWrapper.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置可选择的日期
     */
    public void setEnableDateBucket(long enableStartTime, long enableEndTime) {
        mEnableStartTime = enableStartTime;
        mEnableEndTime = enableEndTime;
        mRiderCalendarAdapter.setEnableDateBucket(this.mEnableStartTime, this.mEnableEndTime);
    }

    /**
     * 跳到某页
     */
    public void setCurrentPage(int position) {
        mCalendarPager.setCurrentItem(position);
    }

    /**
     * Adapter 重新绑定 listener
     */
    private void updateCalendarAdapterListeners() {
        // Clears first and then re-adds in list order, so the adapter ends up holding exactly this
        // view's listeners.
        mRiderCalendarAdapter.removeAllListeners();
        for (final RiderCalendarAdapter.OnCalendarSelectedListener listener : listeners) {
            mRiderCalendarAdapter.addOnCalendarSelectedListener(listener);
        }
    }

    /**
     * 关闭
     */
    public void dismiss() {
        // The old adapter is unbound and replaced, not reused: listeners are copied in before
        // setAdapter, and the stored date, theme and range are applied to the new one afterwards.
        mRiderCalendarAdapter.unBind();
        // 重新加载初始化日期 500
        currentPosition = 500;
        // 设置新的 adapter
        mRiderCalendarAdapter = new RiderCalendarAdapter(mContext, this);
        // 重新绑定 adapter listener
        updateCalendarAdapterListeners();
        // and make ViewPager use it
        mCalendarPager.setAdapter(mRiderCalendarAdapter);

        setCurrentPage(currentPosition);

        // 设置需要选中的日期
        mRiderCalendarAdapter.setSelectedDate(year, month, day);
        // 设置样式
        mRiderCalendarAdapter.setThemeResid(mHighLightResid, mDefaultDateResid);
        // 设置可点击时间范围
        mRiderCalendarAdapter.setEnableDateBucket(mEnableStartTime, mEnableEndTime);
    }

    /**
     * 监听页面已经变化
     */
    @Override
    public void onPageSelected(int position) {
        // The adapter learns the new position before its data set is read, and currentPosition is
        // updated so the arrows step from this page.
        mRiderCalendarAdapter.setCurrentPosition(position);
        // 获取当前变化对应的时间结构
        currentPosition = position;
        RiderCalendarDataSet riderCalendarDataSet = mRiderCalendarAdapter.getPositionDataSet(position);
        // 设置上下月的初始化按钮显示
        titleLeft.setText(riderCalendarDataSet.preMonth + "月");
        titleRight.setText(riderCalendarDataSet.nextMonth + "月");
        titleMiddle.setText(riderCalendarDataSet.year + "年 " + riderCalendarDataSet.month + "月");

        // Months are compared as year*12+month, so year 10 month 12 gives 132 and year 11 month 1
        // gives 133, which keeps December ahead of the next January.
        boolean reachedTodayMonth = riderCalendarDataSet.year * 12 + riderCalendarDataSet.month
                >= todayYear * 12 + todayMonth;
        // 当滑动的月份已经大于等于当前月份时，禁用 View
        if (reachedTodayMonth) {
            titleRightWrapper.setVisibility(INVISIBLE);
        } else {
            titleRightWrapper.setVisibility(VISIBLE);
        }
        // 当滑动的月份已经大于等于当前月份,且当前日不为 30 或 31 时显示 View,否则隐藏
        if (todayDay != 30 && todayDay != 31 && reachedTodayMonth) {
            // On a month that has reached today's, the left arrow shows unless today is the 30th
            // or 31st; on any earlier month it is hidden.
            titleLeftWrapper.setVisibility(VISIBLE);
        } else {
            titleLeftWrapper.setVisibility(INVISIBLE);
        }
    }

    /**
     * Scroll progress is not used; only page selection updates the view.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
