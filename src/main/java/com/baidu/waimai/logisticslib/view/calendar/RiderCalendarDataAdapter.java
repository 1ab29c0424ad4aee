/*
 * Adapts one month's list of RiderCalendarCell to a grid of day views. Each cell is drawn as one
 * of three kinds: blank filler, enabled (selected or not) and disabled. An order count from a
 * shared static map is shown under enabled days. Views are recycled through a ViewHolder, and one
 * click listener serves every enabled day. The clicked cell is found through the container's tag.
 * setHighLightResid supplies the background for the selected day.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RiderCalendarDataAdapter extends BaseAdapter implements Serializable {
    private List<RiderCalendarCell> mGroup = new ArrayList<RiderCalendarCell>();
    private int mHighLightResid;
    private int mDefaultResid;
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    /**
     * Static, so one map from date key to order count is shared by every adapter instance; keys
     * must match RiderCalendarCell.getDate().
     */
    private static HashMap<String, String> orderCountMap;

    public RiderCalendarDataAdapter(Context context) {
        this.mContext = context;
    }


    public void setHighLightResid(int highId, int defaultId) {
        mHighLightResid = highId;
        mDefaultResid = defaultId;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }


    /**
     * Copies the cells into the adapter's own list, so later changes to the caller's list are not
     * seen until setGroup is called again; null or empty clears the grid.
     */
    public void setGroup(List<RiderCalendarCell> cells) {
        mGroup.clear();
        if (cells != null && cells.size() > 0) {
            mGroup.addAll(cells);
        }
        notifyDataSetChanged();
    }

    public void setGroup(RiderCalendarCell[] cells) {
        if (cells != null) {
            setGroup(Arrays.asList(cells));
        } else {
            setGroup((List<RiderCalendarCell>) null);
        }
    }

    @Override
    public int getCount() {
        return mGroup.size();
    }


    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null, which getView skips, leaving the view as it was.
        if (position >= 0 && position < mGroup.size()) {
            return mGroup.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The three child views are looked up once per inflated view and cached in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.calendar_grid_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item_calendar);
            holder.textView = (TextView) convertView.findViewById(R.id.calendar_grid_item_tv);
            holder.textViewCount = (TextView) convertView.findViewById(R.id.calendar_grid_item_tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RiderCalendarCell item = (RiderCalendarCell) getItem(position);
        if (item != null) {
            // The cell rides on the container's tag so the shared click listener can tell which
            // day was tapped.
            holder.container.setTag(item);
            holder.textView.setText(item.day + "");
            // Filler days from adjacent months are blanked. Cells built by RiderCalendarAdapter
            // are also never enabled, so they go on to the disabled branch.
            if (item.witchMonth != RiderCalendarHelper.CUR_MONTH) {
                //非本月 空白处理
                holder.textView.setText("");
                holder.textViewCount.setText("");
                holder.container.setOnClickListener(null);
            }
            // Recycled views keep earlier styling, so each branch sets the background, text colour
            // and click listener again.
            if (item.isEnable) {
                //可选部分
                if (item.isSelected) {
                    //当前点击
                    holder.container.setBackgroundResource(mHighLightResid);
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.white));

                    // With no map, or no entry for this date, the count is hidden. Otherwise "0"
                    // shows as 0单 and any other value is shown with the 单 suffix.
                    if (orderCountMap == null || TextUtils.isEmpty(orderCountMap.get(item.getDate()))) {
                        holder.textViewCount.setVisibility(View.GONE);
                    } else {
                        holder.textViewCount.setVisibility(View.VISIBLE);
                        if ("0".equals(orderCountMap.get(item.getDate()))
                                || TextUtils.isEmpty(orderCountMap.get(item.getDate()))) {
                            holder.textViewCount.setText("0单");
                        } else {
                            holder.textViewCount.setText(orderCountMap.get(item.getDate()) + "单");
                        }
                    }

                    // 日历点击事件
                    holder.container.setOnClickListener(mOnClickListener);
                    holder.textViewCount.setTextColor(mContext.getResources().getColor(R.color.white));

                } else {
                    holder.container.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    holder.textView.setTextColor(Color.parseColor("#333333"));
                    holder.container.setOnClickListener(mOnClickListener);

                    if (orderCountMap == null || TextUtils.isEmpty(orderCountMap.get(item.getDate()))) {
                        holder.textViewCount.setVisibility(View.GONE);
                    } else {
                        holder.textViewCount.setVisibility(View.VISIBLE);
                        if ("0".equals(orderCountMap.get(item.getDate()))
                                || TextUtils.isEmpty(orderCountMap.get(item.getDate()))) {
                            holder.textViewCount.setText("0单");
                            // Unselected days show a zero count in gray and any other count in
                            // red; the selected branch keeps counts white on the highlight.
                            holder.textViewCount.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            holder.textViewCount.setText(orderCountMap.get(item.getDate()) + "单");
                            holder.textViewCount.setTextColor(mContext.getResources().getColor(R.color.red));
                        }
                    }
                    // Replaces the white background set above, so the selector drawable is what
                    // unselected days end up showing.
                    holder.container.setBackgroundResource(R.drawable.calendar_grid_item_normal_selector);
                }
            } else {
                //不可选
                holder.container.setBackgroundResource(R.color.white);
                holder.textView.setTextColor(Color.parseColor("#d9d9d9"));
                // 日历点击事件
                holder.container.setOnClickListener(null);
                holder.textViewCount.setText("");
            }

        }
        return convertView;
    }

    /**
     * Applies to rows drawn afterwards; grids already on screen keep their old counts until
     * redrawn.
     */
    public static void setOrderCountMap(HashMap<String, String> orderCountMap2) {
        orderCountMap = orderCountMap2;
    }

    private class ViewHolder {
        LinearLayout container;
        TextView textView;
        TextView textViewCount;
    }
}
