/*
 * Shows the merchant's balance and a tabbed pager of income and expense records for one month,
 * along with a year and month picker and entry points for recharge and withdrawal. onCreate first
 * reads the balance text and the JSON balance model from the intent, then binds views, and only
 * then runs initViews, which builds the pager, creates pagingState and fills the header.
 * Confirming the picker stores yearItem and monthItem, rebuilds queryMonth as a yyyyMM string and
 * recreates the pager. A recharge result or a list load merges pages through pagingState into
 * balanceList, and refreshList then extends the container once its layout is done. Event-bus
 * messages of type 23 re-query the balance, and type 24 shows a tips dialog.
 */
package me.ele.shopcenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.adapter.PTFinanceListAdapter;
import com.baidu.waimai.balance.ui.model.PTBalanceListModel;
import me.ele.shopcenter.model.PTBalancePriceResultModel;
import com.baidu.waimai.balance.ui.model.WheelItemModel;
import com.baidu.waimai.balance.ui.widge.WheelPopWindow;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.pass.util.NetworkUtil;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.account.activity.PTApplyRechargeActivity;
import me.ele.shopcenter.adapter.BalanceViewPagerTabAdapter;
import me.ele.shopcenter.account.model.BalanceInfoModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.Analytics;
import com.baidu.waimai.rider.base.utils.helper.PageHelper;
import me.ele.shopcenter.widge.PagerSlidingTextTab;
import me.ele.shopcenter.widge.ViewPagerCompat;

public class PTBalanceHomeActivity extends BaseActivity implements View.OnClickListener {
    private TextView topTitleView;
    private LinearLayout headerLayout;
    private PagerSlidingTextTab tabTitle;
    private ViewPagerCompat viewPager;
    private BalanceViewPagerTabAdapter tabAdapter;
    private ImageView backView;
    private TextView balanceTipsView;
    private TextView balanceView;
    private TextView financeTipsView;
    private TextView monthView;
    private TextView rechargeView;
    private View rootView;
    private LinearLayout containerLayout;

    private PTFinanceListAdapter financeAdapter;

    /**
     * Header height in dp. refreshList uses it to extend the container, and setHeaderShown
     * converts it to pixels for the show and hide animation.
     */
    private int headerHeightDp = 190;
    /**
     * Set to true inside the global-layout listener once the container has been extended, so later
     * refreshList calls stop registering that listener.
     */
    private boolean headerExtended = false;
    /**
     * Starts true because the header is on screen at first. It is flipped only in the animation
     * callback of setHeaderShown.
     */
    private boolean headerVisible = true;
    private String balanceText;
    private BalanceInfoModel balanceInfo; //余额账户信息
    private PTBalanceListModel balanceList; //收支明细记录

    /**
     * Created in initViews with mode 2, start 1 and size 20. loadBalanceList sends these values as
     * strings, and refreshData merges each response into balanceList.
     */
    PageHelper<PTBalanceListModel.PTFinanceItemModel> pagingState;

    private float scrollOffset;
    private float lastOffset = 0.0F;
    private Handler handler;

    /**
     * Number of years on the year wheel, counted from 2016 through the current year inclusive. For
     * example, if the current year is START_YEAR + 3, the count is 4, and index 3 (yearCount - 1)
     * is the current year. It is computed once, when the class loads.
     */
    private static final int yearCount = Calendar.getInstance().get(Calendar.YEAR) - 2016 + 1;

    private List<WheelItemModel> yearItems = new ArrayList<>();
    private List<WheelItemModel> monthItems = new ArrayList<>();
    /**
     * Holds January through the current month. The month wheel uses it when the current year is
     * selected, and monthItems, with all 12 months, is used for any other year.
     */
    private List<WheelItemModel> monthItemsOfYear = new ArrayList<>();
    private List<WheelItemModel> monthItemsFromMay = new ArrayList<>();
    private List<WheelItemModel> monthItemsToCurrent = new ArrayList<>();

    /**
     * Last confirmed picker selection. The prev fields keep the selection that was in place before
     * the most recent confirm.
     */
    WheelItemModel yearItem;
    WheelItemModel monthItem;
    WheelItemModel prevYearItem;
    WheelItemModel prevMonthItem;
    WheelPopWindow datePopWindow;
    /**
     * Month sent to queryBalanceList. readIntentData sets it to the current yyyyMM, and the
     * picker's OK handler replaces it.
     */
    String queryMonth;

    public static final int START_YEAR = 2016; //开始年份
    public static final int START_MONTH = 5; //开始月份

    public static final int REQUEST_RECHARGE = 2222;

    private boolean hasMonthSelected = false; //是否选择时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up views, and readIntentData must run
        // before initViews because initViews reads balanceText and balanceInfo.
        setContentView(R.layout.activity_pt_balance_home);
        Analytics.trackEvent("105739", "personal");
        readIntentData();
        bindViews();
        initViews();
    }

    /**
     * The "balance" extra is display text only. A missing or empty "balance_model" leaves
     * balanceInfo null, so initViews skips refreshBalance and the withdraw branch shows a toast.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            balanceText = intent.getStringExtra("balance");
            String model = intent.getStringExtra("balance_model");
            if (!Util.isEmpty(model)) {
                balanceInfo = (BalanceInfoModel) Util.fromJson(model, BalanceInfoModel.class);
            }
        }
        // Runs even when there is no intent, so queryMonth always starts as the current month.
        queryMonth = buildQueryMonth();
    }

    private void bindViews() {
        containerLayout = (LinearLayout) $(R.id.rl_container);
        headerLayout = (LinearLayout) $(R.id.ll_header);
        balanceView = (TextView) $(R.id.tv_balance);
        rechargeView = (TextView) $(R.id.tv_recharge);
        monthView = (TextView) $(R.id.tv_month);
        backView = (ImageView) $(R.id.iv_title_back);
        financeTipsView = (TextView) $(R.id.tv_finance_tips);
        balanceTipsView = (TextView) $(R.id.tv_balance_tips);
        tabTitle = (PagerSlidingTextTab) $(R.id.balance_list_catagory_title);
        topTitleView = (TextView) $(R.id.tv_balance_top_title);
        viewPager = (ViewPagerCompat) $(R.id.total_balance_viewpager);
        rootView = $(R.id.balance_root_view);
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    /**
     * Dispatches on view id. For withdraw and recharge, the blacklist check returns before
     * anything else happens.
     */
    private void handleClick(View view) {
        if (view.getId() == R.id.iv_title_back) {
            doFinish();
        } else if (view.getId() == R.id.tv_month) {
            showMonthPicker();
        } else if (view.getId() == R.id.tv_cash) { //提现
            if (isAccountBlacklisted()) {
                return;
            }
            // With no balance model, withdrawal stops at a toast asking the user to re-enter the
            // page.
            if (balanceInfo != null) {
                if (!checkBalanceStatus() && !balanceInfo.hasBindBankCard()) {
                }
            } else {
                Util.showToast("数据获取失败,请重新进入该页面");
                return;
            }
        } else if (view.getId() == R.id.tv_recharge || view.getId() == R.id.ll_recharge) { //充值
            // The analytics event is tracked before the blacklist check, so blocked taps are still
            // counted.
            Analytics.trackEvent("105738", "personal");
            if (isAccountBlacklisted()) {
                return;
            }

            // When the base activity reports a pending verification dialog, that dialog is shown
            // instead of opening the recharge screen.
            if (mActivity != null && mActivity.isShowDifVeferyDialog()) {
                mActivity.showDifVerfiryDialog();
            } else {
                // Uses request code 0. onActivityResult looks only at the result code, so this
                // value does not matter there.
                startActivityForResult(new Intent(this, PTApplyRechargeActivity.class), 0);
            }
        }
    }

    /**
     * Returns true when a blocking condition was found, checking in order: frozen account, missing
     * phone, status "0", "1" or "3", then no password set. Only "1" and the frozen, phone and
     * password cases show a message. It returns false only when none of these applies. balanceInfo
     * must be non-null.
     */
    protected boolean checkBalanceStatus() {
        if (balanceInfo.isFrozen()) {
            Util.showToast("账号已冻结");
        } else if (TextUtils.isEmpty(balanceInfo.getPhone())) {
            DialogUtil.showTips(mActivity, getString(R.string.bind_phone), null);
        } else if ("0".equals(balanceInfo.getBalanceStatus())) {
        } else if ("1".equals(balanceInfo.getBalanceStatus())) {
            Util.showToast("系统正在验证您的身份...请等候十几秒后刷新本页面");
        } else if ("3".equals(balanceInfo.getBalanceStatus())) {
        } else if (!balanceInfo.isSetPwd()) {
            DialogUtil.showConfirm(this, getString(R.string.first_recharge), "去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handlePwdAction("first_set_pwd");
                }
            });
        } else {
            return false;
        }
        return true;
    }

    private void handlePwdAction(String action) {
    }

    @Override
    protected void onActivityResult(int requestCode, int reusltCode, Intent intent) {
        super.onActivityResult(requestCode, reusltCode, intent);
        if (1 == reusltCode) {
            pagingState.setRefresh(true);
            loadBalanceList();
        }
    }

    /**
     * The popup is built once, with its listeners and wheel data, and reused afterwards. Each call
     * then restores the month list and wheel positions to match the current selection.
     */
    private void showMonthPicker() {
        if (datePopWindow == null) {
            datePopWindow = new WheelPopWindow(this, getWindow().getDecorView(), 2);
            datePopWindow.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the network check, so with no network the
                    // previous selection and queryMonth stay unchanged.
                    datePopWindow.dismiss();
                    if (!Util.isNetworkConnected()) {
                        Util.showToast(Util.getString(R.string.net_no_work));
                        return;
                    }

                    if (datePopWindow.getOneWheelItemModel() == null || datePopWindow.getTwoWheelItemModel() == null) {
                        return;
                    }

                    prevYearItem = yearItem;
                    prevMonthItem = monthItem;
                    yearItem = datePopWindow.getOneWheelItemModel();
                    monthItem = datePopWindow.getTwoWheelItemModel();
                    // Both items are non-null at this point, so the empty argument is ignored and
                    // the text becomes year value + month value.
                    setMonthText("");
                    pagingState.setRefresh(true);

                    String year = yearItem.getValue();
                    String month = monthItem.getValue();
                    // Drops the final character of the year value and of the month value, then
                    // joins year then month into queryMonth.
                    String yearChar = year.substring(0, year.length() - 1);
                    String monthChar = month.substring(0, month.length() - 1);
                    queryMonth = yearChar + monthChar;
                    // Creates a fresh adapter and fragments for the new month, then returns to the
                    // first tab.
                    setupPager();
                    selectTab(0);
                }
            });
            datePopWindow.getmOneWheel().addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {

                }

                @Override
                public void onScrollingFinished(final WheelView wheel) {
                    datePopWindow.getmTwoWheel().setCurrentItem(0); //默认第一项
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (wheel.getCurrentItem() == yearCount - 1) {
                                datePopWindow.setTwoWheelData(monthItemsOfYear);
                            } else {
                                datePopWindow.setTwoWheelData(monthItems);
                            }
                        }
                    }, 50);
                }
            });
            initWheelData();
        }
        if (yearItem != null) {
            if (yearItem.getPosition() == yearCount - 1) {
                datePopWindow.setTwoWheelData(monthItemsOfYear);
            } else {
                datePopWindow.setTwoWheelData(monthItems);
            }
        }
        if (yearItem != null && monthItem != null){
            datePopWindow.setOneWheel(yearItem.getPosition());
            datePopWindow.setTwoWheel(monthItem.getPosition());
        } else {
            // First opening with no selection: the wheels point at the last year, which is the
            // current year, and the last entry of monthItemsOfYear, which is the current month.
            // For example, in March that list has 3 items, so index 2 is selected.
            datePopWindow.setData(yearItems, monthItemsOfYear);
            datePopWindow.setOneWheel(yearCount - 1);
            datePopWindow.setTwoWheel(monthItemsOfYear.size() - 1);
        }



        datePopWindow.show();
    }

    /**
     * The argument is used only while nothing has been picked. Once either item is set, an item
     * that is still missing contributes "".
     */
    private void setMonthText(String month) {
        if (yearItem == null && monthItem == null) {
            monthView.setText(month);
        } else {
            String year = yearItem != null ? yearItem.getValue() : "";
            String mon = monthItem != null ? monthItem.getValue() : "";
            monthView.setText(year + mon);
        }
    }

    /**
     * Each WheelItemModel is built as (position, value, label). For example, month i = 3 gives
     * position 2, value "3" and a zero-padded label. It is called only where the popup is first
     * created, because the lists are appended to and never cleared.
     */
    private void initWheelData() {
        int curMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int i = 1; i <= curMonth; i++) {
            monthItemsOfYear.add(new WheelItemModel(i - 1, String.valueOf(i), Util.getNumWithZero(i) + "月"));
        }

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int yearNum = currentYear - START_YEAR;
        for (int i = 0; i <= yearNum; i++) {
            // Year positions run from 0 to currentYear - 2016, which gives yearCount entries. The
            // current year therefore sits at position yearCount - 1, matching the checks in
            // showMonthPicker.
            yearItems.add(new WheelItemModel(i, String.valueOf(i + 2016), (i + 2016) + "年"));
        }
        for (int i = 1; i <= 12; i++) {
            monthItems.add(new WheelItemModel(i - 1, String.valueOf(i), Util.getNumWithZero(i) + "月"));
        }
        // The list starting at START_MONTH runs to December when the current year is after
        // START_YEAR, and only to the current month otherwise.
        int maxMonth = currentYear > START_YEAR ? 12 : curMonth;
        for (int i = START_MONTH; i <= maxMonth; i++) {
            monthItemsFromMay.add(new WheelItemModel(i - START_MONTH, String.valueOf(i), Util.getNumWithZero(i) + "月"));
        }
        for (int i = 1; i <= curMonth; i++) {
            monthItemsToCurrent.add(new WheelItemModel(i - 1, String.valueOf(i), Util.getNumWithZero(i) + "月"));
        }
    }

    private void initViews() {
        handler = new Handler();
        // The pager and first tab are set up before pagingState exists. Paths that use pagingState
        // (the picker OK handler, onActivityResult) run only after user actions.
        setupPager();

        selectTab(0);

        financeAdapter = new PTFinanceListAdapter(this);

        pagingState = new PageHelper<PTBalanceListModel.PTFinanceItemModel>()
                .mode(2).start(1).size(20);

        backView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);

        if (!TextUtils.isEmpty(balanceText)) {
            // The intent text is shown with a currency prefix. refreshBalance may overwrite it
            // with the model's balance string.
            balanceView.setText("￥" + balanceText);
        }

        if (balanceInfo != null) {
            refreshBalance();
        } else {
            pagingState.setRefresh(true);
            setMonthText(getCurrentMonth());
        }
    }

    /**
     * 余额查询
     */
    private void requestBalance() {
        // On success, the raw balance is divided by 100 and shown without the prefix. For example,
        // 1050 becomes "10.5". A null response leaves the previous balanceText on screen.
        if (!NetworkUtil.isNetworkConnected(AppContext2.getContext())) {
            Util.showToast(getString(R.string.net_error));
            return;
        }

        getNetInterface().queryBalance(new ResponseCallback<PTBalancePriceResultModel>(mActivity) {
            @Override
            public void onSuccess(PTBalancePriceResultModel data) {
                super.onSuccess(data);
                LogUtil.i("data : " + data);
                if (data != null){
                    balanceText = String.valueOf(data.getBalance() / 100.0f);
                }
                balanceView.setText(balanceText);
                pagingState.setRefresh(true);
            }
        });
    }

    /**
     * Each call replaces the adapter, so earlier fragments are discarded. The offscreen limit of 3
     * keeps neighbouring pages alive, and the tab strip is rebound to the pager.
     */
    final void setupPager() {
        tabAdapter = new BalanceViewPagerTabAdapter(getSupportFragmentManager());
        tabAdapter.initFragments();
        viewPager.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(3);
        tabTitle.setViewPager(viewPager);
    }

    private void selectTab(int position) {
        tabTitle.setSelection(position);
    }

    /**
     * 余额明细查询，按monthView中选择的月份请求
     */
    private void loadBalanceList() {
        // The network check comes before showLoadingDialog, so no dialog appears when offline.
        if (!NetworkUtil.isNetworkConnected(AppContext2.getContext())) {
            Util.showToast(getString(R.string.net_error));
            return;
        }

        showLoadingDialog();
        getNetInterface().queryBalanceList(queryMonth,
                "" + pagingState.getPageStart(), "" + pagingState.getPageSize(), "" + pagingState.getPageType(),
                new ResponseCallback<PTBalanceListModel>(this) {
                    @Override
                    public void onSuccess(PTBalanceListModel data) {
                        super.onSuccess(data);
                        dismissLoadingDialog();
                        if (data != null) {
                            // refreshData combines the previous balanceList with the new page, as
                            // configured by pagingState's refresh flag.
                            balanceList = (PTBalanceListModel) pagingState.refreshData(balanceList, data);
                        }
                        LogUtil.i("data");
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        LogUtil.i("message : " + errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LogUtil.i("");
                        // refreshList runs from onFinish rather than onSuccess, so the adapter and
                        // header are also updated after a failure.
                        refreshList();
                    }
                });
    }

    //月份参数定义
    private String getMonthParam() {
        if (!hasMonthSelected) {
            return "";
        }
        if (!Util.isTextViewEmpty(monthView)) {
            String month = Util.getValue(monthView).replace("年", "-").
                    replace("月", "-") + "01";
            return month;
        }
        return "";
    }

    private void refreshBalance() {
        if (balanceInfo == null) {
            Util.showToast("余额账户信息获取失败");
            return;
        }
        // Text is set before colors, and updateBalanceColors also rewrites the month label through
        // getCurrentMonth.
        updateBalanceText();
        updateBalanceColors();
    }

    private void updateBalanceColors() {
        financeTipsView.setTextColor(Util.getColor(R.color.black));
        monthView.setTextColor(Util.getColor(R.color.color_666666));
        setMonthText(getCurrentMonth());
    }

    /**
     * Pushes the current records into the adapter. Until the header has been extended, it waits
     * for the next global layout, removes the listener with the API-level-appropriate method,
     * extends the container by headerHeightDp and then asks to show the header.
     */
    private void refreshList() {
        if (balanceList != null) {
            financeAdapter.setGroup(balanceList.getList());
        }

        if (!headerExtended) {
            ViewTreeObserver ob = containerLayout.getViewTreeObserver();

            ob.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        containerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        UIUtil.extendParentLayout(PTBalanceHomeActivity.this, containerLayout, headerHeightDp);
                        headerExtended = true;
                    }
                    // headerVisible starts true, so this call animates only if the header had been
                    // hidden.
                    setHeaderShown(true);
                }
            });

        }
        setMonthText(getCurrentMonth());
    }

    /**
     * 更新顶部余额文本
     */
    private void updateBalanceText() {
        if (balanceInfo != null) {
            // The label switches to the insufficient-balance prompt when the model flags it. An
            // empty balance string is shown as "无".
            balanceTipsView.setText(balanceInfo.isBalanceInsufficient() ? "可提现金额(余额不足，请尽快充值)" : "可提现金额(元)");
            if (!Util.isEmpty(balanceInfo.getBalance())) {
                balanceView.setText(balanceInfo.getBalance());
            } else {
                balanceView.setText("无");
            }
        }
    }

    private String getCurrentMonth() {
        // Keeps any month already shown. Otherwise it formats the current time as yyyy年MM月.
        return (!TextUtils.isEmpty(monthView.getText().toString())?monthView.getText().toString():Util.msToDate(System.currentTimeMillis(), "yyyy年MM月"));
    }

    /**
     * Does nothing below Honeycomb or when already in the requested state. headerVisible flips
     * only when the animation callback runs, so a second call before the animation ends still sees
     * the old state. The top title is shown exactly when the header is hidden.
     */
    private void setHeaderShown(boolean shown) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        if (shown && headerVisible || !shown && !headerVisible) {
            return;
        }

        // do the show/hide animation
        UIUtil.showHeader(shown, Util.dp2px(headerHeightDp), new Runnable() {
            @Override
            public void run() {
                headerVisible = !headerVisible;
                if (headerVisible) {
                    topTitleView.setVisibility(View.GONE);
                } else {
                    topTitleView.setVisibility(View.VISIBLE);
                }
            }
        }, headerLayout, headerLayout);
    }

    private void setPagerHeight(boolean approved) {
        RelativeLayout.LayoutParams layoutParams;
        if (approved) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10000);
        }
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Shows a toast and returns true for a blacklisted account. Callers return right away in that
     * case.
     */
    private boolean isAccountBlacklisted() {
        if (AccountManager.getInstance().isBlacklisted()) {
            Util.showToast("帐号已被拉黑,若有疑问,请联系业务人员!");
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(final Message messageEvent) {
        super.onEvent(messageEvent);
        if (messageEvent == null) {
            return;
        }

        switch (messageEvent.getType()) {
            case 23:
                requestBalance();
                break;
            case 24:
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showTips(PTBalanceHomeActivity.this, String.valueOf(messageEvent.getMessage()), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }, 500);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AccountManager.getInstance().getBalanceInfo() != null){
            balanceInfo = AccountManager.getInstance().getBalanceInfo();
        }
    }

    /**
     * 拼出查询月份
     * @return
     */
    private String buildQueryMonth() {
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
        return year + (month.length() == 1 ? ("0" + month) : month);
    }

    public String getQueryMonth() {
        return queryMonth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
