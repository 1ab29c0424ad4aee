/*
 * Shows a bill summary for one day or one month: order count, total expenses, pay and refund
 * totals, and a per-method breakdown list for each. onCreate fills the views with zero
 * placeholders and three fixed rows per list, then applyTitleStyle requests the summary, and
 * showBill copies the response into the views and adapters. Tapping the date opens a wheel picker
 * that is built once and reused; its tabs set dateType and its confirm button reaches
 * onDateSelected. The title's right button opens a filter popup whose confirm stores filterType
 * and filterValue. Both paths end in applyTitleStyle, so selectedDate, dateType and the two filter
 * strings make up the state every request is built from.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.waimai.rider.base.utils.UIUtil;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.BillRecordListModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.TimeUtil;
import me.ele.shopcenter.widge.BillFilterPopup;
import me.ele.shopcenter.widge.menu.BillRecordHeaderView;
import me.ele.shopcenter.widge.menu.BillRecordItemView;
import me.ele.shopcenter.account.view.nestlistview.NestFullListView;
import me.ele.shopcenter.widge.nestlistview.NestFullListViewAdapter;
import me.ele.shopcenter.widge.nestlistview.NestFullViewHolder;
import me.ele.shopcenter.widge.picker.PtTimePickerBuilder;
import me.ele.shopcenter.widge.picker.PtTimePickerView;

public class BillingRecordActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Epoch milliseconds, computed once in the static block below. applyTitleStyle compares
     * selectedDate against it to decide whether the breakdown lists are shown.
     */
    static long cutoffTime;
    /**
     * Sent to the server as a decimal string, "1" or "2", and used to pick the picker mask and the
     * title format.
     */
    public final static int TYPE_BY_DAY = 1;
    public final static int TYPE_BY_MONTH = 2;
    /**
     * Six flags, one per picker wheel column. The day mask enables the first three columns and the
     * month mask enables the first two.
     */
    public final static boolean[] DAY_SELECTION_MASK = new boolean[]{true, true, true, false, false, false};
    public final static boolean[] MONTH_SELECTION_MASK = new boolean[]{true, true, false, false, false, false};

    @Bind(R.id.tv_bill_date)
    TextView mBillDate;
    @Bind(R.id.tv_order_count)
    TextView mOrderCount;
    @Bind(R.id.tv_total_pay)
    TextView mTotalPay;
    @Bind(R.id.ll_total_pay_header)
    BillRecordHeaderView mPayHeaderView;
    @Bind(R.id.ll_total_refund_header)
    BillRecordHeaderView mRefundHeaderView;
    @Bind(R.id.lv_total_pay)
    NestFullListView mLvTotalPay;
    @Bind(R.id.lv_total_refund)
    NestFullListView mLvTotalRefund;
    @Bind(R.id.tv_time_error_tips)
    TextView mTimeErrorTips;
    /**
     * Starts at the moment the activity is created. Its value in seconds is the timestamp for
     * every request.
     */
    Date selectedDate = new Date();
    public int dateType = TYPE_BY_DAY;
    // bills up to 2018-10-01 (month index 9) have no category breakdown
    static {
        Calendar cutoff = Calendar.getInstance();
        // Calendar months are zero-based. set leaves MILLISECOND untouched, so cutoffTime keeps
        // the sub-second part of the moment the class loaded, in the default time zone.
        cutoff.set(2018, 9, 1, 0, 0, 0);
        cutoffTime = cutoff.getTimeInMillis();
    }

    /**
     * Empty strings are sent until the filter popup confirms a choice. They are passed to the
     * request exactly as stored.
     */
    String filterType = "";
    String filterValue = "";
    /**
     * Both are kept as fields because showBill refills their backing lists in place after each
     * response.
     */
    NestFullListViewAdapter<BillRecordListModel.BillRecordItem> payAdapter;
    NestFullListViewAdapter<BillRecordListModel.BillRecordItem> refundAdapter;

    @Override
    protected String getTitleText() {
        return "我的账单";
    }

    @Override
    protected String getRightText() {
        return "筛选";
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        // Right-button clicks come back to onClick, which tells them apart from date clicks by
        // view identity in onViewClick.
        return this;
    }

    @Override
    protected TitleStyle defaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The calls after this one use the bound fields directly, so they must follow the layout
        // setup. applyTitleStyle comes last and issues the first request, for the current date.
        setContentLayout(R.layout.activity_billing_record);
        initTitleView();
        setupTitleBar();
        applyTitleStyle();
    }

    void initTitleView() {
        mBillDate.setOnClickListener(this);
    }

    void setupTitleBar() {
        mPayHeaderView.setTitle("总支出");
        mRefundHeaderView.setTitle("总退款");
        mPayHeaderView.setIcon(R.color.pt_blue_A9FF);
        mRefundHeaderView.setIcon(R.color.yellow_FFB212);
        String today = "今日" + TimeUtil.formatNow("yyyy-MM-dd");
        mBillDate.setText(today);
        mOrderCount.setText("0");

        SpannableString spannableString = new SpannableString("￥0");
        // The span covers index 0 to 1, which is only the currency sign. For "￥0" the sign is
        // drawn at 12dp converted to pixels, while the digits keep the view's own size.
        spannableString.setSpan(new AbsoluteSizeSpan(UIUtil.dp2px(12.0F)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTotalPay.setText(spannableString);

        mPayHeaderView.setContent("￥0");
        mRefundHeaderView.setContent("￥0");
        // Placeholder rows with type codes "0", "1" and "2" and amount "0". Both lists show three
        // zero rows until a response replaces them.
        List<BillRecordListModel.BillRecordItem> payList = new ArrayList<>();
        payList.add(new BillRecordListModel.BillRecordItem("0", "余额支出", "0"));
        payList.add(new BillRecordListModel.BillRecordItem("1", "支付宝", "0"));
        payList.add(new BillRecordListModel.BillRecordItem("2", "微信支付", "0"));
        List<BillRecordListModel.BillRecordItem> refundList = new ArrayList<>();
        refundList.add(new BillRecordListModel.BillRecordItem("0", "余额支出", "0"));
        refundList.add(new BillRecordListModel.BillRecordItem("1", "支付宝", "0"));
        refundList.add(new BillRecordListModel.BillRecordItem("2", "微信支付", "0"));
        payAdapter = new NestFullListViewAdapter<BillRecordListModel.BillRecordItem>(R.layout.layout_bill_record_list_item, payList) {
            @Override
            public void onBind(int position, BillRecordListModel.BillRecordItem data, NestFullViewHolder holder) {
                BillRecordItemView itemView = (BillRecordItemView) holder.getView(R.id.ll_item);
                // The type code chooses the icon and title. A code other than "0", "1" or "2"
                // leaves both unchanged and only sets the amount. An amount of "12.5" is shown as
                // "￥12.5".
                switch (data.type) {
                    case "0":
                        itemView.setIcon(R.drawable.icon_bill_item_balance);
                        itemView.setTitle("余额支出");
                        break;
                    case "1":
                        itemView.setIcon(R.drawable.icon_bill_item_alipay);
                        itemView.setTitle("支付宝");
                        break;
                    case "2":
                        itemView.setIcon(R.drawable.icon_bill_item_wechat);
                        itemView.setTitle("微信支付");
                        break;
                }
                itemView.setContent("￥" + data.amount);
            }
        };
        // Uses the same type-code mapping as payAdapter, so a change to one needs the same change
        // to the other.
        refundAdapter = new NestFullListViewAdapter<BillRecordListModel.BillRecordItem>(R.layout.layout_bill_record_list_item, refundList) {
            @Override
            public void onBind(int position, BillRecordListModel.BillRecordItem data, NestFullViewHolder holder) {
                BillRecordItemView itemView = (BillRecordItemView) holder.getView(R.id.ll_item);
                switch (data.type) {
                    case "0":
                        itemView.setIcon(R.drawable.icon_bill_item_balance);
                        itemView.setTitle("余额支出");
                        break;
                    case "1":
                        itemView.setIcon(R.drawable.icon_bill_item_alipay);
                        itemView.setTitle("支付宝");
                        break;
                    case "2":
                        itemView.setIcon(R.drawable.icon_bill_item_wechat);
                        itemView.setTitle("微信支付");
                        break;
                }
                itemView.setContent("￥" + data.amount);
            }
        };
        mLvTotalPay.setAdapter(payAdapter);
        mLvTotalRefund.setAdapter(refundAdapter);
    }

    private void onViewClick(View view) {
        // The two checks are independent and compare views by identity. A click on any other view
        // does nothing.
        if (view == mBillDate) {
            updateTitleVisibility();
        }
        if (view == getTitleView().getmRightView()) {
            applyDeepBgStyle();
        }
    }

    void applyTitleStyle() {
        // A date at or before the cutoff hides both breakdown lists and shows the tip. The request
        // still runs, so the totals and order count are still updated.
        if (selectedDate.getTime() <= cutoffTime) {
            mTimeErrorTips.setVisibility(View.VISIBLE);
            mTimeErrorTips.setText("暂不支持2018年10月之前的账单分类");
            mLvTotalPay.setVisibility(View.GONE);
            mLvTotalRefund.setVisibility(View.GONE);
        } else {
            mTimeErrorTips.setVisibility(View.GONE);
            mLvTotalPay.setVisibility(View.VISIBLE);
            mLvTotalRefund.setVisibility(View.VISIBLE);
        }

        // Both numbers are sent as strings. Integer division turns milliseconds into whole
        // seconds, so 1234567 ms is sent as "1234".
        getNetInterface().getBillRecordList(filterType, filterValue, "" + dateType, "" + selectedDate.getTime() / 1000L, new ResponseCallback<BillRecordListModel>(mActivity) {
            @Override
            public void onSuccess(BillRecordListModel data) {
                super.onSuccess(data);

                showBill(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // After the base callback's handling, the views keep whatever the previous success
                // or the placeholders put there.
                super.onFailure(code, msg);

            }
        });
    }

    private void showBill(BillRecordListModel data) {
        // Counts and totals are copied as strings. The expenses text gets the same small currency
        // sign as the placeholder set up in onCreate.
        mOrderCount.setText(data.order_num);

        SpannableString spannableString = new SpannableString("￥" + data.expenses);
        spannableString.setSpan(new AbsoluteSizeSpan(UIUtil.dp2px(12.0F)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTotalPay.setText(spannableString);

        mPayHeaderView.setContent("￥" + data.total_pay);
        mRefundHeaderView.setContent("￥" + data.total_refund);

        // Each list is cleared before it is refilled, so a null detail array shows an empty list,
        // not the rows from the previous response.
        payAdapter.getDatas().clear();
        if (data.pay_detail != null) {
            payAdapter.getDatas().addAll(data.pay_detail);
        }
        refundAdapter.getDatas().clear();
        if (data.refund_detail != null) {
            refundAdapter.getDatas().addAll(data.refund_detail);
        }
        // The adapters' lists were changed in place through getDatas, so the views have to rebuild
        // their rows explicitly.
        mLvTotalPay.refreshViews();
        mLvTotalRefund.refreshViews();
    }


    /**
     * Built on the first date tap and reused afterwards. Its listeners write dateType and call
     * onDateSelected on this activity.
     */
    PtTimePickerView timePicker;

    void updateTitleVisibility() {
        // Reuse path. The tabs change dateType at once, even when the picker is then cancelled, so
        // the wheel is reset to selectedDate and to the mask for the current dateType before it is
        // shown.
        if (timePicker != null) {
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(selectedDate);
            timePicker.setDate(rightNow);
            if (dateType == TYPE_BY_DAY) {
                timePicker.setType(DAY_SELECTION_MASK);
            } else {
                timePicker.setType(MONTH_SELECTION_MASK);
            }
            timePicker.show();
            return;
        }
        Calendar rightNow = Calendar.getInstance(); //当前时间
        // The selectable range runs from one year before now up to now, and the wheel starts at
        // now.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -1);

        Calendar deadDate = Calendar.getInstance();
        timePicker = new PtTimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                onDateSelected(date);
            }
        }).setDate(rightNow).setRangeDate(minDate, deadDate).setLayoutRes(R.layout.layout_pttimepickerview_bill, new CustomListener() {
            @Override
            public void customLayout(final View layout) {
                TextView tvFinish = (TextView) layout.findViewById(R.id.tv_finish);
                TextView tvCancel = (TextView) layout.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFinishClick(v);
                    }

                    void onFinishClick(View v) {
                        // returnData passes the wheel's current date to the OnTimeSelectListener
                        // above, which calls onDateSelected and so starts a new request. Then the
                        // picker closes.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCancelClick(v);
                    }

                    void onCancelClick(View v) {
                        timePicker.dismiss();
                    }
                });
                final TextView dayTab = (TextView) layout.findViewById(R.id.tv_select_by_day);
                final TextView monthTab = (TextView) layout.findViewById(R.id.tv_select_by_month);
                // The day tab starts selected, matching the DAY_SELECTION_MASK passed to setType
                // below and the default dateType.
                dayTab.setSelected(true);
                dayTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayTabClick(v);
                    }

                    void onDayTabClick(View v) {
                        // dateType changes on the tab tap, before any confirm, so a later confirm
                        // formats the title and builds the request for this mode.
                        dateType = TYPE_BY_DAY;
                        dayTab.setSelected(true);
                        monthTab.setSelected(false);
                        timePicker.setType(DAY_SELECTION_MASK);
                        // Day mode gives the first wheel weight 1 and the others 1.1. Month mode
                        // below uses 0.8 and 1.
                        applyWeights(layout, 1f, 1.1f);
                    }
                });
                monthTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMonthTabClick(v);
                    }

                    void onMonthTabClick(View v) {
                        timePicker.setType(MONTH_SELECTION_MASK);
                        dateType = TYPE_BY_MONTH;
                        dayTab.setSelected(false);
                        monthTab.setSelected(true);
                        applyWeights(layout, 0.8f, 1f);
                    }
                });
            }

            // first wheel gets its own weight, the remaining wheels share the other one
            void applyWeights(View v, float firstWeight, float leftWeight) {
                ViewGroup container = (ViewGroup) v.findViewById(R.id.timepicker);
                View firstGroup = container.getChildAt(0);
                LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) firstGroup.getLayoutParams();
                firstParams.weight = firstWeight;
                firstGroup.setLayoutParams(firstParams);
                for (int i = 1; i < container.getChildCount(); i++) {
                    View leftGroup = container.getChildAt(i);
                    LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftGroup.getLayoutParams();
                    leftParams.weight = leftWeight;
                    leftGroup.setLayoutParams(leftParams);
                }
            }
        }).setType(DAY_SELECTION_MASK)
                .setLabel("", "", "", "", "", "").isCenterLabel(false)
                .setCenterTextColor(getResources().getColor(R.color.pt_blue_0896ff))
                .setDividerColor(getResources().getColor(R.color.color_DCDCDC))
                .isDialog(true).build();
        timePicker.show();
    }

    void onDateSelected(Date date) {
        selectedDate = date;
        // The title follows dateType, with an extra prefix when the date is today (day mode) or in
        // this month (month mode). Day mode formats the date as yyyy-MM-dd and month mode as
        // yyyy-MM.
        if (dateType == TYPE_BY_DAY) {
            String today = "";
            if (TimeUtil.isToday(date)) {
                today = "今日 ";
            }
            today += TimeUtil.format(date, "yyyy-MM-dd");
            mBillDate.setText(today);
        }
        if (dateType == TYPE_BY_MONTH) {
            String title = "";
            if (TimeUtil.isThisMonth(date)) {
                title = "本月 ";
            }
            title += TimeUtil.format(date, "yyyy-MM");
            mBillDate.setText(title);
        }
        // selectedDate has already been replaced, so the request and the cutoff check use the
        // newly chosen date.
        applyTitleStyle();
    }


    /**
     * Created on the first filter tap and shown again on later taps, not rebuilt.
     */
    BillFilterPopup filterDialog;

    void applyDeepBgStyle() {
        if (filterDialog != null) {
            filterDialog.show();
            return;
        }
        // The popup is anchored to the window's decor view.
        filterDialog = new BillFilterPopup(this, getWindow().getDecorView());
        filterDialog.setOnFilterListener(new BillFilterPopup.OnFilterListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String filterType, String filterValue) {
                // The parameters shadow the fields of the same names, so the outer-instance
                // qualifier is what stores the values.
                BillingRecordActivity.this.filterType = filterType;
                BillingRecordActivity.this.filterValue = filterValue;
                applyTitleStyle();
            }
        });
        filterDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Date-label and title right-button clicks both come through here.
        onViewClick(view);
    }

}
