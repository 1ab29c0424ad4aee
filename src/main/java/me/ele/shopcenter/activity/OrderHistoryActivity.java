/*
 * Shows one day's order history, filtered by status. The list starts on yesterday with order type
 * 3. A calendar popup changes the date and a wheel popup switches between two status entries; each
 * change pushes the new value into mListOrderhistroy and then calls refreshData. Both popups are
 * created on first tap and reused. selectedDate and selectedTypeIndex hold the last choice so that
 * reopening a popup highlights it, and yesterdayMillis, set in initTitleView, must be filled
 * before showMonthWindow reads it.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.waimai.balance.ui.model.WheelItemModel;
import com.baidu.waimai.balance.ui.widge.WheelPopWindow;
import me.ele.shopcenter.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.listview.OrderlistWhole;
import me.ele.shopcenter.widge.calendar.CalendarPopWindow;
import me.ele.shopcenter.widge.calendar.RiderCalendarAdapter;

public class OrderHistoryActivity extends BaseTitleActivity {


    @Bind(R.id.tv_orderhistory_year)
    TextView mTvOrderhistoryYear;
    @Bind(R.id.tv_orderhistory_date)
    TextView mTvOrderhistoryDate;
    @Bind(R.id.rl_orderhistory_date)
    RelativeLayout mRlOrderhistoryDate;
    @Bind(R.id.rl_orderhistory_type)
    RelativeLayout mRlOrderhistoryType;
    @Bind(R.id.tv_orderhistory_tab_money)
    TextView mTvOrderhistoryTabMoney;
    @Bind(R.id.tv_orderhistory_type)
    TextView mTvOrderhistoryType;
    @Bind(R.id.ll_orderhistroy_tab)
    LinearLayout mLlOrderhistroyTab;
    @Bind(R.id.list_orderhistroy)
    OrderlistWhole mListOrderhistroy;
    /**
     * Yesterday as yyyy-MM-dd; it is used only to give the list its first date.
     */
    private String formattedDate;
    WheelPopWindow wheelWindow;
    private CalendarPopWindow calendarWindow;
    /**
     * Last chosen date as yyyy-MM-dd. It is null until the calendar is first opened, then checked
     * against each tap and parsed back whenever the calendar is shown again.
     */
    private String selectedDate;
    /**
     * Fixed when the screen is created; both the initial date and the calendar's upper limit come
     * from it.
     */
    private long yesterdayMillis;
    /**
     * Index into wheelItems: 0 maps to order type 3 and 1 maps to type 4.
     */
    int selectedTypeIndex = 0;
    private List<WheelItemModel> wheelItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_history);
        // Runs before the first refreshData, so the list already has yesterday's date when it
        // loads.
        initTitleView();
        // Type 3 goes with wheel index 0 and type 4 with index 1, the same mapping the OK handler
        // in TypeWheelOkListener uses.
        mListOrderhistroy.setOrderType(3);
        mListOrderhistroy.refreshData();
        // Entry positions must match the indices that the OK handler switches on.
        WheelItemModel model1 = new WheelItemModel(0, "0", "已完成订单");
        WheelItemModel model2 = new WheelItemModel(1, "1", "已取消订单");
        wheelItems.add(model1);
        wheelItems.add(model2);
    }

    private void initTitleView() {
        // 3600 * 1000 * 24 is 86,400,000 ms, one day, which fits in an int before it is subtracted
        // from the long.
        yesterdayMillis = System.currentTimeMillis() - (3600 * 1000 * 24);
        //初始时间选择为昨天的
        formattedDate = Util.msToDate(yesterdayMillis, "yyyy-MM-dd");
        String year = Util.msToDate(yesterdayMillis, "yyyy");
        mListOrderhistroy.setDate(formattedDate);
        mTvOrderhistoryYear.setText(year + "年");
        mTvOrderhistoryDate.setText(Util.msToDate(yesterdayMillis, "MM月dd日"));
    }


    @Override
    protected String getTitleText() {
        return "历史订单";
    }

    @OnClick(R.id.rl_orderhistory_date)
    void showMonthWindow() {
        if (calendarWindow == null) {
            // Built once; the selected date, range and listeners below are set only on this first
            // open.
            calendarWindow = new CalendarPopWindow(this, mActivity.getWindow().getDecorView());
            int year = TypeUtil.parseInt(Util.msToDate(yesterdayMillis, "yyyy"));
            int month = TypeUtil.parseInt(Util.msToDate(yesterdayMillis, "MM"));
            int day = TypeUtil.parseInt(Util.msToDate(yesterdayMillis, "dd"));
            calendarWindow.setSelectedDate(year, month, day);
            // Written in the same yyyy-MM-dd shape that the show branch parses back, so the first
            // reopen highlights yesterday.
            selectedDate = year + "-" + Util.getTenNumWithZero(month) + "-" + Util.getTenNumWithZero(day);
            // The selectable range ends at yesterday's timestamp.
            calendarWindow.setDateRange(0L, yesterdayMillis);
            calendarWindow.setOnCalendarChangeListener(new RiderCalendarAdapter.OnCalendarChangeListener() {
                @Override
                public void onCleared() {
                }

                @Override
                public void onDateSelected(int y, int m, int d) {
                    String newDateString = y + "-" + Util.getTenNumWithZero(m) + "-" + Util.getTenNumWithZero(d);
                    // A tap on the date that is already selected does nothing and leaves the popup
                    // open; a new date closes the popup and reloads the list.
                    if (Util.isEmpty(selectedDate) || !selectedDate.equals(newDateString)) {
                        selectedDate = newDateString;
                        calendarWindow.dismiss();
                        mTvOrderhistoryDate.setSelected(false);
                        selectDate(y + "-" + Util.getTenNumWithZero(m) + "-" + Util.getTenNumWithZero(d));
                    }
                }
            });
            // Resets the date label's selected state on any dismissal, not only through the toggle
            // below.
            calendarWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mTvOrderhistoryDate.setSelected(false);
                }
            });
        }
        // A second tap on the date row closes the open popup instead of showing it again.
        if (calendarWindow.isShowing()) {
            calendarWindow.dismiss();
            mTvOrderhistoryDate.setSelected(false);
        } else {
            calendarWindow.getPopupWindow().showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            mTvOrderhistoryDate.setSelected(true);
            if (!Util.isEmpty(selectedDate)) {
                // selectedDate is turned into millis and reformatted three times to recover year,
                // month and day, and the year label is refreshed from that year here.
                int year = TypeUtil.parseInt(Util.msToDate(Util.dateToTime(selectedDate, "yyyy-MM-dd"), "yyyy"));
                int month = TypeUtil.parseInt(Util.msToDate(Util.dateToTime(selectedDate, "yyyy-MM-dd"), "MM"));
                int day = TypeUtil.parseInt(Util.msToDate(Util.dateToTime(selectedDate, "yyyy-MM-dd"), "dd"));
                calendarWindow.setSelectedDate(year, month, day);
                mTvOrderhistoryYear.setText(String.format("%d年", year));
            }
        }
    }

    /**
     * 选择日期
     *
     * @param string 日期，格式 yyyy-MM-dd
     */
    public void selectDate(String string) {
        // The label shows month and day only; the year label is left unchanged here.
        mTvOrderhistoryDate.setText(Util.msToDate(Util.dateToTime(string, "yyyy-MM-dd"), "MM月dd日"));
        mListOrderhistroy.setDate(string);
        // Keeps the duplicate check in onDateSelected and the highlight on reopen in step, even
        // for dates set through this public method.
        selectedDate=string;
        mListOrderhistroy.refreshData();
    }

    @OnClick(R.id.rl_orderhistory_type)
    protected void showWheelWindow() {
        if (wheelWindow == null) {
            wheelWindow = new WheelPopWindow(mActivity, mTvOrderhistoryTabMoney, 1);
            wheelWindow.setOnOkClickListener(new TypeWheelOkListener(this));
        }
        // Data and position are applied again on every open, so the wheel starts at the last
        // confirmed index.
        wheelWindow.setData(wheelItems);
        wheelWindow.getmOneWheel().setCurrentItem(selectedTypeIndex);
        wheelWindow.show();
    }

    /**
     * Static nested class that keeps an explicit activity reference and reads and writes the
     * activity's package-private fields.
     */
    static class TypeWheelOkListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onOkClicked(view);
        }

        final void onOkClicked(View view) {
            // Dismissed first, so the popup closes even when no item model is present and nothing
            // else changes.
            activity.wheelWindow.dismiss();
            if (activity.wheelWindow.getOneWheelItemModel() != null) {
                activity.selectedTypeIndex = activity.wheelWindow.getmOneWheel().getCurrentItem();
                activity.mTvOrderhistoryType.setText(activity.wheelWindow.getOneWheelItemModel().getValue());
                // An index other than 0 or 1 keeps the current order type but still updates the
                // label and refreshes the list.
                switch (activity.selectedTypeIndex) {
                    default:
                        break;

                    case 0:
                        activity.mListOrderhistroy.setOrderType(3);
                        break;

                    case 1:
                        activity.mListOrderhistroy.setOrderType(4);
                        break;
                }
                activity.mListOrderhistroy.refreshData();
            }
        }

        final OrderHistoryActivity activity;

        TypeWheelOkListener(OrderHistoryActivity activity) {
            this.activity = activity;
        }
    }
}
