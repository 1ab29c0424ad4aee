/*
 * Grid adapter that turns a list of RiderCalendarCell objects into day cells. Each cell shows the
 * day number and, when a shared map holds an entry for the cell's date, an order count suffixed
 * with 单. Callers load cells with either setGroup overload, supply the selected-cell background
 * through setHighLightResid and the click handler through setOnItemClickListener. The
 * date-to-count map is set once for every instance through the static setOrderCountMap. Each
 * public method first asks InstrumentAPI whether the surgeon in $surgeonFlag supports its key; if
 * it does, the call goes to surgeon$dispatch with the receiver and arguments, and the method's own
 * body is skipped.
 */
package me.ele.shopcenter.base.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RiderCalendarDataAdapter extends BaseAdapter implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The adapter's own list of cells; setGroup refills it rather than keeping the caller's list,
     * so later edits to that list do not reach the grid.
     */
    private List<RiderCalendarCell> mGroup = new ArrayList<>();
    /**
     * Background resource for selected, enabled cells, set through setHighLightResid; it stays
     * zero until that call.
     */
    private int mHighLightResid;
    private int mDefaultResid;
    private Context mContext;

    private View.OnClickListener mOnClickListener;
    /**
     * Static, so one map of date strings to count strings is shared by every adapter instance;
     * keys are matched against RiderCalendarCell.getDate(), and a null map means no counts are
     * shown.
     */
    private static HashMap<String, String> orderCountMap;

    public RiderCalendarDataAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return mGroup.size();
    }

    @Override
    public Object getItem(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return surgeon.surgeon$dispatch("8", new Object[]{this, position});
        }
        // Out-of-range positions yield null instead of throwing; getView skips binding when it
        // gets null.
        if (position >= 0 && position < mGroup.size()) {
            return mGroup.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Long) surgeon.surgeon$dispatch("9", new Object[]{this, position});
        }
        // The position doubles as the id, so ids only stay stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (View) surgeon.surgeon$dispatch("5", new Object[]{this, position, convertView, parent});
        }
        ViewHolder holder;
        // A fresh row inflates the grid item layout and keeps its three views in a ViewHolder
        // tagged on the row; a reused row reads that holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            View view = View.inflate(mContext, LayoutIds.base_calendar_grid_item, null);
            convertView = view;
            holder.cellLayout = (LinearLayout) view.findViewById(ViewIds.ll_item_calendar);
            holder.dayText = (TextView) view.findViewById(ViewIds.calendar_grid_item_tv);
            holder.countText = (TextView) view.findViewById(ViewIds.calendar_grid_item_tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RiderCalendarCell cell = (RiderCalendarCell) getItem(position);
        if (cell != null) {
            // The cell layout is the view that receives mOnClickListener, so the listener can read
            // the clicked cell from this tag.
            holder.cellLayout.setTag(cell);
            holder.dayText.setText(cell.day + "");
            // Cells outside the displayed month show no text and are not clickable
            if (cell.witchMonth != calendarmodel.MonthType.CURRENT_MONTH) {
                holder.dayText.setText("");
                holder.countText.setText("");
                holder.cellLayout.setOnClickListener(null);
            }

            // Disabled cells get gray text, no listener and no count. Enabled cells always get
            // mOnClickListener; selected ones use the highlight background with white text,
            // unselected ones the normal selector background with dark text.
            if (cell.isEnable) {
                if (cell.isSelected) {
                    holder.cellLayout.setBackgroundResource(mHighLightResid);
                    holder.dayText.setTextColor(mContext.getResources().getColor(ColorIds.white));
                    if (orderCountMap != null) {
                        // Count rule: a map value of "3" gives "3单", "0" gives "0单", and a missing
                        // or empty value hides the count view.
                        if (!TextUtils.isEmpty(orderCountMap.get(cell.getDate()))) {
                            holder.countText.setVisibility(View.VISIBLE);
                            if (!"0".equals(orderCountMap.get(cell.getDate())) && !TextUtils.isEmpty(orderCountMap.get(cell.getDate()))) {
                                holder.countText.setText(orderCountMap.get(cell.getDate()) + "单");
                            } else {
                                holder.countText.setText("0单");
                            }
                        } else {
                            holder.countText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.countText.setVisibility(View.GONE);
                    }
                    holder.cellLayout.setOnClickListener(mOnClickListener);
                    // Set after the count branch, so the count is white on the highlight whether
                    // it shows a number or zero.
                    holder.countText.setTextColor(mContext.getResources().getColor(ColorIds.white));
                } else {
                    holder.cellLayout.setBackgroundColor(mContext.getResources().getColor(ColorIds.white));

                    holder.dayText.setTextColor(Color.parseColor("#333333"));

                    holder.cellLayout.setOnClickListener(mOnClickListener);
                    if (orderCountMap != null) {
                        if (!TextUtils.isEmpty(orderCountMap.get(cell.getDate()))) {
                            holder.countText.setVisibility(View.VISIBLE);
                            // Unselected cells color the count: red for a non-zero value, gray for
                            // "0".
                            if (!"0".equals(orderCountMap.get(cell.getDate())) && !TextUtils.isEmpty(orderCountMap.get(cell.getDate()))) {
                                holder.countText.setText(orderCountMap.get(cell.getDate()) + "单");
                                holder.countText.setTextColor(mContext.getResources().getColor(ColorIds.red));
                            } else {
                                holder.countText.setText("0单");
                                holder.countText.setTextColor(mContext.getResources().getColor(ColorIds.gray));
                            }
                        } else {
                            holder.countText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.countText.setVisibility(View.GONE);
                    }
                    // Applied after the white background color set above, so this selector is the
                    // background that stays.
                    holder.cellLayout.setBackgroundResource(DrawableIds.base_calendar_grid_item_normal_selector);
                }
            } else {
                holder.cellLayout.setBackgroundResource(ColorIds.white);
                holder.dayText.setTextColor(Color.parseColor("#d9d9d9"));
                holder.cellLayout.setOnClickListener(null);
                holder.countText.setText("");
            }

        }
        return convertView;
    }

    public void setGroup(List<RiderCalendarCell> group) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, group});
            return;
        }
        // Clearing first means a null or empty list leaves the grid empty; notifyDataSetChanged
        // then redraws either way.
        mGroup.clear();
        if (group != null && group.size() > 0) {
            mGroup.addAll(group);
        }
        notifyDataSetChanged();
    }

    public void setHighLightResid(int highLightResid, int defaultResid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, highLightResid, defaultResid});
            return;
        }
        // getView reads highLightResid at each bind, so a change shows only after the next redraw.
        mHighLightResid = highLightResid;
        mDefaultResid = defaultResid;
    }

    public void setGroup(RiderCalendarCell[] cellGroup) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, cellGroup});
            return;
        }
        if (cellGroup != null) {
            // Arrays.asList only wraps the array; the List overload then copies its elements into
            // mGroup.
            setGroup(Arrays.asList(cellGroup));
        } else {
            // The cast picks the List overload; a bare null would match both setGroup overloads
            // and not compile.
            setGroup((List<RiderCalendarCell>) null);
        }
    }

    public static void setOrderCountMap(HashMap<String,String> orderCountMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{orderCountMap});
            return;
        }
        // Stores the reference itself, so every adapter sees later changes to that map on its next
        // getView; nothing here triggers a redraw.
        RiderCalendarDataAdapter.orderCountMap = orderCountMap;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, onItemClickListener});
            return;
        }
        // Takes effect for rows bound after this call; rows already on screen keep the listener
        // they got when last bound.
        mOnClickListener = onItemClickListener;
    }

    /**
     * Per-row cache of the inflated views, stored as the row's tag.
     */
    private class ViewHolder {
        LinearLayout cellLayout;
        TextView dayText;
        TextView countText;
    }
}
