/*
 * Builds a date-range picker: a title bar over a 7-column grid that lists every day from the first
 * of the month three months back up to today. Each month starts with a full-width header row and
 * is padded with blank cells so that each day sits under its weekday. Taps drive a start/end state
 * machine kept in startDate and endDate, which set CalendarDay states; the adapter colors each
 * cell from its state on every rebind. The confirm button hands the range to the listener as
 * yyyy-MM-dd strings, and setDateRange restores a range from such strings and shows the view.
 */
package me.ele.shopcenter.order.view.ordercalendar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.toast.ToastHelper;
import tracking.UtTracker;
import model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.view.TitleView;

public class OrderCalendarView extends FrameLayout {

    private static final String logTag = OrderCalendarView.class.getSimpleName() + "_LOG";
    /**
     * Static so that the static adapter's DayViewHolder can read them; each new view overwrites
     * the values for all instances.
     */
    private static int cellWidth = 0;
    private static int cellHeight = 0;

    TitleView titleView;
    RecyclerView recyclerView;
    OrderCalendarAdapter adapter;
    /**
     * Current selection; both point at entries of adapter.items, so the range methods can find
     * them with indexOf.
     */
    private CalendarDay startDate;
    private CalendarDay endDate;
    OnDateSelectedListener listener;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public OrderCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCalendarView(Context context, AttributeSet attributeSet, int defStyledef) {
        super(context, attributeSet, defStyledef);
        initView(context);
    }

    public TitleView getTitleView() {
        return titleView;
    }

    private void initView(Context context) {
        // 计算格子宽度（7列）
        cellWidth = (int) Math.ceil(CommonUtils.getScreenWidth() / 7d);
        float magicNum = 1.132075471698f;// f = Hv/Wv 代表高宽比
        cellHeight = (int) Math.ceil(cellWidth * magicNum);

        // Inflated without attaching and then added by hand, so the layout's views become children
        // of this FrameLayout and findViewById below finds them.
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.or_order_calendar, this, false);

        addView(rootView);

        titleView = findViewById(ViewIds.title_view);

        setupTitle();

        recyclerView = findViewById(ViewIds.recyclerView);

        // 创建Adapter
        adapter = new OrderCalendarAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        // Reads adapter.items by position, so the list must be filled before the first layout
        // pass; item 144 does that.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 让月份标题占满7列
                if (CalendarDay.TYPE_MONTH == adapter.items.get(position).getType()) {
                    return 7;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // LastRowSpacingDecoration subtracts this count from the item total before it works out
        // the size of the last row.
        adapter.setFooterCount(4);// 计算最后一行时减去的项数

        // Both arguments are ignored; createDays also sets startDate to today's cell as a side
        // effect.
        adapter.items.addAll(createDays("","")); // 加载数据

        recyclerView.addItemDecoration(new StickyHeaderDecoration());
        recyclerView.addItemDecoration(new LastRowSpacingDecoration(7));

        // The click position is the holder's layout position and indexes adapter.items directly.
        adapter.setOnItemClickListener(new OrderCalendarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                selectDay(adapter.items.get(pos));
            }
        });

        // The last item is today or a blank after it, so the grid opens on the newest month.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void setupTitle() {
        titleView.setBackgroundColor(ResourceUtils.getColor(ColorIds.white));
        titleView.setMidTextColor(ResourceUtils.getColor(ColorIds.black_22));
        titleView.setRightTextColor(ResourceUtils.getColor(ColorIds.black_33));
        titleView.setBottomLineVisibility(View.VISIBLE);
        titleView.setRightViewText("确定");
        titleView.setMidText("选择查询日期");
        titleView.setLeftTextBg(DrawableIds.base_pt_com_title_left_back_arrow_deep);

        // Back only hides the view and resets the cell states; startDate and endDate keep their
        // references.
        titleView.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        // Confirm hides first, so the empty-date toast appears with the picker already gone.
        titleView.setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);

                confirmSelection();
            }
        });
    }


    /**
     * 点击变色
     */
    private void selectDay(CalendarDay item) {

        // The event is sent for every tap, before month headers and blanks are filtered out.
        UtTracker.trackPageEvent("pg_myorderlist", "myorder_date_ck");

        if (item.getType() == CalendarDay.TYPE_MONTH || TextUtils.isEmpty(item.getDayText())) return;

        // No start: the tap becomes the start. Start but no end: an earlier day moves the start
        // there, a later day becomes the end and fills the range, and the same cell does nothing.
        // Both set: the old range is cleared and the tap begins a new one.
        if (startDate == null) {
            startDate = item;
            item.setState(CalendarDay.STATE_START);
        } else if (endDate == null) {
            // 重复点击不处理
            if (startDate != item) {
                // Day cells all hold midnight times, so comparing milliseconds orders them by
                // calendar day.
                if (item.getDate().getTime() < startDate.getDate().getTime()) {
                    // 起点重新开始
                    startDate.setState(CalendarDay.STATE_NONE);
                    startDate = item;
                    item.setState(CalendarDay.STATE_START);
                } else {
                    endDate = item;
                    item.setState(CalendarDay.STATE_END);
                    highlightRange();
                }
            }
        } else if (startDate != null && endDate != null) {
            clearRange();

            startDate.setState(CalendarDay.STATE_NONE);
            startDate = null;

            endDate.setState(CalendarDay.STATE_NONE);
            endDate = null;

            startDate = item;
            item.setState(CalendarDay.STATE_START);
        }

        // States can change on cells far apart, so every item is rebound.
        adapter.notifyDataSetChanged();
    }


    /**
     * 创建日期数据
     */
    private List<CalendarDay> createDays(String currentMonth, String lastMonth) {
        // Each month adds a header item, leading blanks, its days, and trailing blanks when its
        // last day is listed.
        List<CalendarDay> dayList = new ArrayList<>();
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy-MM");
            Calendar gcDateStart = Calendar.getInstance();
            {
                gcDateStart.add(Calendar.MONTH, -3);
            }
            Date startDate = new Date(gcDateStart.getTimeInMillis());
            Calendar gc = Calendar.getInstance();
            {
                gc.setTime(new Date());
            }
            Date endDate = new Date(gc.getTimeInMillis());
            // Formatting and re-parsing drops the time of day, so today becomes local midnight and
            // equals today's cell time in the loop bounds.
            endDate = sdf.parse(sdf.format(endDate));
            gc.setTime(sdf.parse(sdf.format(startDate)));
            gc.set(Calendar.DAY_OF_MONTH, 1); // 修改成每月开始

            Calendar gcTemp = Calendar.getInstance();

            // One pass per month; gc stays on the 1st, so the loop ends once a month starts after
            // today.
            while (gc.getTimeInMillis() <= endDate.getTime()) {

                // Header item: its date is the 1st of the month and its key is yyyy-MM, which both
                // the header text and every cell of the month share.
                CalendarDay dateBean = new CalendarDay();
                dateBean.setDate(gc.getTime());
                dateBean.setMonthKey(sdfMonth.format(dateBean.getDate()));
                dateBean.setType(CalendarDay.TYPE_MONTH); // 创建月份信息
                // 添加月份信息
                dayList.add(dateBean);

                gcTemp.setTime(gc.getTime());
                gcTemp.set(Calendar.DAY_OF_MONTH, 1); // 每月开始

                Date lastDay = gc.getTime();
                // Example: from the 1st of a 30-day month, one month on is the 1st of the next
                // month, and one day back is the 30th.
                gcTemp.add(Calendar.MONTH, 1); // 下一月
                gcTemp.add(Calendar.DAY_OF_MONTH, -1); // 前一天
                lastDay = gcTemp.getTime();// 下一个月的前一天作为本月的最后一天
                // lastDay is still inside the month, so this moves gcTemp back to the 1st of the
                // same month.
                gcTemp.set(Calendar.DAY_OF_MONTH, 1); // 修改成每月开始

                // 本月添加天数
                while (gcTemp.getTimeInMillis() <= lastDay.getTime() && gcTemp.getTimeInMillis() <= endDate.getTime()) {
                    // 补足第一个星期的数据（当前月的第一天）
                    if (1 == gcTemp.get(Calendar.DATE)) {
                        // Weeks start on Sunday: a month whose 1st is a Wednesday (4) gets 3
                        // blanks, putting day 1 in the fourth column; a Sunday start matches no
                        // case and gets none.
                        switch (gcTemp.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.MONDAY: // 2
                                addPlaceholders(dayList, 1, dateBean.getMonthKey());
                                break;
                            case Calendar.TUESDAY: // 3
                                addPlaceholders(dayList, 2, dateBean.getMonthKey());
                                break;
                            case Calendar.WEDNESDAY: // 4
                                addPlaceholders(dayList, 3, dateBean.getMonthKey());
                                break;
                            case Calendar.THURSDAY: // 5
                                addPlaceholders(dayList, 4, dateBean.getMonthKey());
                                break;
                            case Calendar.FRIDAY: // 6
                                addPlaceholders(dayList, 5, dateBean.getMonthKey());
                                break;
                            case Calendar.SATURDAY: // 7
                                addPlaceholders(dayList, 6, dateBean.getMonthKey());
                                break;
                        }
                    }
                    // 创建天数
                    CalendarDay dayBean = new CalendarDay();
                    dayBean.setDate(gcTemp.getTime());
                    dayBean.setDayText(gcTemp.get(Calendar.DAY_OF_MONTH) + "");
                    dayBean.setMonthKey(dateBean.getMonthKey()); // 每天都分配一个月份key！！！
                    dayList.add(dayBean);

                    // 补足最后一个星期的数据（当前月的最后一天）
                    if (gcTemp.getTimeInMillis() == lastDay.getTime()) {
                        // Fills the row to Saturday: 7 minus DAY_OF_WEEK blanks, Saturday gets
                        // none. Only reached when the month's last day is listed, so the current
                        // month, which stops at today, gets them only when today ends the month.
                        switch (gcTemp.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.SUNDAY:// 1
                                addPlaceholders(dayList, 6, dateBean.getMonthKey());
                                break;
                            case Calendar.MONDAY:
                                addPlaceholders(dayList, 5, dateBean.getMonthKey());
                                break;
                            case Calendar.TUESDAY:
                                addPlaceholders(dayList, 4, dateBean.getMonthKey());
                                break;
                            case Calendar.WEDNESDAY:
                                addPlaceholders(dayList, 3, dateBean.getMonthKey());
                                break;
                            case Calendar.THURSDAY:
                                addPlaceholders(dayList, 2, dateBean.getMonthKey());
                                break;
                            case Calendar.FRIDAY:// 6
                                addPlaceholders(dayList, 1, dateBean.getMonthKey());
                                break;
                        }
                    }
                    // Moves to the next day; this can cross into the next month, where the loop
                    // condition stops it.
                    gcTemp.add(Calendar.DAY_OF_MONTH, 1);
                }

                // gc is on the 1st, so adding a month lands on the 1st of the next month.
                gc.add(Calendar.MONTH, 1); // 下一个月
            }
        } catch (Throwable e) {
            Log.e(logTag, "createDaysData ", e);
        }

        if (dayList.size() > 0) {
            // The last day cell is today; trailing blanks after it, added when today ends the
            // month, are skipped.
            int lastIndex = dayList.size() - 1;
            while (lastIndex > 0 && TextUtils.isEmpty(dayList.get(lastIndex).getDayText())) lastIndex--;
            // The try block's local startDate is out of scope here, so today's cell is written to
            // the field and shows as the preselected start, with its state text.
            CalendarDay selectedCalendarDay = dayList.get(lastIndex);
            selectedCalendarDay.setShowStateText(true);
            startDate = selectedCalendarDay;
            selectedCalendarDay.setState(CalendarDay.STATE_START);
        }

        return dayList;
    }

    /**
     * 补足一个星期的数据（当前月的第一天或者最后一天）
     */
    private void addPlaceholders(List<CalendarDay> dayList, int count, String monthKey) {
        // Blanks get a month key but no date and no day text; selectDay ignores them,
        // highlightRange skips them, and restoreSelection passes over them.
        for (int i = 0; i < count; i++) {
            CalendarDay dayBean = new CalendarDay(); // 空数据，占位
            dayBean.setMonthKey(monthKey);
            dayList.add(dayBean);
        }
    }

    /**
     * Resets start, end and every item between them by list index; if the end's index is not after
     * the start's, only the two ends are reset. Callers null the fields when they need to.
     */
    private void clearRange() {

        if (endDate != null && startDate != null) {
            int indexStart = adapter.items.indexOf(startDate);
            startDate.setState(CalendarDay.STATE_NONE); // 清除state
            int indexEnd = adapter.items.indexOf(endDate);
            endDate.setState(CalendarDay.STATE_NONE); // 清除state
            for (int i = indexStart + 1; i < indexEnd; i++) {
                CalendarDay data = adapter.items.get(i);
                data.setState(CalendarDay.STATE_NONE); // 清除state
            }
        } else if (endDate != null || startDate != null) {
            if (endDate != null) endDate.setState(CalendarDay.STATE_NONE); // 清除state
            if (startDate != null) startDate.setState(CalendarDay.STATE_NONE); // 清除state
        }
    }

    // 划定日期区间
    private void highlightRange() {
        if (endDate != null && startDate != null) {
            int indexStart = adapter.items.indexOf(startDate);
            int indexEnd = adapter.items.indexOf(endDate);
            // Only cells strictly between the two ends change, and cells without day text, such as
            // blanks, are left as they are.
            for (int i = indexStart + 1; i < indexEnd; i++) {
                CalendarDay data = adapter.items.get(i);
                if (!TextUtils.isEmpty(data.getDayText()))
                    data.setState(CalendarDay.STATE_IN_RANGE);
            }
        } else if (endDate != null || startDate != null) {
            // With only one end set, it just reapplies that end's own state.
            if (endDate != null) endDate.setState(CalendarDay.STATE_END);
            if (startDate != null) startDate.setState(CalendarDay.STATE_START);
        }
    }

    // 确定
    private void confirmSelection() {
        UtTracker.trackPageEvent("pg_myorderlist", "myorder_date_select_ck");

        // With no start, a toast is shown and the listener gets nothing.
        if (startDate == null) {
            ToastHelper.showShort("查询日期不能为空");
        } else if (startDate != null && endDate == null) {
            // 仅选择了单日
            if (listener != null)
                listener.onRangeSelected(dateFormat.format(startDate.getDate()), dateFormat.format(startDate.getDate()));
        } else if (startDate != null && endDate != null) {
            if (listener != null)
                listener.onRangeSelected(dateFormat.format(startDate.getDate()), dateFormat.format(endDate.getDate()));
        }
    }

    // 隐藏日期控件
    private void hide() {
        setVisibility(View.GONE);

        clearRange();
    }

    public void setDateRange(String startDate, String endDate) {
        // Only the case where both strings are empty is rejected; otherwise the missing one copies
        // the other, so a query for one day has the same start and end.
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            ToastHelper.showShort("日期不能为空");
            return;
        }
        // 单独一个日期也能查询
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {

        } else {
            if (TextUtils.isEmpty(startDate)) startDate = endDate;
            if (TextUtils.isEmpty(endDate)) endDate = startDate;
        }

        if (adapter == null || adapter.items == null || adapter.items.size() <= 0) return;

        // 清除上一次范围显示
        clearRange();

        restoreSelection(startDate, endDate, adapter.items);

        setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();

        // Found again after the restore, because restoreSelection may have moved the fields to
        // other items.
        int indexStart = adapter.items.indexOf(this.startDate);
        int indexEnd = adapter.items.indexOf(this.endDate);

        // With a start index of 30 or more, the grid jumps to the start and then on to the end, so
        // it ends up showing the end.
        if (indexStart < 30) {
            recyclerView.scrollToPosition(indexStart); // 移动到目标位置
        } else {
            recyclerView.scrollToPosition(indexStart); // 先移动到附近位置
            recyclerView.scrollToPosition(indexEnd);
        }
    }

    /**
     * 根据开始、结束日期还原起始日期数据
     */
    private void restoreSelection(String startDate, String endDate, List<CalendarDay> items) {
        // Months are skipped by type and blanks by their null date; each day cell is compared by
        // its yyyy-MM-dd text. With equal strings the same cell gets START and then END, both
        // fields point at it, and highlightRange has nothing in between to fill.
        if (null == items || items.size() <= 0) return;

        for (CalendarDay calendarDay : items) {
            if (null == calendarDay) continue;
            if (null == calendarDay.getDate()) continue;
            if (calendarDay.getType() == CalendarDay.TYPE_DAY) {
                String dataDate = dateFormat.format(calendarDay.getDate());
                if (TextUtils.equals(startDate, dataDate)) {
                    calendarDay.setState(CalendarDay.STATE_START);
                    this.startDate = calendarDay;
                }
                if (TextUtils.equals(endDate, dataDate)) {
                    calendarDay.setState(CalendarDay.STATE_END);
                    this.endDate = calendarDay;
                }
            }
        }

        // 划定最新范围
        highlightRange();

    }

    public void setOnDateSelectedListener(OnDateSelectedListener lis) {
        this.listener = lis;
    }

    public interface OnDateSelectedListener {
        void onRangeSelected(String startDate, String endDate);
    }

    /**
     * Holds one flat list of month headers, blanks and days; the view type comes from each item's
     * type, and the owning view changes item states directly and then asks for a rebind.
     */
    public static class OrderCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<CalendarDay> items = new ArrayList<>();

        private int footerCount = 0;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == CalendarDay.TYPE_DAY) {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.or_order_calendar_item_day, parent, false);
                final DayViewHolder holder = new DayViewHolder(view);
                // Month headers report clicks too; the owning view's selectDay ignores them.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
                });
                return holder;
            } else if (viewType == CalendarDay.TYPE_MONTH) {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.or_order_calendar_item_month, parent, false);
                final MonthViewHolder holder = new MonthViewHolder(view);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
                });
                return holder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Month rows show their yyyy-MM key; all other holders are treated as day cells.
            if (holder instanceof MonthViewHolder) {
                MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
                monthViewHolder.monthText.setText(items.get(position).getMonthKey());
            } else {
                DayViewHolder dayViewHolder = (DayViewHolder) holder;
                dayViewHolder.dayText.setText(items.get(position).getDayText());

                dayViewHolder.stateText.setVisibility(View.GONE);

                CalendarDay calendarDay = items.get(position);

                if (calendarDay.isShowStateText()) {
                    dayViewHolder.stateText.setVisibility(View.VISIBLE);
                } else {
                    dayViewHolder.stateText.setVisibility(View.GONE);
                }
                // Each branch sets all three colors, so a recycled holder keeps no color from the
                // cell it showed before.
                if (calendarDay.getState() == CalendarDay.STATE_START || calendarDay.getState() == CalendarDay.STATE_END) {
                    dayViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(ColorIds.color_00ABF5));
                    dayViewHolder.dayText.setTextColor(Color.WHITE);
                    dayViewHolder.stateText.setTextColor(Color.WHITE);
                } else if (calendarDay.getState() == CalendarDay.STATE_IN_RANGE) {
                    dayViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(ColorIds.color_D9EFFF));
                    dayViewHolder.dayText.setTextColor(ResourceUtils.getColor(ColorIds.color_00ABF5));
                    dayViewHolder.stateText.setTextColor(Color.WHITE);
                } else {
                    dayViewHolder.itemView.setBackgroundColor(Color.WHITE);
                    dayViewHolder.dayText.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
                    dayViewHolder.stateText.setTextColor(ResourceUtils.getColor(ColorIds.color_E84827));
                }
            }
        }

        /**
         * Read by LastRowSpacingDecoration; 0 until it is set.
         */
        public int getFooterCount() {
            return footerCount;
        }

        public void setFooterCount(int footerCount) {
            this.footerCount = footerCount;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {
            public TextView monthText;

            public MonthViewHolder(@NonNull View itemView) {
                super(itemView);

                monthText = itemView.findViewById(ViewIds.tv_month);
            }
        }

        public class DayViewHolder extends RecyclerView.ViewHolder {
            public TextView dayText;
            public TextView stateText;

            public DayViewHolder(@NonNull View itemView) {
                super(itemView);

                // The inflate call passes the parent, so the view already has layout params here;
                // each cell is resized to the width and height computed in initView.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = cellWidth;
                layoutParams.height = cellHeight;

                dayText = itemView.findViewById(ViewIds.tv_day);
                stateText = itemView.findViewById(ViewIds.tv_check_in_check_out);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int pos);
        }

        private OnItemClickListener listener;

        public void setOnItemClickListener(OnItemClickListener l) {
            this.listener = l;
        }
    }

}
