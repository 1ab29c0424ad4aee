/*
 * Shows an account balance header and a paged, pull-to-refresh list of finance records for one
 * chosen year and month, and sends the header buttons to the security settings, cash withdrawal
 * and recharge screens. onCreate reads a balance string and a JSON BalanceInfoModel from the
 * intent, binds the views, then wires the listeners. requestFinanceList sends currentYearMonthStr
 * and the PageHelper paging values to the network, and its onFinished callback passes the merged
 * model to initFinanceList. The year/month picker is a popup with two wheels that is built on
 * first use; buildYearMonthData fills its lists once, and the OK button rewrites
 * currentYearMonthStr and reloads page one. List gestures collapse or expand the header through
 * toggleHeader, and clicks go through onClick to the hook class and then to handleClick.
 */
package com.baidu.waimai.balance.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.adapter.PTFinanceListAdapter;
import com.baidu.waimai.balance.ui.model.PTBalanceListModel;
import me.ele.shopcenter.model.PTBalancePriceResultModel;
import com.baidu.waimai.balance.ui.model.WheelItemModel;
import com.baidu.waimai.balance.ui.widge.WheelPopWindow;
import com.baidu.waimai.rider.base.BaiduRiderApplication;
import com.baidu.waimai.rider.base.BaseActivity;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.model.BalanceInfoModel;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.pass.util.NetworkUtil;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.utils.helper.PageHelper;
import com.baidu.waimai.rider.base.widge.ComLoadingListViewPull;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import me.ele.trojan.e.a;

public class BalanceHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 开始年份
     */
    public static final int START_YEAR = 2016;

    /**
     * Number of selectable years, from START_YEAR up to the device's current year inclusive,
     * computed once when the class is initialized; a current year three after START_YEAR gives 4,
     * so the current year sits at wheel index MAX_PRE_YEAR - 1 = 3.
     */
    private static final int MAX_PRE_YEAR = Calendar
            .getInstance().get(Calendar.YEAR) - START_YEAR + 1;

    /**
     * 开始年月
     */
    public static final int START_YEAR_MONTH = 5;

    /**
     * onActivityResult checks for this request code together with
     * BalanceStatusActivity.OPEN_SUCCESS.
     */
    public static final int REQUEST_CODE = 2222;
    private LinearLayout mLlHeader;
    private LinearLayout mLlContent;

    private TextView mTvBalance;
    private TextView mTvCash;
    private TextView mTvRecharge;
    private TextView mTvMonth;
    private LinearLayout mLlFunction;
    private TextView mTvSafeSet;
    private TextView mTvTitle;
    private LinearLayout mLlTitleBalance;
    private TextView mTvTitleBalance;
    private ComLoadingListViewPull mLvFinance;
    private TextView mTvFinanceTips;
    private TextView mTvBalanceTips;
    private CheckBox mCkOnlyOrder;
    private RelativeLayout mRlContainer;
    private TextView mTvOnlyOrder;
    private RelativeLayout mRlOnlyOrder;
    private LinearLayout mLlCash;
    private LinearLayout mLlRecharge;
    /**
     * Balance text shown in mTvBalance: first from the intent, then replaced by requestData when
     * event 23 arrives.
     */
    private String mBalance;

    // 年月选择框
    WheelPopWindow mYearMonthWindow;

    /**
     * Header height in dp; dp2px converts it before it is passed to the header animation, the
     * parent-layout extension and the list's bottom padding.
     */
    private int mHeaderHeight = 170;

    /**
     * Set once the container has been extended by the header height, so that initFinanceList
     * registers its layout listener only until that has happened.
     */
    private boolean mIsExtand = false;
    /**
     * Whether the header is currently expanded; toggleHeader reads it to skip redundant animations
     * and flips it only when an animation completes.
     */
    private boolean mIsHeaderShow = true;
    private boolean mIsInit = false;
    /**
     * Account state that gates the settings and withdrawal actions; it comes from the intent JSON
     * and is replaced in onResume when CacheManager holds a cached copy.
     */
    BalanceInfoModel mBalanceInfoModel;

    /**
     * 年列表
     */
    private List<WheelItemModel> mYears = new ArrayList<WheelItemModel>();

    /**
     * 月列表
     */
    private List<WheelItemModel> mWholeMonths = new ArrayList<WheelItemModel>();

    /**
     * 月列表<br>
     * 今年到当前月份
     */
    private List<WheelItemModel> mMonths = new ArrayList<WheelItemModel>();

    /**
     * 起始年的月份数据
     */
    private List<WheelItemModel> mStartMonths = new ArrayList<WheelItemModel>();

    /**
     * 今年数据
     */
    private List<WheelItemModel> mThisYearMonths = new ArrayList<WheelItemModel>();


    private PTFinanceListAdapter mFinanceListAdapter;
    /**
     * Paging state for the finance list; setRefresh(true) before a request asks for the first
     * page, setRefresh(false) for the next one.
     */
    PageHelper<PTBalanceListModel.PTFinanceItemModel> mPTPageHelper;
    /**
     * Finance list model held across pages; each successful response is merged into it by
     * mPTPageHelper.refreshData.
     */
    private PTBalanceListModel mPTBalanceListModel;
    /**
     * Month parameter of the finance list request; it starts as yyyyMM for the device's current
     * month and is rebuilt by the picker's OK button.
     */
    String currentYearMonthStr;

    /**
     * The selection that was current before the most recent OK in the picker.
     */
    WheelItemModel mOldYearItem;
    WheelItemModel mOldMonthItem;

    /**
     * The confirmed picker selection; while both are null the label falls back to the default
     * month text and the picker opens on the latest year and month.
     */
    WheelItemModel mCurrentYearItem;
    WheelItemModel mCurrentMonthItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_home);

        // initData must run first because initView writes mBalance into mTvBalance, and initView
        // must come before initAction, which attaches listeners to the bound views.
        initData();
        initView();
        initAction();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            mBalance = intent.getStringExtra("balance");

            String model = intent.getStringExtra("balance_model");
            // The model stays null when the extra is empty, which later makes the settings and
            // cash buttons show a retry toast and makes initAction request the list instead of
            // calling updateView.
            if (!Util.isEmpty(model)) {
                mBalanceInfoModel = (BalanceInfoModel) Util.fromJson(model, BalanceInfoModel.class);
            }
        }
        // For example, the third month of a year gives that year followed by "03", because
        // getCurrentYearMonth pads one-digit months.
        currentYearMonthStr = getCurrentYearMonth();
    }

    private void initView() {
        mTvOnlyOrder = $(R.id.tv_only_order);
        mRlContainer = $(R.id.rl_container);
        mLlHeader = $(R.id.ll_header);
        mLlContent = $(R.id.ll_content);

        mTvBalance = $(R.id.tv_balance);
        mTvBalance.setText(mBalance);
        mTvCash = $(R.id.tv_cash);
        mTvRecharge = $(R.id.tv_recharge);
        mTvMonth = $(R.id.tv_month);
        mLlFunction = $(R.id.ll_function);
        mTvSafeSet = $(R.id.tv_set);
        mLvFinance = $(R.id.lv_finance);
        mTvTitle = $(R.id.tv_balance_title);
        mLlTitleBalance = $(R.id.ll_balance);
        mTvTitleBalance = $(R.id.tv_title_balance);
        mTvFinanceTips = $(R.id.tv_finance_tips);
        mTvBalanceTips = $(R.id.tv_balance_tips);
        mRlOnlyOrder = $(R.id.ll_only_order);
        mCkOnlyOrder = $(R.id.ck_only_order);

        mLlCash = $(R.id.ll_cash);
        mLlRecharge = $(R.id.ll_recharge);
    }


    /**
     * Handles every click by view id; the settings and cash actions require a non-null
     * mBalanceInfoModel and a false result from checkStatus, and checkStatus shows its own toast,
     * dialog or screen when it returns true.
     */
    final void handleClick(View view) {
        if (view.getId() == R.id.tv_balance_title) {
            doFinish();
        } else if (view.getId() == R.id.tv_set) {
            if (mBalanceInfoModel != null) {
                if (!checkStatus()) {
                    Intent intent = new Intent(BalanceHomeActivity.this, SecuritySettingsActivity.class);
                    intent.putExtra("name", mBalanceInfoModel.getBankName());
                    intent.putExtra("no", mBalanceInfoModel.getBankCard());
                    intent.putExtra("has_bind", mBalanceInfoModel.hasBindBankCard());
                    intentTo(intent);
                }
            } else {
                Util.showToast("数据获取失败,请重新进入该页面");
            }
        } else if (view.getId() == R.id.tv_month) {
            showMonthWindow();
        } else if (view.getId() == R.id.tv_cash) {
            // Withdrawal goes through three checks in order: blacklist, model present, account
            // status; only after all pass is the bound bank card checked.
            if (!isBlackList()) {
                if (mBalanceInfoModel != null) {
                    if (!checkStatus()) {
                        // Without a bound card, a confirm dialog offers the security settings
                        // screen, and the method returns without opening ApplyCashActivity.
                        if (!mBalanceInfoModel.hasBindBankCard()) {
                            DialogUtil.showConfirm(BalanceHomeActivity.this,
                                    "您尚未绑定银行卡，无法提现余额",
                                    "去绑定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(BalanceHomeActivity.this, SecuritySettingsActivity.class);
                                            intent.putExtra("name", mBalanceInfoModel.getBankName());
                                            intent.putExtra("no", mBalanceInfoModel.getBankCard());
                                            intent.putExtra("has_bind", mBalanceInfoModel.hasBindBankCard());
                                            intentTo(intent);
                                        }
                                    });
                            return;
                        }
                        // The whole model is passed on as JSON under the "data" key.
                        Intent intent = new Intent(BalanceHomeActivity.this, ApplyCashActivity.class);
                        intent.putExtra("data", Util.toJson(mBalanceInfoModel));
                        intentTo(intent);
                    }
                } else {
                    Util.showToast("数据获取失败,请重新进入该页面");
                }
            }
        } else if (view.getId() == R.id.ll_only_order) {
            // Flips the checkbox by hand because the click arrives on the enclosing row, then
            // reloads from page one.
            mCkOnlyOrder.setChecked(!mCkOnlyOrder.isChecked());

            mPTPageHelper.setRefresh(true);
            requestFinanceList();
        } else if (view.getId() == R.id.tv_recharge || view.getId() == R.id.ll_recharge) {
            if (!isBlackList()) {
                // Started with request code 0, so its result is handled by the resultCode == 1
                // branch of onActivityResult.
                startActivityForResult(new Intent(BalanceHomeActivity.this, ApplyRechargeActivity.class), 0);
                return;

            }
        }
    }

    /**
     * Returns false only when the account is not frozen, has a phone number, has a balance status
     * other than "0", "1" or "3", and has a password set; every other case shows feedback and
     * returns true to block the action.
     */
    protected boolean checkStatus() {
        if (mBalanceInfoModel.isFrozen()) {
            Util.showToast("账号已冻结");
        } else {
            if (TextUtils.isEmpty(mBalanceInfoModel.getPhone())) {
                // This branch has no return of its own and falls through to the final return true.
                DialogUtil.showTips(mActivity, getString(R.string.bind_phone), null);
            } else if ("0".equals(mBalanceInfoModel.getBalanceStatus())) {
                BalanceStatusActivity.toBalanceStatus(mActivity, mBalanceInfoModel);
                return true;
            } else if ("1".equals(mBalanceInfoModel.getBalanceStatus())) {// 余额开通验证中
                Util.showToast("系统正在验证您的身份...请等候十几秒后刷新本页面");
                return true;
            } else if ("3".equals(mBalanceInfoModel.getBalanceStatus())) {
                BalanceStatusActivity.toBalanceStatus(mActivity, mBalanceInfoModel);
                return true;
            } else if (!mBalanceInfoModel.isSetPwd()) {
                // Without a password, confirming the dialog opens ID-card validation with for_what
                // set to "first_set_pwd".
                final String confrim = "去设置";
                String msg = getString(R.string.first_recharge);
                DialogUtil.showConfirm(BalanceHomeActivity.this,
                        msg,
                        confrim,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                intentToResetPwd("first_set_pwd");
                            }
                        }
                );
                return true;
            } else { //正常可提现状态
                return false;
            }
        }

        return true;
    }

    /**
     * Opens ValidateIdCardActivity and tells it the request comes from the security settings flow,
     * together with the purpose given in forwhat.
     */
    private void intentToResetPwd(String forwhat) {
        Intent intent = new Intent(BalanceHomeActivity.this, ValidateIdCardActivity.class);
        intent.putExtra("from", "SecuritySettingsActivity");
        intent.putExtra("for_what", forwhat);
        intentTo(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful opening marks the status as "1", which checkStatus treats as still being
        // verified, so actions stay blocked until fresh data replaces the model.
        if (BalanceStatusActivity.OPEN_SUCCESS == resultCode && REQUEST_CODE == requestCode) {
            if (mBalanceInfoModel != null) {
                mBalanceInfoModel.setBalanceStatus("1");
            }
        } else if (1 == resultCode) {
            mPTPageHelper.setRefresh(true);
            requestFinanceList();
        }
    }

    /**
     * 月份查询、排序
     */
    private void showMonthWindow() {
        // The window, its listeners and the year/month lists are created only on the first call,
        // so buildYearMonthData, which appends to the lists, runs once.
        if (mYearMonthWindow == null) {
            mYearMonthWindow = new WheelPopWindow(BalanceHomeActivity.this, getWindow().getDecorView(), 2);
            mYearMonthWindow.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a.b(v);
                    mYearMonthWindow.dismiss();
                    // The popup is dismissed before the network check, so without a connection the
                    // choice is dropped and the old selection stays.
                    if (!Util.isNetworkConnected()) {
                        Util.showToast(Util.getString(R.string.net_no_work));
                        return;
                    }
                    // Both wheels must report a selection; otherwise the OK does nothing beyond
                    // closing the popup.
                    if (mYearMonthWindow.getOneWheelItemModel() == null || mYearMonthWindow.getTwoWheelItemModel() == null) {
                        return;
                    }

                    // The previous pair is saved before being overwritten, then the label is
                    // refreshed and the list reset to page one.
                    mOldYearItem = mCurrentYearItem;
                    mOldMonthItem = mCurrentMonthItem;
                    mCurrentYearItem = mYearMonthWindow.getOneWheelItemModel();
                    mCurrentMonthItem = mYearMonthWindow.getTwoWheelItemModel();

                    refreshMonth("");
                    mPTPageHelper.setRefresh(true);
                    String currentYear = mCurrentYearItem.getValue();
                    String currentMonth = mCurrentMonthItem.getValue();
                    // The last character of each wheel value is removed, and year then month are
                    // joined into the request parameter.
                    currentYear = currentYear.substring(0, currentYear.length() - 1);
                    currentMonth = currentMonth.substring(0, currentMonth.length() - 1);
                    currentYearMonthStr = currentYear + currentMonth;
                    requestFinanceList();

                }
            });

            // When the year wheel stops, the month wheel jumps back to its first entry, and its
            // list is swapped 50 ms later.
            mYearMonthWindow.getmOneWheel().addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {

                }

                @Override
                public void onScrollingFinished(final WheelView wheel) {
                    mYearMonthWindow.getmTwoWheel().setCurrentItem(0);
                    // Index MAX_PRE_YEAR - 1 is the current year, which only gets the months up to
                    // the current one (mMonths); every earlier year gets all twelve
                    // (mWholeMonths).
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 当前年
                            if (wheel.getCurrentItem() == MAX_PRE_YEAR - 1) {
                                mYearMonthWindow.setTwoWheelData(mMonths);
                            } else {
                                mYearMonthWindow.setTwoWheelData(mWholeMonths);
                            }
                        }
                    }, 50);
                }
            });

            buildYearMonthData();
        }

        // On reopening, the month wheel is given the list that matches the confirmed year before
        // the saved positions are restored.
        if (mCurrentYearItem != null) {
            // 当前年
            if (mCurrentYearItem.getPosition() == MAX_PRE_YEAR - 1) {
                mYearMonthWindow.setTwoWheelData(mMonths);
            } else {
                mYearMonthWindow.setTwoWheelData(mWholeMonths);
            }
        }

        if (mCurrentYearItem == null || mCurrentMonthItem == null) {
            // 尚未选择年月时,年份默认显示当前年,月份默认选择最后一个月
            mYearMonthWindow.setData(mYears, mMonths);
            mYearMonthWindow.setOneWheel(MAX_PRE_YEAR - 1);
            mYearMonthWindow.setTwoWheel(mMonths.size() - 1);
        } else {
            mYearMonthWindow.setOneWheel(mCurrentYearItem.getPosition());
            mYearMonthWindow.setTwoWheel(mCurrentMonthItem.getPosition());
        }

        mYearMonthWindow.show();
    }

    /**
     * Shows defaultMonth only while nothing has been chosen; after a choice it joins the year and
     * month values, using an empty string for a missing one.
     */
    final void refreshMonth(String defaultMonth) {
        if (mCurrentYearItem == null && mCurrentMonthItem == null) {
            mTvMonth.setText(defaultMonth);
        } else {
            String year;
            String month;
            year = mCurrentYearItem != null ? mCurrentYearItem.getValue() : "";
            month = mCurrentMonthItem != null ? mCurrentMonthItem.getValue() : "";
            mTvMonth.setText(year + month);

        }

    }


    /**
     * 构建排序(月份),年
     */
    private void buildYearMonthData() {
        // With a loaded list model, the years and the month limit come from the server's current
        // year and month instead of the device clock.
        if (mPTBalanceListModel != null) {
            // The years end at the server's year; with MAX_PRE_YEAR of 3 and a server year Y, the
            // wheel holds Y-2, Y-1 and Y at positions 0 to 2.
            int currentYear = mPTBalanceListModel.getCurrentYear() - MAX_PRE_YEAR + 1;
            int currentMonth = mPTBalanceListModel.getCurrentMonth();
            for (int i = 0; i < MAX_PRE_YEAR; i++) {
                mYears.add(new WheelItemModel(i, String.valueOf(currentYear + i), (currentYear + i) + "年"));
            }

            for (int i = 1; i <= 12; i++) {
                mWholeMonths.add(new WheelItemModel(i - 1, String.valueOf(i), Util.getNumWithZero(i) + "月"));
            }
            // Each month item's position is its month minus 1, so the position matches its index
            // on the wheel.
            for (int i = 1; i <= currentMonth; i++) {
                mMonths.add(new WheelItemModel(i - 1, String.valueOf(i), Util.getNumWithZero(i) + "月"));
            }
            return;
        }

        // 当前年
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // 当前月[1,12]
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // 下标为0就是开始数据,0代表2016年
        int yearIndex = currentYear - START_YEAR;

        // yearIndex + 1 equals MAX_PRE_YEAR while the device year has not changed since class
        // load, so the last index is the current year here too.
        for (int i = 0; i <= yearIndex; i++) {
            mYears.add(new WheelItemModel(i, String.valueOf(START_YEAR + i), (START_YEAR + i) + "年"));
        }

        for (int i = 1; i <= 12; i++) {
            mWholeMonths.add(new WheelItemModel(i - 1, String.valueOf(i), Util.getNumWithZero(i) + "月"));
        }

        // 处理起始年和当前年的月份数据
        int mLastMonth = currentYear > START_YEAR ? 12 : currentMonth;
        // The start-year months begin at START_YEAR_MONTH with position 0, so month 5 is position
        // 0; the range ends at 12 unless the device is still in START_YEAR, where it ends at the
        // current month.
        for (int i = START_YEAR_MONTH; i <= mLastMonth; i++) {
            mStartMonths.add(new WheelItemModel(i - START_YEAR_MONTH, String.valueOf(i), Util.getNumWithZero(i) + "月"));
        }
        // mThisYearMonths and mMonths receive identical items from month 1 through the current
        // month.
        for (int i = 1; i <= currentMonth; i++) {
            mThisYearMonths.add(new WheelItemModel(i - 1, String.valueOf(i), Util.getNumWithZero(i) + "月"));
            mMonths.add(new WheelItemModel(i - 1, String.valueOf(i), Util.getNumWithZero(i) + "月"));
        }
    }


    /**
     * Attaches all click, refresh, pull and touch listeners and sets up the list; initView must
     * already have run.
     */
    private void initAction() {
        mFinanceListAdapter = new PTFinanceListAdapter(BalanceHomeActivity.this);
        // Pages of 20 records, starting at page 1.
        mPTPageHelper = new PageHelper<PTBalanceListModel.PTFinanceItemModel>().mode(2).start(1).size(20);
        mTvTitle.setOnClickListener(this);
        mTvSafeSet.setOnClickListener(this);
        mTvCash.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mLlRecharge.setOnClickListener(this);

        mRlOnlyOrder.setOnClickListener(this);

        mLvFinance.setEmptyText("无账单记录");
        mLvFinance.getListView().setMode(Mode.PULL_FROM_START);
        // Pulling down reloads from the first page, and pulling up requests the next page.
        mLvFinance.getListView().setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPTPageHelper.setRefresh(true);
                requestFinanceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPTPageHelper.setRefresh(false);
                requestFinanceList();
            }
        });

        mLvFinance.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.b(v);
                mPTPageHelper.setRefresh(true);
                requestFinanceList();
            }
        });

        mLvFinance.getListView().setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    State state, Mode direction) {
                // Starting a pull from the top brings the header back.
                if (state == State.PULL_TO_REFRESH && direction == Mode.PULL_FROM_START) {
                    toggleHeader(true);
                }
            }
        });


        // Records the Y position on touch-down; if the finger then moves more than 100 px upward
        // from it, the header collapses. Returning false leaves the event to the list so it still
        // scrolls.
        mLvFinance.getListView().getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPreY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        if (moveY - mPreY < -100) {
                            toggleHeader(false);
                        }
                        break;
                }
                return false;
            }
        });


        mLvFinance.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // A fixed 10 dp spacer is added as a header row before setAdapter, since older Android
        // versions accept header views only before an adapter is set.
        mLvFinance.getListView().getRefreshableView().addHeaderView(Util.inflate(R.layout.head_10dp_seperate));

        mLvFinance.setAdapter(mFinanceListAdapter);
        // With a model from the intent, only the header and the empty state are set up here;
        // otherwise the first page is requested right away.
        if (mBalanceInfoModel != null) {
            updateView();
        } else {
            mPTPageHelper.setRefresh(true);
            requestFinanceList();
        }
    }

    /**
     * Reloads the balance and then the first page of the list; onEvent calls it for event type 23.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkConnected(BaiduRiderApplication.instance())) {
            Util.showToast(getString(R.string.net_error));
        } else {

            getNetInterface().requestGetBalancePricePath(new RiderCallBack<PTBalancePriceResultModel>(mActivity) {
                @Override
                public void onResultSuccess(PTBalancePriceResultModel data) {
                    super.onResultSuccess(data);
                    LogUtil.i("data : " + data);
                    if (data != null) {
                        // The value is divided by 100 and shown as a float string, so 1050 becomes
                        // "10.5"; if data is null, the previous mBalance is shown again.
                        mBalance = String.valueOf(data.getBalance() / 100.0f);
                    }
                    mTvBalance.setText(mBalance);

                    mPTPageHelper.setRefresh(true);
                    requestFinanceList();

                }
            });
        }

    }

    /**
     * 账单列表请求
     */
    final void requestFinanceList() {
        // Without a connection, only a toast is shown and the list is left as it is.
        if (!NetworkUtil.isNetworkConnected(BaiduRiderApplication.instance())) {
            Util.showToast(getString(R.string.net_error));
        } else {
            showLoadingDialog();

            // The page start, page size and page type are sent as strings built from the page
            // helper.
            getNetInterface().getPtFinanceList(
                    currentYearMonthStr,
                    "" + mPTPageHelper.getPageStart(),
                    "" + mPTPageHelper.getPageSize(),
                    "" + mPTPageHelper.getPageType(),
                    new RiderCallBack<PTBalanceListModel>(this) {
                        @Override
                        public void onResultSuccess(PTBalanceListModel data) {
                            super.onResultSuccess(data);
                            dismissLoadingDialog();
                            if (data != null) {
                                // The refresh flag set before the call decides how refreshData
                                // combines the new page with the held model.
                                mPTBalanceListModel = (PTBalanceListModel) mPTPageHelper.refreshData(mPTBalanceListModel, data);
                            }
                            LogUtil.i("data");
                        }

                        @Override
                        public void onResultFailure(int errorCode, String errorMsg) {
                            super.onResultFailure(errorCode, errorMsg);
                            LogUtil.i("message : " + errorMsg);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            LogUtil.i("");
                            // The list is rebuilt from whatever model is held, so a failed request
                            // still ends the pull-to-refresh spinner.
                            initFinanceList();
                        }
                    });
        }

    }

    /**
     * 月份参数
     *
     * @return String
     */
    private String getMonthParam() {
        // Returns an empty string while mIsInit is false; otherwise a label like year年MM月 becomes
        // year-MM-01.
        if (!mIsInit) {
            return "";
        }
        return Util.isTextViewEmpty(mTvMonth) ? "" : Util.getValue(mTvMonth).replace("年", "-").replace("月", "-") + "01";
    }


    /**
     * Fills the header from the model and puts the list into its normal empty state; it shows a
     * toast if the model is missing.
     */
    private void updateView() {
        if (mBalanceInfoModel == null) {
            Util.showToast("余额账户信息获取失败");
        } else {
            initHeaderInfo();
            showComEmpty();

            // Bottom padding of mHeaderHeight - 50 = 120 dp.
            mLvFinance.setPaddingBottom(Util.dp2px(mHeaderHeight - 50));
        }
    }

    /**
     * Normal state: pull-from-start is enabled, the filter row is enabled, and the usual colors
     * are used.
     */
    private void showComEmpty() {
        mLvFinance.setMode(Mode.PULL_FROM_START);
        mLvFinance.setEmptyText("无账单记录");
        mLvFinance.setEmptyIcon(R.drawable.com_empty);
        mRlOnlyOrder.setEnabled(true);
        mTvFinanceTips.setTextColor(Util.getColor(R.color.black));
        mTvMonth.setTextColor(Util.getColor(R.color.color_666666));
        mTvOnlyOrder.setTextColor(Util.getColor(R.color.black));

        refreshMonth(getMonthTips());
    }

    /**
     * Frozen state: pulling is disabled, the adapter is emptied, the refresh is completed, and the
     * controls are greyed out; the empty text is the model's frozen message or a default.
     */
    private void showFrozenEmpty() {
        mLvFinance.setMode(Mode.DISABLED);
        mLvFinance.setEmptyText(Util.isEmpty(mBalanceInfoModel.getFrozenMsg()) ? "您的账号已被冻结"
                : mBalanceInfoModel.getFrozenMsg());
        mLvFinance.setEmptyIcon(R.drawable.com_empty_frozen);
        mFinanceListAdapter.setGroup(new ArrayList<PTBalanceListModel.PTFinanceItemModel>());
        mLvFinance.onRefreshComplete();
        mRlOnlyOrder.setEnabled(false);
        mTvFinanceTips.setTextColor(Util.getColor(R.color.color_DBDBDB));
        mTvMonth.setTextColor(Util.getColor(R.color.color_DBDBDB));
        mTvOnlyOrder.setTextColor(Util.getColor(R.color.color_DBDBDB));

        refreshMonth(getMonthTips());
    }

    /**
     * 刷新账单列表
     */
    private void initFinanceList() {
        // When the model is null the adapter keeps its previous rows.
        if (mPTBalanceListModel != null) {
            mFinanceListAdapter.setGroup(mPTBalanceListModel.getList());
        }
        mLvFinance.onRefreshComplete();
        // Loading more by pulling up is offered only while the page helper reports more data.
        mLvFinance.getListView().setMode(mPTPageHelper.isAllDataLoaded() ? Mode.PULL_FROM_START : Mode.BOTH);

        // The one-time layout listener shows the list, removes itself (using the older method name
        // below Jelly Bean), then extends the container by the header height and expands the
        // header.
        if (!mIsExtand) {
            mRlContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mLvFinance.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mRlContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mRlContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        UIUtil.extendParentLayout(BalanceHomeActivity.this, mRlContainer, mHeaderHeight);
                        mIsExtand = true;
                    }
                    toggleHeader(true);
                }
            });
        }
        refreshMonth(getMonthTips());
    }

    /**
     * 初始化HeaderInfo
     */
    private void initHeaderInfo() {
        // The label text depends on whether the balance is insufficient, and "无" is shown when the
        // balance string is empty.
        if (mBalanceInfoModel != null) {
            if (mBalanceInfoModel.isBalanceInsufficient()) {
                mTvBalanceTips.setText("可提现金额(余额不足，请尽快充值)");
            } else {
                mTvBalanceTips.setText("可提现金额(元)");
            }
            if (!Util.isEmpty(mBalanceInfoModel.getBalance())) {
                mTvBalance.setText(mBalanceInfoModel.getBalance());
            } else {
                mTvBalance.setText("无");
            }
        }

    }

    // 默认展示信息
    private String getMonthTips() {
        // Keeps the current label when it has text; otherwise formats the current time as
        // yyyy年MM月.
        return !TextUtils.isEmpty(mTvMonth.getText().toString()) ? mTvMonth.getText().toString()
                : Util.msToDate(System.currentTimeMillis(), "yyyy年MM月");
    }

    /**
     * Y coordinate from the last ACTION_DOWN on the list, compared against later moves to detect
     * an upward swipe.
     */
    private float mPreY;

    /**
     * Animates the header open or closed on Honeycomb and later only; on older versions it does
     * nothing.
     */
    private void toggleHeader(boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Returns early when the header is already in the requested state.
            if (show && mIsHeaderShow || !show && !mIsHeaderShow) {
                return;
            }

            UIUtil.showHeader(show, Util.dp2px(mHeaderHeight), new Runnable() {
                @Override
                public void run() {
                    // The flag flips only when the animation completes; the function row is then
                    // shown for an expanded header and made INVISIBLE, keeping its space, for a
                    // collapsed one.
                    mIsHeaderShow = !mIsHeaderShow;
                    if (mIsHeaderShow) {
                        showFunctionTitle();
                    } else {
                        showBalanceTitle();
                    }
                }
            }, mLlHeader, mLlContent);
        }
    }

    private void showBalanceTitle() {
        mLlFunction.setVisibility(View.INVISIBLE);
    }

    private void showFunctionTitle() {
        mLlFunction.setVisibility(View.VISIBLE);
    }


    /**
     * Shows a toast and returns true when CacheManager marks the account as blacklisted, which
     * stops withdrawal and recharge.
     */
    private boolean isBlackList() {
        if (CacheManager.getInstance().isBlackList()) {
            Util.showToast("帐号已被拉黑,若有疑问,请联系业务人员!");
            return true;
        }

        return false;
    }

    @Override
    public void onEvent(final com.baidu.waimai.rider.base.utils.Message event) {
        super.onEvent(event);
        if (event != null) {
            // Type 23 reloads the balance and then the list; type 24 shows the event's message in
            // a tips dialog after 500 ms.
            switch (event.getType()) {
                case 23:
                    requestData();
                    break;
                case 24:
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.showTips(BalanceHomeActivity.this, String.valueOf(event.getMessage()), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int i) {

                                }
                            });
                        }
                    }, 500);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A cached model replaces the one from the intent each time the screen resumes; a null
        // cache keeps the current model.
        if (CacheManager.getInstance().getBalanceInfo() != null) {
            mBalanceInfoModel = CacheManager.getInstance().getBalanceInfo();
        }
    }

    @Override
    protected String getLogTag() {
        return "BalanceHomeActivity";
    }

    /**
     * Returns the device's current year followed by a two-digit month, e.g. month 9 becomes "09".
     */
    private String getCurrentYearMonth() {
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String month = Calendar.getInstance().get(Calendar.MONTH) + 1 + "";
        if (month.length() == 1) {
            month = "0" + month;
        }
        return year + month;
    }

    @Override
    public void onClick(View view) {
        try {
            // Any Throwable from the hook is rethrown unchanged through rethrow, so checked
            // exceptions need no wrapping.
            BalanceHomeActivity$_lancet.hookOnClick(this, view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不经检查地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast is unchecked and the original throwable is thrown as
        // it is; the RuntimeException return type lets callers write throw rethrow(...), but the
        // method never returns normally.
        throw (T) thrown;
    }

}
