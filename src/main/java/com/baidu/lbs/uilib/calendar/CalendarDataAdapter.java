/*
 * Binds a flat list of RiderCalendarCell values to grid items. Each item is a TextView that shows
 * its cell's day, carries that cell as its tag and reports clicks to one shared listener. Each
 * bind styles the item from the cell's flags: out-of-month cells are blank, disabled ones grey,
 * today gets the default background, and the selection gets the highlight. setGroup replaces the
 * whole list and notifies the grid.
 */
package com.baidu.lbs.uilib.calendar;

import com.baidu.waimai.logisticslib.view.calendar.RiderCalendarCell;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description :
 * 用列表显示日历内容方法:
 * 基于ListView/GridView 实现
 */
@SuppressWarnings("unused")
public class CalendarDataAdapter extends BaseAdapter implements Serializable {

    // Data Group
    private List<RiderCalendarCell> mGroup = new ArrayList<RiderCalendarCell>();

    // Context
    private Context mContext;

    // the high-light style resources id
    private int mHighLightResid;

    // the default style resources id
    private int mDefaultResid;

    // item click listener
    private View.OnClickListener mOnClickListener;

    public CalendarDataAdapter(Context context){
        mContext = context;
    }

    /**
     * setHighLightResid
     *
     * @param highLightResid high-light Drawable Resource id
     * @param defaultResid   Default Drawable Resource id
     */
    public void setHighLightResid(int highLightResid, int defaultResid) {
        mHighLightResid = highLightResid;
        mDefaultResid = defaultResid;
    }

    /**
     * setOnClickListener
     *
     * @param onClickListener OnClickListener
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * add the CalendarItem into the Adapter
     *
     * @param cells calendarCells
     */
    public void setGroup(List<RiderCalendarCell> cells) {
        // Clearing first means a null or empty input leaves an empty grid.
        mGroup.clear();
        if (cells != null && cells.size() > 0) {
            mGroup.addAll(cells);
        }
        notifyDataSetChanged();
    }

    /**
     * add the CalendarItem into the Adapter
     *
     * @param cells calendarCells
     */
    public void setGroup(RiderCalendarCell[] cells) {
        if (cells != null) {
            // ArrayList.addAll copies the elements into mGroup, so later changes to the caller's
            // array do not show.
            setGroup(Arrays.asList(cells));
        } else {
            // The cast selects the List overload instead of recursing into this one.
            setGroup((List<RiderCalendarCell>) null);
        }
    }

    /**
     * Item ViewHolder
     */
    private class ViewHolder {
        TextView textView;
    }

    /**
     * getView for the list item
     *
     * @param position position
     * @param convertView View
     * @param parent ViewGroup
     * @return View for the User
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled views reuse their holder, so findViewById runs only when an item view is
        // inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.calendar_grid_item, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.calendar_grid_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RiderCalendarCell cell = (RiderCalendarCell) getItem(position);
        if (cell != null) {
            // The click listener reads the tapped cell back through getTag.
            viewHolder.textView.setTag(cell);
            viewHolder.textView.setOnClickListener(mOnClickListener);
            viewHolder.textView.setText(cell.day+"");

            // Out-of-month cells show no number. Cells built by CalendarAdapter also have isEnable
            // false, so they stay disabled below.
            if (cell.witchMonth != CalendarHelper.CUR_MONTH) {
                viewHolder.textView.setText(null);
                viewHolder.textView.setEnabled(false);
            }

            if (cell.isEnable) {
                viewHolder.textView.setTextColor(Color.parseColor("#333333"));
                viewHolder.textView.setEnabled(true);
            } else {
                viewHolder.textView.setTextColor(Color.parseColor("#d9d9d9"));
                viewHolder.textView.setEnabled(false);
            }

            // Every bind resets the background, because a recycled view may still carry the
            // previous cell's style.
            if (cell.isDefault) {
                viewHolder.textView.setBackgroundResource(mDefaultResid);
            } else {
                viewHolder.textView.setBackgroundColor(Color.WHITE);
            }

            // Selection is applied last so it overrides the grey text and default background; a
            // selected today shows the highlight.
            if (cell.isSelected) {
                viewHolder.textView.setBackgroundResource(mHighLightResid);
                viewHolder.textView.setTextColor(Color.WHITE);
                viewHolder.textView.setEnabled(true);
            }
        }

        return convertView;
    }

    /**
     * @return number of calendar cells
     */
    @Override
    public int getCount() {
        return mGroup.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, and getView then leaves the view as it is.
        return (position >= 0 && position < mGroup.size()) ? mGroup.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
