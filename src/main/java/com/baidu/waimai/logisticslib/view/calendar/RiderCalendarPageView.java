/*
 * Shows one month of days as a grid: setData copies the month numbers and the cell list from a
 * RiderCalendarDataSet and hands the cells to a RiderCalendarDataAdapter bound to the GridView.
 * Taps on day views reach DateClickListener, which marks the cell selected and calls
 * notifySelectedCell, and that passes the cell to each registered OnSelectCellChangedListener in
 * the order they were added. Both constructors run initView, so the adapter that every setter goes
 * through exists before any public method can be called.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.waimai.logisticslib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 一个月日期列表 view
 * </pre>
 */
public class RiderCalendarPageView extends LinearLayout {

    private Context mContext;

    /**
     * 日期列表
     */
    private GridView mGridView;

    /**
     * 本月
     */
    private int year, month;

    /**
     * 初始化月按钮
     */
    private int preMonth, nextMonth;

    /**
     * 每个 cell 对象
     */
    private List<RiderCalendarCell> mRiderCalendarCells;

    /**
     * 日期列表适配器
     */
    private RiderCalendarDataAdapter mRiderCalendarDataAdapter;

    /**
     * 选中的 Cell 变化的监听
     */
    private List<OnSelectCellChangedListener> mSelectedCellChangedListeners = new ArrayList<>();

    public interface OnSelectCellChangedListener {
        void onSelectCellChanged(RiderCalendarCell newSelectedCell);
    }

    public void addOnSelectCellChangedListener(OnSelectCellChangedListener onSelectCellChangedListener) {
        // Duplicates are skipped, so a listener is called at most once per notification.
        if (!mSelectedCellChangedListeners.contains(onSelectCellChangedListener)) {
            mSelectedCellChangedListeners.add(onSelectCellChangedListener);
        }
    }

    public void removeOnSelectCellChangedListener(OnSelectCellChangedListener onSelectCellChangedListener) {
        if (mSelectedCellChangedListeners.contains(onSelectCellChangedListener)) {
            mSelectedCellChangedListeners.remove(onSelectCellChangedListener);
        }
    }

    public void removeAllSelectCellChangedListener() {
        mSelectedCellChangedListeners.clear();
    }


    public RiderCalendarPageView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public RiderCalendarPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * 设置样式
     */
    public void setThemeResid(int highLightResid, int defaultResid) {
        mRiderCalendarDataAdapter.setHighLightResid(highLightResid, defaultResid);
    }

    /**
     * 设置数据
     */
    public void setData(RiderCalendarDataSet riderCalendarDataSet) {
        // The month numbers are copied into fields; the cell list is kept by reference and
        // refreshView then hands it to the adapter.
        year = riderCalendarDataSet.year;
        month = riderCalendarDataSet.month;
        preMonth = riderCalendarDataSet.preMonth;
        nextMonth = riderCalendarDataSet.nextMonth;
        mRiderCalendarCells = riderCalendarDataSet.riderCalendarCells;
        refreshView();
    }

    /**
     * 通知数据更新
     */
    public void notifyDataSetChanged() {
        mRiderCalendarDataAdapter.notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // The adapter receives null as its group; a later setData with new cells brings the grid
        // back.
        mRiderCalendarCells = null;
        mRiderCalendarDataAdapter.setGroup(mRiderCalendarCells);
    }

    /**
     * 初始化 view
     */
    public void initView() {
        mGridView = (GridView) View.inflate(mContext, R.layout.pager_calendar_view, this)
                .findViewById(R.id.calendar_grid);
        // A transparent selector hides the grid's own press highlight, leaving cell looks to the
        // resources given through setThemeResid.
        mGridView.setSelector(android.R.color.transparent);
        // create the adapter
        mRiderCalendarDataAdapter = new RiderCalendarDataAdapter(mContext);
        // and make UI refresh itself
        mGridView.setAdapter(mRiderCalendarDataAdapter);
        // bind click listener
        mRiderCalendarDataAdapter.setOnItemClickListener(mOnDateClickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView binds it to the adapter.
     */
    private View.OnClickListener mOnDateClickListener = new DateClickListener(this);

    /**
     * 刷新视图
     */
    public void refreshView() {
        mRiderCalendarDataAdapter.setGroup(mRiderCalendarCells);
    }

    /**
     * 通知选择的 Cell 变化
     */
    final void notifySelectedCell(RiderCalendarCell newSelectedCell) {
        // Listeners run synchronously, in the order they were added; adding or removing one from
        // inside a callback makes this for-each iterator throw ConcurrentModificationException.
        for (final OnSelectCellChangedListener listener : mSelectedCellChangedListeners) {
            listener.onSelectCellChanged(newSelectedCell);
        }
    }
}
