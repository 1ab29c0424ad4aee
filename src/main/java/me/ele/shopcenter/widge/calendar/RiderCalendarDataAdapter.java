/*
 * Binds a list of RiderCalendarCell objects to a grid, one inflated calendar_grid_item per cell.
 * setGroup replaces the list and triggers a redraw. getView then styles each cell from its
 * witchMonth, isEnable and isSelected flags, and attaches the setOnItemClickListener listener only
 * to enabled cells. Each cell is stored as the tag of its item layout, which is how the click
 * handler learns which day was tapped.
 */
package me.ele.shopcenter.widge.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ele.shopcenter.R;

public class RiderCalendarDataAdapter extends BaseAdapter implements Serializable{
    
  private Context mContext;
  private List<RiderCalendarCell> mGroup = new ArrayList<RiderCalendarCell>();
  private View.OnClickListener mOnClickListener;
  private int mHighLightResid;
  private int mDefaultResid;

  /**
   * mHighLightResid becomes the background of a selected, enabled cell.
   */
  public void setHighLightResid(int mHighLightResid , int mDefaultResid) {
    this.mHighLightResid = mHighLightResid;
    this.mDefaultResid = mDefaultResid;
  }

  public void setOnItemClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }

    public RiderCalendarDataAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The adapter keeps its own list of the same cell objects, so later flag changes on them show
     * after the next notify.
     */
    public void setGroup(List<RiderCalendarCell> group) {
        mGroup.clear();
        if (group != null && group.size() > 0) {
            mGroup.addAll(group);
        }
        notifyDataSetChanged();
    }

  /**
   * A null array clears the grid, the same as a null list.
   */
  public void setGroup(RiderCalendarCell[] group) {
    if (group != null) {
      setGroup(Arrays.asList(group));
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
    // Positions out of range return null, and getView skips them.
    return position >= 0 && position < mGroup.size() ? mGroup.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    View view;
    // Holder reuse means each item view is inflated once and its children are looked up once.
    if (convertView == null) {
      view = View.inflate(this.mContext, R.layout.calendar_grid_item, null);
      holder = new ViewHolder();
      holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_calendar);
      holder.dayText = (TextView) view.findViewById(R.id.calendar_grid_item_tv);
      holder.countText = (TextView) view.findViewById(R.id.calendar_grid_item_tv_count);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }
    RiderCalendarCell cell = (RiderCalendarCell) getItem(position);
    if (cell != null) {
      // The page view's click listener reads this tag back.
      holder.itemLayout.setTag(cell);
      holder.dayText.setText("" + cell.day);
      // Days from neighbouring months are shown blank and cannot be clicked.
      if (cell.witchMonth != MonthType.Error) {
        holder.dayText.setText("");
        holder.countText.setText("");
        holder.itemLayout.setOnClickListener(null);
      }

      if (cell.isEnable) {
        if (cell.isSelected) {//选中
          holder.itemLayout.setBackgroundResource(mHighLightResid);
          holder.dayText.setTextColor(Util.getColor(R.color.white));
          holder.itemLayout.setOnClickListener(mOnClickListener);
        } else {//不选中
          holder.itemLayout.setBackgroundResource(R.color.white);
          holder.dayText.setTextColor(Color.parseColor("#333333"));
          holder.itemLayout.setOnClickListener(mOnClickListener);
          // Replaces the plain white background set just before with the normal-state selector.
          holder.itemLayout.setBackgroundResource(R.drawable.calendar_grid_item_normal_selector);
        }
      } else {//不可用
        holder.itemLayout.setBackgroundResource(R.color.white);
        // Disabled days stay visible in light grey but take no clicks.
        holder.dayText.setTextColor(Color.parseColor("#d9d9d9"));
        holder.itemLayout.setOnClickListener(null);
        holder.countText.setText("");
      }
    }
    return view;
  }

  private class ViewHolder {

    LinearLayout itemLayout;
    TextView     dayText;
    TextView     countText;
  }
}
