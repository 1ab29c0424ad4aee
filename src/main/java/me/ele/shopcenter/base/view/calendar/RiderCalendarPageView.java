/*
 * Shows one month as a grid. bindMonth copies a MonthData and hands its cells to a
 * RiderCalendarDataAdapter inside the inflated GridView, and taps on enabled cells are forwarded
 * to every registered OnCellClickListener.
 */
package me.ele.shopcenter.base.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.AppResources;

public class RiderCalendarPageView extends LinearLayout {

    private Context mContext;
    private GridView gridView;
    private RiderCalendarDataAdapter adapter;

    private List<OnCellClickListener> cellClickListeners;

    private int year;
    private int month;
    private int prevMonth;
    private int nextMonth;
    private List<RiderCalendarCell> cells;

    public RiderCalendarPageView(Context context) {
        super(context);
        this.cellClickListeners = new ArrayList<>();
        this.mContext = context;
        initView();

    }

    public RiderCalendarPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cellClickListeners = new ArrayList<>();
        this.mContext = context;
        initView();
    }

    private void notifyCellClick(RiderCalendarCell cell) {
        for (OnCellClickListener listener : cellClickListeners) {
            listener.onCellClick(cell);
        }
    }


    /**
     * Duplicates are ignored, so each listener is called once per tap.
     */
    public void addCellClickListener(OnCellClickListener listener) {
        if (!cellClickListeners.contains(listener)) {
            cellClickListeners.add(listener);
        }
    }

    /**
     * 清除列表的数据
     */
    public void clearCells() {
        // A later bindMonth refills the grid.
        cells = null;
        adapter.setGroup(null);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // Inflates the page layout into this view and routes the grid adapter's item clicks to
        // itemClickListener. The transparent selector hides the GridView's own press highlight.
        View view = inflate(mContext, AppResources.Layout.rider_calendar_page, this);
        gridView = (GridView) view.findViewById(AppResources.Id.calendar_grid);
        adapter = new RiderCalendarDataAdapter(mContext);
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);

    }

    /**
     * 数据发生改变时更新界面
     */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }


    /**
     * 刷新界面格子数据，当改变月份或加载时调用
     */
    public void refreshGrid() {
        adapter.setGroup(cells);
    }


    /**
     * 清除回调
     */
    public void clearListeners() {
        cellClickListeners.clear();
    }

    /**
     * 删除回调
     */
    public void removeCellClickListener(OnCellClickListener listener) {
        if (cellClickListeners.contains(listener)) {
            cellClickListeners.remove(listener);
        }
    }

    /**
     * Only cells reach the grid; the other copied fields are not read anywhere in this class.
     */
    public void bindMonth(MonthData vo) {
        this.year = vo.year;
        this.month = vo.month;
        this.prevMonth = vo.prevMonth;
        this.nextMonth = vo.nextMonth;
        this.cells = vo.cells;
        refreshGrid();
    }

    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks whose view tag holds no cell are ignored, and so are disabled cells, such as
            // days of adjacent months.
            RiderCalendarCell cell = (RiderCalendarCell) v.getTag();
            if (cell != null && cell.isEnable) {
                // Listeners such as the calendar adapter then recompute isSelected on the visible
                // months, which clears the previous selection.
                cell.isSelected = true;
                notifyCellClick(cell);
            }
        }
    };

    public interface OnCellClickListener {
        void onCellClick(RiderCalendarCell cell);
    }

    public void setHighlight(int drawable, int textColor) {
        adapter.setHighLightResid(drawable, textColor);
    }

}
