/*
 * Shows call statistics for one of the last 30 days. onCreate puts CallHistoryFragment into
 * fl_content, builds a horizontal strip of 30 day cells ending at yesterday, and loads yesterday's
 * counts. Tapping a different cell moves the selection and posts a CallCountEvent with that date
 * on the event bus. It then reloads the month label and the finished and total counts from
 * OrderService. selectedIndex and selectedDayTime hold the current pick and are shared by the
 * holders and loadStatistics.
 */
package me.ele.shopcenter.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.components.BaseRecyclerAdapter;
import me.ele.shopcenter.model.Day;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.ui.widget.pull.PullViewHolder;
import me.ele.shopcenter.util.DialerUtil;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ScreenUtil;
import me.ele.shopcenter.bus.event.CallCountEvent;

@ActivityLayout(R.layout.activity_call_history)
public class CallHistoryActivity extends BaseActivity {

    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_finished_count)
    TextView tvFinishedCount;
    @Bind(R.id.tv_called_count)
    TextView rvCalledCount;
    @Bind(R.id.rv_date)
    RecyclerView rvDate;

    /**
     * selectedIndex starts at the last cell, which is yesterday, matching the selectedDayTime set
     * in onCreate.
     */
    private final int dayCount = 30;
    private int selectedIndex = dayCount - 1;
    private long selectedDayTime;
    private DateAdapter dateAdapter;
    private OrderService statisticsService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new CallHistoryFragment
                ()).commit();
        statisticsService = OrderService.getInstance();
        // One day is 24*60*60*1000 = 86,400,000 ms, the same step setupDateList uses for its last
        // cell.
        selectedDayTime = DialerUtil.currentTimeMillis() - 24 * 60 * 60 * 1000;
        setupDateList();
        loadStatistics();
    }

    /**
     * Each pass steps back one day and inserts at index 0, so the list runs oldest first. With
     * dayCount 30, index 0 is 30 days ago and index 29 is yesterday, which the final scroll brings
     * into view.
     */
    private void setupDateList() {
        long time = DialerUtil.currentTimeMillis();
        List<Day> dayList = new ArrayList<>();
        for (int i = 0; i < dayCount; i++) {
            time = time - 24 * 60 * 60 * 1000;
            Day day = new Day();
            day.setTime(time);
            dayList.add(0, day);
        }

        dateAdapter = new DateAdapter(this);
        dateAdapter.addData(dayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDate.setLayoutManager(layoutManager);
        rvDate.setAdapter(dateAdapter);
        rvDate.scrollToPosition(dayCount - 1);
    }

    /**
     * Reads selectedDayTime, so callers must set it first. The month label changes at once, while
     * the counts change only when the request succeeds.
     */
    private void loadStatistics() {
        tvMonth.setText(PhoneUtils.formatDate("yyyy年MM月", selectedDayTime));
        statisticsService.getDayStatistics(PhoneUtils
                .formatDate("yyyy-MM-dd", selectedDayTime)).subscribe(statistics -> {
            tvFinishedCount.setText("完成单量" + statistics.getOrderFinishedCount());
            rvCalledCount.setText("总呼单量" + statistics.getOrderTotalCount());
        }, throwable -> {
            // failures leave the previous counts shown
        });
    }

    /**
     * Creates DateHolder cells and hands binding to them. Holders of any other type are left
     * unbound.
     */
    private class DateAdapter extends BaseRecyclerAdapter<Day> {

        public DateAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_date_call_history, null);
            return new DateHolder(itemView);
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DateHolder) {
                ((DateHolder) holder).bindItem(position);
            }
        }
    }

    class DateHolder extends PullViewHolder {

        @Bind(R.id.tv_week_name)
        TextView tvWeekName;
        @Bind(R.id.tv_day)
        TextView tvDay;

        public DateHolder(View itemView) {
            super(itemView, false);
            // Each cell gets one seventh of the screen width minus 32 dp, so seven days fit
            // across. Example: a 1080 px screen at 3x density gives (1080 - 96) / 7 = 140 px, with
            // integer division dropping any remainder.
            int screenWidth = ScreenUtil.getScreenWidth(CallHistoryActivity.this.context.getApplicationContext());
            int padding = ScreenUtil.dpToPx(CallHistoryActivity.this.context.getApplicationContext(), 16 * 2);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((screenWidth -
                    padding) / 7, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindItem(int position) {
            Day day = dateAdapter.getItem(position);
            tvWeekName.setText(day.getWeek());
            // Yesterday shows a word instead of its day number. Only the cell at selectedIndex is
            // put in the selected state.
            tvDay.setText(day.isYestorday() ? "昨天" : String.valueOf(day.getDay()));
            tvDay.setSelected(position == selectedIndex);
        }

        @Override
        public void onItemClick(int position) {
            // Tapping the selected cell does nothing. Both the old and new positions are refreshed
            // so the old cell drops its selected state. selectedDayTime is updated before
            // loadStatistics, which reads it.
            if (position != selectedIndex) {
                int oldIndex = selectedIndex;
                selectedIndex = position;
                dateAdapter.notifyItemChanged(oldIndex);
                dateAdapter.notifyItemChanged(selectedIndex);
                Day day = dateAdapter.getItem(position);
                eventBus.post(new CallCountEvent(PhoneUtils.formatDate("yyyy-MM-dd", day.getTime())));
                selectedDayTime = day.getTime();
                loadStatistics();
            }
        }
    }
}
