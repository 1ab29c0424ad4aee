/*
 * Shows one month of dates in a grid and reports taps on them. setData copies the month numbers
 * and cell list from a CalendarDataSet and pushes the cells into a CalendarDataAdapter, which
 * fills the grid. The adapter routes each item click to a single shared DateClickListener. That
 * listener marks an enabled cell selected and then calls notifySelectedCell, which passes the cell
 * to the listeners in the order they were added.
 */
package com.baidu.lbs.uilib.calendar;

import com.baidu.waimai.logisticslib.view.calendar.RiderCalendarCell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.lbs.uilib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One month's page: a grid of RiderCalendarCell items. A tap on a cell is passed to every registered
 * OnSelectCellChangedListener.
 */
public class CalendarPageView extends LinearLayout{
    private Context mContext;
    private int year;
    private int month;
    private int preMonth;
    private int nextMonth;
    private List<RiderCalendarCell> mCalendarCells;
    private GridView mGridView;
    private CalendarDataAdapter mCalendarDataAdapter;
    /**
     * add ignores a listener already in the list (by equals), so each listener is called at most
     * once per tap.
     */
    private List<OnSelectCellChangedListener> mSelectedCellChangedListeners = new ArrayList<>();

    public CalendarPageView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CalendarPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public interface OnSelectCellChangedListener{
        void onSelectCellChanged(RiderCalendarCell calendarCell);
    }

    public void addOnSelectCellChangedListener(OnSelectCellChangedListener onSelectCellChangedListener){
        if (!mSelectedCellChangedListeners.contains(onSelectCellChangedListener)){
            mSelectedCellChangedListeners.add(onSelectCellChangedListener);
        }
    }

    public void removeOnSelectCellChangedListener(OnSelectCellChangedListener onSelectCellChangedListener){
        if (mSelectedCellChangedListeners.contains(onSelectCellChangedListener)){
            mSelectedCellChangedListeners.remove(onSelectCellChangedListener);
        }
    }

    public void removeAllSelectCellChangedListener(){
        mSelectedCellChangedListeners.clear();
    }

    /**
     * Forwards both drawable ids to the adapter without storing them here.
     */
    public void setThemeResid(int highLightResid, int defaultDateResid) {
        mCalendarDataAdapter.setHighLightResid(highLightResid, defaultDateResid);
    }

    /**
     * dataSet must not be null. year, month, preMonth and nextMonth are stored, but only the cell
     * list reaches the adapter, through refreshView.
     */
    public void setData(CalendarDataSet dataSet) {
        this.year = dataSet.year;
        this.month = dataSet.month;
        this.preMonth = dataSet.preMonth;
        this.nextMonth = dataSet.nextMonth;
        mCalendarCells = dataSet.calendarCells;
        refreshView();
    }

    public void notifyDataSetChanged(){
        mCalendarDataAdapter.notifyDataSetChanged();
    }

    public void clearData() {
        // setGroup receives null, and a later refreshView also passes null until setData runs
        // again.
        mCalendarCells = null;
        mCalendarDataAdapter.setGroup(mCalendarCells);
    }

    public void initView() {
        // Inflating with this view as the root attaches the layout, so the grid becomes a child of
        // this page.
        View calendarView = View.inflate(mContext, R.layout.pager_calendar_view, this);
        mGridView = (GridView) calendarView.findViewById(R.id.calendar_grid);
        mGridView.setSelector(android.R.color.transparent);
        mCalendarDataAdapter = new CalendarDataAdapter(mContext);
        mGridView.setAdapter(mCalendarDataAdapter);
        // mOnDateClickListener is already set at this point, because field initializers run before
        // the constructor body that calls initView.
        mCalendarDataAdapter.setOnItemClickListener(mOnDateClickListener);
    }

    public void refreshView(){
        mCalendarDataAdapter.setGroup(mCalendarCells);
    }

    /**
     * One instance serves every cell and tells cells apart by the clicked view's tag.
     */
    private View.OnClickListener mOnDateClickListener = new DateClickListener(this);

    final void notifySelectedCell(RiderCalendarCell cell) {
        // Listeners must not add or remove listeners from inside this callback, because the
        // for-each iterator over the ArrayList would throw ConcurrentModificationException.
        for (OnSelectCellChangedListener onSelectCellChangedListener  :mSelectedCellChangedListeners){
            onSelectCellChangedListener.onSelectCellChanged(cell);
        }
    }

    static class DateClickListener implements View.OnClickListener {
        final CalendarPageView pageView;

        DateClickListener(CalendarPageView calendarpageview) {
            pageView = calendarpageview;
        }

        // Actual click handling; onClick reaches it through the lancet hook.
        final void onClick$___twin___(View v) {
            // The clicked view's tag must be a RiderCalendarCell. A null tag throws a
            // NullPointerException at isEnable.
            RiderCalendarCell cell = (RiderCalendarCell) v.getTag();
            // Disabled cells stay unselected but are still reported, so listeners must check
            // isEnable themselves. Nothing here clears earlier selections or redraws the grid.
            if (cell.isEnable) {
                cell.isSelected = true;
            }
            pageView.notifySelectedCell(cell);
        }

        @Override
        public void onClick(View v) {
            try {
                CalendarPageView$DateClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            // The cast to T is unchecked and erased, so checked throwables from the hook leave
            // onClick even though onClick declares none.
            throw (T) throwable;
        }
    }
}
