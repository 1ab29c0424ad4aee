/*
 * Shows one month page of the calendar: a GridView inside an inflated layout, fed by a
 * RiderCalendarDataAdapter. setData takes a MonthData's cells and hands them to the adapter. Taps
 * on enabled cells are marked selected and passed to every registered OnCellClickListener, which
 * for the pager is RiderCalendarAdapter. Both constructors run initView, so the adapter exists
 * before any other method is called.
 */
package me.ele.shopcenter.widge.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;

/**
 * 分页控件的视图
 */
public class RiderCalendarPageView extends LinearLayout {
    private Context context;
    private GridView gridView;
    private RiderCalendarDataAdapter adapter;

    /**
     * These are the same cell objects held in the calendar adapter's cache, not copies.
     */
    private List<RiderCalendarCell> cells;

    private int year;
    private int month;
    private int prevMonth;
    private int nextMonth;
    private List<OnCellClickListener> listeners = new ArrayList<>();

    public RiderCalendarPageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RiderCalendarPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void addListener(OnCellClickListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnCellClickListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void setHighLightResid(int mHighLightResid, int mDefaultResid) {
        adapter.setHighLightResid(mHighLightResid, mDefaultResid);
    }

    /**
     * Replaces the whole page, so a month with no cells leaves the grid empty.
     */
    public void setData(MonthData mData) {
        this.year = mData.year;
        this.month = mData.month;
        this.prevMonth = mData.prevMonth;
        this.nextMonth = mData.nextMonth;
        this.cells = (mData).cells;
        applyCells();
    }

    /**
     * 更新adapter
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置adapter的group
     */
    public void clearCells() {
        // Passing null makes the data adapter empty its list.
        cells = null;
        adapter.setGroup(cells);
    }

    /**
     * 初始化view
     */
    public void initView() {
        // Inflating with this view as root attaches the layout to the page view.
        gridView = (GridView) View.inflate(context, R.layout.pager_calendar_view, this).findViewById(R.id.calendar_grid);
        // A transparent selector leaves highlighting to each cell's own background.
        gridView.setSelector(android.R.color.transparent);
        adapter = new RiderCalendarDataAdapter(context);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(cellClickListener);
    }

    /**
     * 设置adapter的group
     */
    public void applyCells() {
        adapter.setGroup(cells);
    }

    /**
     * 日期被点击的监听器
     */
    private View.OnClickListener cellClickListener = new View.OnClickListener() {
        final void handleClick(final View view) {
            RiderCalendarCell cell = (RiderCalendarCell) view.getTag();
            // Disabled cells, and views that carry no cell tag, are ignored.
            if (cell != null && cell.isEnable) {
                // Only the tapped cell is marked here, and clearing the previous selection is left
                // to the listeners.
                cell.isSelected = true;
                notifyCellClick(cell);
            }
        }

        @Override
        public void onClick(View view) {
            handleClick(view);
        }
    };

    private void notifyCellClick(final RiderCalendarCell cell) {
        for (OnCellClickListener listener : listeners) {
            listener.onCellClick(cell);
        }
    }

    public interface OnCellClickListener {
        void onCellClick(RiderCalendarCell cell);
    }
}
