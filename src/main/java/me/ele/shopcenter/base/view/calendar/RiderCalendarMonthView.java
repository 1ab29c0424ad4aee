/*
 * Shows one month of calendar cells in a grid and passes taps on enabled cells to registered
 * listeners. setData copies a CalendarPageData's year, month, neighbouring months and cell list
 * into fields, then refreshGrid hands the cells to the grid adapter; clear empties both. Taps
 * reach cellClickListener through the adapter, which marks the tapped cell selected and calls
 * notifyCellClicked, which calls each listener in order of registration. At the top of each
 * method, a hook check can forward the call and skip the body.
 */
package me.ele.shopcenter.base.view.calendar;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import model.CalendarPageData;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class RiderCalendarMonthView extends LinearLayout {
    private transient static ISurgeon $surgeonFlag;
    private Context context;

    private GridView gridView;

    private RiderCalendarDataAdapter adapter;

    private int year, month, prevMonth, nextMonth;

    private List<RiderCalendarCell> cells;

    private List<OnCellSelectListener> listeners = new ArrayList<>();

    /**
     * Set on the adapter in initView. It relies on each item view carrying its RiderCalendarCell
     * as its tag, and it ignores views without a tag or with a disabled cell. Only the tapped
     * cell's isSelected is set here; other cells are not cleared by this listener.
     */
    private OnClickListener cellClickListener = new OnClickListener() {
        private transient static ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[] { this, v});
                return;
            }
            RiderCalendarCell cell = (RiderCalendarCell) v.getTag();
            if (cell == null) {
                return;
            }
            if (!cell.isEnable) {
                return;
            }

            cell.isSelected = true;
            notifyCellClicked(cell);
        }
    };

    public RiderCalendarMonthView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void notifyCellClicked(RiderCalendarCell cell) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[] { this, cell});
            return;
        }
        for (OnCellSelectListener l : listeners) {
            l.onCellSelected(cell);
        }
    }

    /**
     * The contains check uses equals, so a listener registered twice is still called once per tap.
     */
    public void addOnCellSelectListener(OnCellSelectListener l) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[] { this, l});
            return;
        }
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * The adapter gets null, so the grid is empty until setData is called again; the year and
     * month fields are kept.
     */
    public void clear() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[] { this});
            return;
        }
        cells = null;
        adapter.setGroup(null);
    }

    public void initView() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[] { this});
            return;
        }
        // Passing this as the root attaches the inflated layout inside this LinearLayout, so the
        // grid is found under it.
        View view = View.inflate(context, LayoutIds.base_pager_calendar_view, this);
        gridView = (GridView) view.findViewById(ViewIds.calendar_grid);
        // A transparent selector removes the grid's default pressed highlight.
        gridView.setSelector(android.R.color.transparent);
        adapter = new RiderCalendarDataAdapter(context);
        gridView.setAdapter(adapter);

        adapter.setOnItemClickListener(cellClickListener);
    }

    /**
     * data must be non-null. The cell list is stored by reference, so flags later changed on
     * data.cells show after the next refreshGrid or setData.
     */
    public void setData(CalendarPageData data) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[] { this, data});
            return;
        }
        this.year = data.year;
        this.month = data.month;
        this.prevMonth = data.prevMonth;
        this.nextMonth = data.nextMonth;
        this.cells = data.cells;
        refreshGrid();
    }

    /**
     * Re-sends the stored list, which is null after clear.
     */
    public void refreshGrid() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[] { this});
            return;
        }
        adapter.setGroup(cells);
    }

    public void setHighlight(int resid1, int resid2) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[] { this, resid1, resid2});
            return;
        }
        adapter.setHighLightResid(resid1, resid2);
    }

    public interface OnCellSelectListener {

        void onCellSelected(RiderCalendarCell cell);
    }
}
