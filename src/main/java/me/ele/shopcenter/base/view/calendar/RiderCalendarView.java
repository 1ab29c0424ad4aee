/*
 * Compound calendar view that inflates a title row and a month ViewPager, gives the pager a
 * RiderCalendarPagerAdapter built with this view, and keeps the titles and arrow buttons in step
 * with the page shown. initDefaults captures today's date and the resource ids, then initViews
 * passes them to the adapter, so the constructor must run the two in that order. Page changes flow
 * through onPageSelected, which updates the adapter's center, mCurrentPage, the three titles and
 * the arrow visibility. The arrows themselves only step the pager by one page. Methods route to
 * the surgeon's dispatch for their key when InstrumentAPI reports support.
 */
package me.ele.shopcenter.base.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RiderCalendarView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static transient ISurgeon $surgeonFlag;
    private Context mContext;
    private ViewPager mViewPager;

    private TextView mLeftTitle;
    private LinearLayout mLeftWrapper;
    private TextView mRightTitle;
    private LinearLayout mRightWrapper;
    private TextView mMidTitle;

    private RiderCalendarPagerAdapter mAdapter;
    private List<RiderCalendarPagerAdapter.OnDateSelectListener> mListeners = new ArrayList<>();

    private RelativeLayout mTitleLayout;
    private TextView mClearView;

    private boolean mClearEnabled = false;

    /**
     * Today's date with a 1-based month, so mMonth runs from 1 to 12.
     */
    private int mYear, mMonth, mDay;
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mSelectedResid;
    private int mDefaultResid;

    /**
     * Pager index of the page on screen; the arrow clicks step from it.
     */
    private int mCurrentPage;

    private long mSelectedStart;
    private long mSelectedEnd;

    public RiderCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initDefaults();
        initViews();
    }

    private void initDefaults() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 for January.
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mDay = Calendar.getInstance().get(Calendar.DATE);
        mSelectedResid = DrawableIds.base_calendar_grid_item_selected;
        mDefaultResid = DrawableIds.base_calendar_grid_item_default;
        // Both range bounds start at -1 and are handed to the adapter's setDateRange in initViews.
        mSelectedEnd = -1;
        mSelectedStart = -1;
        // Starting page index used by the arrows until onPageSelected replaces it.
        mCurrentPage = 500;
    }

    private void initViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        View view = View.inflate(mContext, LayoutIds.base_view_calendar, this);

        mTitleLayout = (RelativeLayout) view.findViewById(ViewIds.calendar_title_optional);
        mClearView = (TextView) view.findViewById(ViewIds.calendar_title_clear);

        // The layout's pager must be a RiderCalendarViewPager, or this cast throws
        // ClassCastException.
        mViewPager = (RiderCalendarViewPager) view.findViewById(ViewIds.pager);
        mLeftTitle = (TextView) view.findViewById(ViewIds.calendar_title_left_tv);
        mLeftWrapper = (LinearLayout) view.findViewById(ViewIds.calendar_title_left_wrapper);
        mRightTitle = (TextView) view.findViewById(ViewIds.calendar_title_right_tv);
        mRightWrapper = (LinearLayout) view.findViewById(ViewIds.calendar_title_right_wrapper);
        mMidTitle = (TextView) view.findViewById(ViewIds.calendar_title_mid);

        mAdapter = new RiderCalendarPagerAdapter(mContext, this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        mLeftWrapper.setOnClickListener(mNavClickListener);
        mRightWrapper.setOnClickListener(mNavClickListener);

        // Today becomes the adapter's selected date.
        mAdapter.setSelectedDate(mYear, mMonth, mDay);
        // The start year, month and day are captured once and used as the bounds for arrow
        // visibility.
        mStartYear = mYear;
        mStartMonth = mMonth;
        mStartDay = mDay;

        mAdapter.setHighlight(mSelectedResid, mDefaultResid);
        mAdapter.setDateRange(mSelectedStart, mSelectedEnd);
    }

    private View.OnClickListener mNavClickListener = new View.OnClickListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            // Left shows the previous pager page and right the next; clicks from any other view
            // are ignored.
            if (view == mLeftWrapper) {
                mViewPager.setCurrentItem(mCurrentPage - 1);
            } else if (view == mRightWrapper) {
                mViewPager.setCurrentItem(mCurrentPage + 1);
            }
        }
    };

    private void clearSelection() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Each registered listener gets onDataChanged; a null or empty list does nothing.
        if (mListeners != null && mListeners.size() > 0) {
            for (RiderCalendarPagerAdapter.OnDateSelectListener listener : mListeners) {
                listener.onDataChanged();
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, i});
            return;
        }
        // The adapter's center is moved before getPageData reads the month info for the same
        // index.
        mAdapter.setCenterPosition(i);
        mCurrentPage = i;
        calendarmodel.MonthInfo info = mAdapter.getPageData(i);
        mLeftTitle.setText(info.prevMonth + "月");
        mRightTitle.setText(info.nextMonth + "月");
        mMidTitle.setText(info.year + "年 " + info.month + "月");

        // Months are compared as year*12+month so years carry over. With a start of Y month 1, a
        // page at Y-1 month 12 gives 12Y against 12Y+1, so it has not reached the start: the right
        // arrow shows and the left arrow hides.
        boolean reachedStartMonth = info.year * 12 + info.month >= mStartYear * 12 + mStartMonth;
        if (reachedStartMonth) {
            mRightWrapper.setVisibility(View.INVISIBLE);
        } else {
            mRightWrapper.setVisibility(View.VISIBLE);
        }

        // The left arrow shows only on a page at or after the start month, and never when the
        // start day is the 30th or 31st.
        if (mStartDay == 30 || mStartDay == 31 || !reachedStartMonth) {
            mLeftWrapper.setVisibility(View.INVISIBLE);
        } else {
            mLeftWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has no behavior of its own beyond the surgeon dispatch; the same holds for
     * onPageScrollStateChanged.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, i, v, i2});
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, i});
        }
    }

    public void setCurrentPage(int month) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, month});
            return;
        }
        // The argument goes straight to the pager as an item index.
        mViewPager.setCurrentItem(month);
    }

    public void setClearEnable(boolean isEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, isEnable});
            return;
        }
        mClearEnabled = isEnable;
        // Enabling shows the title row and wires the clear button to clearSelection; passing false
        // only records the flag and leaves the row and listener as they were.
        if (isEnable) {
            mTitleLayout.setVisibility(View.VISIBLE);
            mClearView.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    clearSelection();
                }
            });
        }
    }
}
