/*
 * Drives a form that binds a new bank card or changes the bound card. The user enters a card
 * number, picks a bank from a one-column wheel, picks a province and city from a two-column wheel,
 * picks a branch on a separate search screen, then requests an SMS code and submits. initData
 * fetches the province and bank lists up front. The city list is fetched again each time the
 * province wheel stops scrolling; the city wheel's OK listener is removed while that wheel scrolls
 * and put back when the city request finishes. Each click first passes checkPrecondition with a
 * step number, so fields must be filled in order. The "type" extra chooses the bind or change
 * request and the SMS code type, and a successful submit fetches and caches the balance info, then
 * closes the screen.
 */
package com.baidu.waimai.balance.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.model.BandCardDetailModel;
import com.baidu.waimai.balance.ui.model.BankItemModel;
import com.baidu.waimai.balance.ui.model.BankListModel;
import com.baidu.waimai.balance.ui.model.BranchBankItemModel;
import com.baidu.waimai.balance.ui.model.CityItemModel;
import com.baidu.waimai.balance.ui.model.CityListModel;
import com.baidu.waimai.balance.ui.model.ProvinceItemModel;
import com.baidu.waimai.balance.ui.model.ProvinceListModel;
import com.baidu.waimai.balance.ui.model.WheelItemModel;
import com.baidu.waimai.balance.ui.widge.WheelPopWindow;
import com.baidu.waimai.pass.ui.widget.CountDownButton;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.model.BalanceInfoModel;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.CaptchaDialogManager;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * 绑定银行卡页
 */
public class BindBankCardActivity extends BaseTitleActivity {
    // 检查异常步骤
    static int CHECK_STEP_BANK_CODE = 1;
    static int CHECK_STEP_BANK_NAME = 2;
    static int CHECK_STEP_BRANCH_BANK_CITY = 3;
    static int CHECK_STEP_BRANCH_BANK_NAME = 4;
    /**
     * checkPrecondition compares step with 1, 2, 3 and 4 using !=, so 6, or any value outside 1 to
     * 4, runs every check including the SMS code.
     */
    static int CHECK_STEP_ALL = 6;
    /**
     * Request code for BranchBankNameSugActivity; onActivityResult reads the chosen branch only
     * when the result carries this code.
     */
    private static final int REQUEST_SUG_CODE = 1002;
    /**
     * 从第一个界面获取到的checkToken
     */
    private String mCheckToken;
    // 1代表绑定,2代表换绑
    // 默认给1
    private String mTypeForSms = "1";
    /**
     * Read from the "password" extra and passed unchanged to both the bind and the change-bind
     * request.
     */
    private String mPassword;
    // 姓名
    private TextView mCardOwnerTv;
    // 身份证号
    private TextView mIdentifyCodeTv;
    // 签约时绑定的手机号
    private TextView mBindPhoneTv;
    // 银行名称选择
    TextView mBankNameTv;
    // 省和市选择
    TextView mBranchBankCityAndProvinceTv;
    // 支行名称
    private TextView mBranchBankNameTv;
    // 下发到手机的验证码显示
    private TextView mValidateTipsTv;
    /**
     * Its text is read as the SMS code when the form is submitted; step 6 of checkPrecondition
     * rejects it when empty.
     */
    private QuickDelEditView mValidateCodeEv;
    /**
     * Countdown starts after an SMS send succeeds, stops in onPause and resumes in onResume.
     */
    private CountDownButton mValidateSendSmsBtn;
    // 卡号
    private QuickDelEditView mBankCardNumEv;
    // 下一步
    private TextView mNextTv;
    /**
     * Built in initView; the bank window has one column and the city window has two, province then
     * city.
     */
    WheelPopWindow mBankWheelWindow;
    WheelPopWindow mCityWheelWindow;
    // 画图形验证码对话框
    CaptchaDialogManager mCaptchaDialogManager;
    // 输入法管理类
    InputMethodManager mInputMethodManager;
    /**
     * Set when the card detail request succeeds; while it is null, requestSendSmsCode does
     * nothing.
     */
    private BandCardDetailModel mBandCardDetailModel;
    /**
     * The raw lists stay null until their request succeeds; the show methods treat null as "not
     * loaded" and fetch again.
     */
    private List<BankItemModel> mBankItemModels;
    private List<CityItemModel> mCityItemModels;
    private List<ProvinceItemModel> mProvinceItemModels;
    /**
     * Current selections. Each WheelItemModel keeps the index it had in its wheel data, and that
     * index is used to scroll back to the item when the window reopens.
     */
    WheelItemModel mCurrentProvinceItem;
    WheelItemModel mCurrentCityItem;
    WheelItemModel mCurrentBankItem;
    // 支行信息
    private BranchBankItemModel mCurrentBranchBankItemModel;
    /**
     * Holds this activity so that anonymous callbacks and listeners can pass it as a Context.
     */
    Activity mActivity;
    // 银行wheel数据
    private List<WheelItemModel> mWheelBankItemsData = new ArrayList<WheelItemModel>();
    // 城市wheel数据
    private List<WheelItemModel> mWheelCityItemsData = new ArrayList<WheelItemModel>();
    // 省wheel数据
    private List<WheelItemModel> mWheelProvinceItemsData = new ArrayList<WheelItemModel>();
    /**
     * Set before a list request starts and cleared in its success, failure and onFinished
     * callbacks, so tapping a field again does not start a second request while one is in flight.
     */
    private boolean mIsRequestingBankList = false;
    private boolean mIsRequestingProvinceList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView and initData, because both pass mActivity into the wheel
        // windows and request callbacks.
        mActivity = this;

        // initView must run before initAction, which attaches listeners to the views and wheel
        // windows it creates. initData runs last because its callbacks write into those views and
        // into mCityWheelWindow.
        initContentView(R.layout.activity_bind_bank_card);
        initView();
        initAction();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCheckToken = intent.getStringExtra("token");
            mPassword = intent.getStringExtra("password");
            // getStringExtra returns null when "type" is absent, and then the default "1" is kept.
            String type = intent.getStringExtra("type");
            if (type != null) {
                mTypeForSms = type;
            }
            // The card detail is requested only when an intent is present, but the province and
            // bank lists below are requested in every case.
            requestBindCardDetail();

        }

        // 这里提前请求城市信息和省份信息
        requestProvinceList();

        // 这里提前请求银行信息
        requestBankList();
    }

    /**
     * 请求省份列表
     */
    private void requestProvinceList() {
        // Cleared in all three callbacks, so showProvinceCityWheelWindow can retry after a
        // failure.
        mIsRequestingProvinceList = true;
        getNetInterface().getProvinceList(new RiderCallBack<ProvinceListModel>(mActivity) {
            @Override
            public void onResultSuccess(ProvinceListModel result) {
                super.onResultSuccess(result);
                mIsRequestingProvinceList = false;
                if (result != null) {
                    mProvinceItemModels = result.getList();
                    try {
                        // Preloads the cities of the first province without a user action. If the
                        // list is empty or null, the exception from get(0) is swallowed and no
                        // cities are loaded until the window is opened.
                        requestCityList(mProvinceItemModels.get(0).getProvinceId(), false);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }

            @Override
            public void onResultFailure(int failureType, String rawData) {
                super.onResultFailure(failureType, rawData);
                mIsRequestingProvinceList = false;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mIsRequestingProvinceList = false;
            }
        });
    }

    /**
     * 根据省id请求城市列表
     *
     * @param provinceId
     */
    private void requestCityList(String provinceId, final boolean isUserAction) {
        // isUserAction is passed straight to getCityList; it is false for preloads and window
        // opening, and true after a province scroll.
        getNetInterface().getCityList(provinceId, isUserAction, new RiderCallBack<CityListModel>(mActivity) {
            @Override
            public void onResultSuccess(CityListModel result) {
                super.onResultSuccess(result);
                if (result != null) {
                    mCityItemModels = result.getList();
                    // Rebuilds mWheelCityItemsData from this response, replaces the second column
                    // with it and resets that column to its first city.
                    buildDataForCityWheel(result);
                    mCityWheelWindow.setTwoWheelData(mWheelCityItemsData);
                    mCityWheelWindow.getmTwoWheel().setCurrentItem(0);
                    
                    // Restores an earlier city only when the province now shown in the first wheel
                    // has the same key as the saved province. Example: the saved city sits at
                    // position 3 under province key P. Reopening the window on P reloads the
                    // cities and scrolls back to 3; after scrolling to another province, the city
                    // wheel stays at 0.
                    if (null != mCurrentProvinceItem && null != mCurrentCityItem
                    		&& null != mCityWheelWindow.getOneWheelItemModel() && !Util.isEmpty(mCityWheelWindow.getOneWheelItemModel().getKey())
                    		&& mCityWheelWindow.getOneWheelItemModel().getKey().equals(mCurrentProvinceItem.getKey())) {
                        mCityWheelWindow.setTwoWheel(mCurrentCityItem.getPosition());
                    }
                    
                }
            }

            @Override
            public void onResultFailure(int failureType, String rawData) {
                super.onResultFailure(failureType, rawData);
            }

            @Override
            public void onFinished() {
                // Puts back the OK listener that the province scroll listener removed when
                // scrolling began, so OK only commits after this province's cities have been
                // loaded.
                super.onFinished();
                // 避免快速滚动切换时，数据和点击显示的数据不一致
                mCityWheelWindow.setOnOkClickListener(mCityWheelClickListener);
            }
        });
    }

    /**
     * 获取银行代码列表
     */
    private void requestBankList() {
        // Each callback below dismisses the loading dialog again; the show/dismiss pair brackets
        // the request.
        showLoadingDialog();
        mIsRequestingBankList = true;
        getNetInterface().getBankList(new RiderCallBack<BankListModel>(mActivity) {
            @Override
            public void onResultSuccess(BankListModel result) {
                super.onResultSuccess(result);
                dismissLoadingDialog();
                if (result != null) {
                    mBankItemModels = result.getList();

                }
                mIsRequestingBankList = false;
            }

            @Override
            public void onResultFailure(int failureType, String rawData) {
                super.onResultFailure(failureType, rawData);
                dismissLoadingDialog();
                mIsRequestingBankList = false;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissLoadingDialog();
                mIsRequestingBankList = false;
            }
        });
    }

    /**
     * 请求用户账户详情
     */
    private void requestBindCardDetail() {
        showLoadingDialog();
        // On success the response fills the owner name, phone and ID number fields and the SMS tip
        // text, and it is stored for requestSendSmsCode.
        getNetInterface().getBankCardDetail(new RiderCallBack<BandCardDetailModel>(this) {
            @Override
            public void onResultSuccess(BandCardDetailModel result) {
                super.onResultSuccess(result);
                dismissLoadingDialog();
                if (result != null) {
                    mBandCardDetailModel = result;
                    mCardOwnerTv.setText(result.getName());
                    mBindPhoneTv.setText(result.getPhone());
                    mIdentifyCodeTv.setText(result.getiIdCredit());
                    // Tells the user which bound phone number will receive the SMS code.
                    mValidateTipsTv.setText("验证码将发送到绑定手机号" + result.getPhone());
                }
            }

            @Override
            public void onResultFailure(int failureType, String rawData) {
                super.onResultFailure(failureType, rawData);
                dismissLoadingDialog();
            }

            public void onFinished() {
                super.onFinished();
                dismissLoadingDialog();
            }
        });
    }

    private void initView() {
        // Title right text is colored red.
        getTitleView().setRightTextColor(Util.getColor(R.color.red));

        // Every field is looked up once here; later code assumes each one is non-null.
        mCardOwnerTv = (TextView) $(R.id.tv_rider_name);
        mIdentifyCodeTv = (TextView) $(R.id.tv_identification_card_id);
        mBindPhoneTv = (TextView) $(R.id.tv_bind_phone_number);

        mBankNameTv = (TextView) $(R.id.tv_bank_name);

        mBranchBankCityAndProvinceTv = (TextView) $(R.id.tv_branch_bank_city_province);

        mBranchBankNameTv = (TextView) $(R.id.tv_branch_bank_name);

        mValidateTipsTv = (TextView) $(R.id.tv_tips);
        mValidateCodeEv = (QuickDelEditView) $(R.id.et_sms_code);
        mValidateSendSmsBtn = (CountDownButton) $(R.id.btn_send_sms);

        mBankCardNumEv = (QuickDelEditView) $(R.id.tv_bank_card_id);
        mNextTv = (TextView) $(R.id.tv_next);

        // 初始化银行选择弹出窗（单列）
        mBankWheelWindow = new WheelPopWindow(mActivity, getWindow().getDecorView(), 1);

        // 初始化城市选择弹出窗（省、市两列）
        mCityWheelWindow = new WheelPopWindow(mActivity, getWindow().getDecorView(), 2);

    }

    /**
     * Every click handler first hides the soft keyboard, then calls checkPrecondition with a step
     * that grows with the field's place in the form.
     */
    private void initAction() {
        // 输入法管理类
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 银行名称选择
        mBankNameTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtil.hideSoftInput(mActivity);
                // Step 1 only requires a card number of at least 8 characters.
                if (!checkPrecondition(CHECK_STEP_BANK_CODE)) {
                    return;
                }

                showBankItemWheelWindow();
            }
        });

        // 开户支行所在省市选择
        mBranchBankCityAndProvinceTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtil.hideSoftInput(mActivity);
                // Step 2 also requires a chosen bank before the province/city wheel can open.
                if (!checkPrecondition(CHECK_STEP_BANK_NAME)) {
                    return;
                }

                showProvinceCityWheelWindow();
            }
        });

        /**
         * 开户支行选择，跳转到支行名称搜索页
         */
        mBranchBankNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideSoftInput(mActivity);
                // Step 3 also requires a province and city. That makes mCurrentBankItem,
                // mCurrentCityItem and mCurrentProvinceItem non-null below, so their keys and
                // names can be put in the intent.
                if (!checkPrecondition(CHECK_STEP_BRANCH_BANK_CITY)) {
                    return;
                }
                Intent intent = new Intent(mActivity, BranchBankNameSugActivity.class);
                intent.putExtra("no", mCurrentBankItem.getKey());
                intent.putExtra("name", mCurrentBankItem.getValue());
                intent.putExtra("city_name", mCurrentCityItem.getValue());
                intent.putExtra("city_id", mCurrentCityItem.getKey());
                intent.putExtra("province_name", mCurrentProvinceItem.getValue());
                intent.putExtra("province_id", mCurrentProvinceItem.getKey());
                // The chosen branch comes back through onActivityResult under REQUEST_SUG_CODE.
                startActivityForResult(intent, REQUEST_SUG_CODE);
            }
        });

        /**
         * 短信验证码
         */
        mValidateSendSmsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideSoftInput(mActivity);
                // Step 4 also requires a chosen branch before an SMS code can be requested.
                if (!checkPrecondition(CHECK_STEP_BRANCH_BANK_NAME)) {
                    return;
                }
                requestSendSmsCode();
            }
        });

        /**
         * 下一步
         */
        mNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideSoftInput(mActivity);
                // Step 6 checks every field, including a non-empty SMS code, before submitting.
                if (checkPrecondition(CHECK_STEP_ALL)) {
                    // 走绑卡流程
                    requestBindBankCard();
                }
            }
        });

        mBankWheelWindow.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the bank shown in the wheel as the current bank, shows its name and
                // switches the text to color_666666.
                mBankWheelWindow.dismiss();
                mCurrentBankItem = mBankWheelWindow.getOneWheelItemModel();
                mBankNameTv.setText(mCurrentBankItem.getValue());
                mBankNameTv.setTextColor(Util.getColor(R.color.color_666666));
            }
        });

        // Stored in a field so the province scroll listener can remove it and requestCityList can
        // put it back. If either wheel has no item yet, the exception from reading it is caught
        // and a toast asks the user to try again later.
        mCityWheelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mCityWheelWindow.dismiss();
                    mCurrentProvinceItem = mCityWheelWindow.getOneWheelItemModel();
                    mCurrentCityItem = mCityWheelWindow.getTwoWheelItemModel();
                    mBranchBankCityAndProvinceTv.setText(mCurrentProvinceItem.getValue()
                            + "/" + mCurrentCityItem.getValue());
                    mBranchBankCityAndProvinceTv.setTextColor(Util.getColor(R.color.color_666666));
                } catch (Exception e) {
                    Util.showToast("数据未准备好，请稍后再试");
                }
            }
        };
        mCityWheelWindow.setOnOkClickListener(mCityWheelClickListener);
        mCityWheelWindow.getmOneWheel().addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                // Removing OK here stops a selection while the province changes and the city
                // column still holds the previous province's cities.
                mCityWheelWindow.setOnOkClickListener(null);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 根据一级item中的所选的内容，切换二级item
                if (mProvinceItemModels != null) {
                    // The wheel's current index is used directly as an index into
                    // mProvinceItemModels.
                    ProvinceItemModel provinceItemModel = mProvinceItemModels.get(wheel.getCurrentItem());
                    if (provinceItemModel != null) {
                    	whitch = wheel.getCurrentItem();
                        requestCityList(provinceItemModel.getProvinceId(), true);
                    }
                }
            }
        });

        /**
         * 图形验证码
         */
        mCaptchaDialogManager = new CaptchaDialogManager(this);
        // Called from the captcha dialog; its arguments are ignored and the SMS request is simply
        // sent again.
        mCaptchaDialogManager.setOnGetSmsCodeListener(new CaptchaDialogManager.OnGetSmsCodeListener() {
            @Override
            public void onGetSmsCode(String bankCardNum, String username) {
                requestSendSmsCode();
            }
        });
        mCaptchaDialogManager.setOnCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard opened for the captcha input before the dialog is closed.
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(mCaptchaDialogManager.getEtCaptcha()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                mCaptchaDialogManager.dismiss();
            }
        });
    }

    
    private View.OnClickListener mCityWheelClickListener;

    /**
     * While provinces are not loaded, this starts a fetch (unless one is already running) and
     * shows nothing; the user has to tap again once the data arrives.
     */
    final void showProvinceCityWheelWindow() {

        // 如果此时省份数据没有，再次发请求加载

        if (mProvinceItemModels == null) {
        	
            if (!mIsRequestingProvinceList) {
                requestProvinceList();
            }
        } else {
            // 设置省wheel的数据
            buildDataForProvinceWheel();
            
            // A saved province and city scroll both wheels back to their stored positions, and the
            // city list for the saved province is reloaded.
            if (null != mCurrentProvinceItem && null != mCurrentCityItem) {
                // 已选择过省市时，定位到已选的位置
                mCityWheelWindow.setOneWheel(mCurrentProvinceItem.getPosition());
                mCityWheelWindow.setTwoWheel(mCurrentCityItem.getPosition());
                // 请求城市数据
                requestCityList(mCurrentProvinceItem.getKey(), false);
            } else {
                // 未选择过省市时，默认选中省份列表的第一个item
                mCityWheelWindow.setData(mWheelProvinceItemsData, mWheelCityItemsData);
                // With nothing chosen yet, both columns get the current data and start at their
                // first item.
                mCityWheelWindow.setOneWheel(0);
                mCityWheelWindow.setTwoWheel(0);
                // 请求城市数据
                if (mWheelProvinceItemsData != null && !mWheelProvinceItemsData.isEmpty()) {
                    // Loads the cities of the first province, so the second column matches the
                    // first one.
                    requestCityList(mWheelProvinceItemsData.get(0).getKey(), false);
                }
            }

            // Shown right away; the city column is filled or refreshed when requestCityList
            // answers.
            mCityWheelWindow.show();
        }
    }

    /**
     * Follows the same pattern as the province window: it fetches when data is missing, otherwise
     * it rebuilds the wheel data, scrolls to the saved bank or to 0, and shows the window.
     */
    final void showBankItemWheelWindow() {

        // 如果此时银行数据没有，再次发请求加载
        if (mBankItemModels == null) {
            if (!mIsRequestingBankList) {
                requestBankList();
            }
        } else {
            // 设置银行wheel的数据
            buildDataForBankWheel();

            if (mCurrentBankItem != null) {
                // 已选择过银行时，滚到对应的位置
                mBankWheelWindow.setOneWheel(mCurrentBankItem.getPosition());
            } else {
                // 未选择过银行时，默认选中第一个item
                mBankWheelWindow.setData(mWheelBankItemsData);
                mBankWheelWindow.setOneWheel(0);
            }

            mBankWheelWindow.show();
        }
    }

    /**
     * 绑定
     */
    final void requestBindBankCard() {
        // Reached only after checkPrecondition(CHECK_STEP_ALL), so the city, bank and branch
        // objects read below are non-null. Type "1" calls bindBankCard and "2" calls
        // cardBindChange with the same arguments; any other type sends no request.
        showLoadingDialog();
        if ("1".equals(mTypeForSms)) {
            getNetInterface().bindBankCard(Util.getValue(mValidateCodeEv),
                    mCurrentCityItem.getKey(), mPassword,
                    Util.getValue(mBankCardNumEv), mCurrentBankItem.getKey(),
                    mCurrentBranchBankItemModel.getBranchBankName(), mCurrentBranchBankItemModel
                            .getBranchBankId(), new RiderCallBack<Void>(mActivity) {
                        @Override
                        public void onResultSuccess(Void result) {
                            super.onResultSuccess(result);
                            // On success the loading dialog is not dismissed here; the chained
                            // balance request dismisses it.
                            requestBalanceInfo();
                        }

                        @Override
                        public void onResultFailure(int failureType, String rawData) {
                            super.onResultFailure(failureType, rawData);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            dismissLoadingDialog();
                        }
                    });
        } else if ("2".equals(mTypeForSms)) {
            getNetInterface().cardBindChange(Util.getValue(mValidateCodeEv),
                    mCurrentCityItem.getKey(), mPassword,
                    Util.getValue(mBankCardNumEv), mCurrentBankItem.getKey(),
                    mCurrentBranchBankItemModel.getBranchBankName(), mCurrentBranchBankItemModel
                            .getBranchBankId(), new RiderCallBack<Void>(mActivity) {

                        @Override
                        public void onResultSuccess(Void result) {
                            super.onResultSuccess(result);
                            // The change-bind success path also chains to requestBalanceInfo.
                            requestBalanceInfo();
                        }

                        @Override
                        public void onResultFailure(int failureType, String rawData) {
                            super.onResultFailure(failureType, rawData);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            dismissLoadingDialog();

                        }
                    });
        }
    }

    /**
     * 绑卡成功后，获取余额及绑定状态
     */
    private void requestBalanceInfo() {
        // On success the balance info is stored in CacheManager. A new binding (type "1") sets
        // RESULT_OK before finishing, while a change-bind finishes without setting a result.
        getNetInterface().getBalanceInfo(
                new RiderCallBack<BalanceInfoModel>(this) {
                    @Override
                    public void onResultSuccess(BalanceInfoModel result) {
                        super.onResultSuccess(result);
                        dismissLoadingDialog();
                        if (result != null) {
                            CacheManager.getInstance().setBalanceInfo(result);
                            if ("1".equals(mTypeForSms)) {
                                Util.showToast("绑定成功");
                                BindBankCardActivity.this.setResult(RESULT_OK, null);
                                doFinish();
                            } else {
                                Util.showToast("换绑成功");
                                doFinish();
                            }

                        }
                    }

                    @Override
                    public void onResultFailure(int failureType, String rawData) {
                        super.onResultFailure(failureType, rawData);
                        dismissLoadingDialog();
                    }

                    public void onFinished() {
                        super.onFinished();
                        dismissLoadingDialog();

                    }
                });

    }

    /**
     * 请求发送短信验证码
     */
    final void requestSendSmsCode() {
        // Does nothing until the card detail has loaded. Type "1" sends code type "3" and "2"
        // sends "4"; any other value leaves type as the empty string.
        if (mBandCardDetailModel != null) {
            String type = "";
            if ("1".equals(mTypeForSms)) {
                type = "3";
            } else if ("2".equals(mTypeForSms)) {
                type = "4";
            }
            showLoadingDialog();
            getNetInterface().getSmsCode(type, new RiderCallBack<Void>(mActivity) {
                @Override
                public void onResultSuccess(Void result) {
                    super.onResultSuccess(result);
                    dismissLoadingDialog();
                    // Starts the send button countdown with 60, then hides the captcha keyboard
                    // and closes the captcha dialog, in case this send came from the captcha.
                    mValidateSendSmsBtn.startCountDown(60);
                    if (mInputMethodManager.isActive()) {
                        mInputMethodManager.hideSoftInputFromWindow(mCaptchaDialogManager.getEtCaptcha()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    mCaptchaDialogManager.dismiss();
                }

                @Override
                public void onResultFailure(int failureType, String rawData) {
                    super.onResultFailure(failureType, rawData);
                    dismissLoadingDialog();
                    // On failure the captcha dialog is shown. Its
                    // OnGetSmsCodeListener calls this method again, so a send can be retried
                    // through the captcha.
                    mCaptchaDialogManager.showDialog();
                }

            });
        }
    }

    /**
     * 检查各项输入条件是否正常没异常
     *
     * @param step 为1，只检查银行卡号
     *             2，检查到银行名称
     *             3，检查到开户支行所在城市和省份
     *             4，检查到支行名称
     *             6，检查全部，包括短信验证码
     * @return 是否全部通过
     */
    final boolean checkPrecondition(int step) {
        // The checks are nested in form order, so only the first missing field shows a toast and
        // the result is false. Example: step 3 with a valid card and a chosen bank but no city
        // shows "请先选择开户行所在城市" and returns false without checking the branch.
        boolean isRight = true;
        // A card number shorter than 8 characters fails at every step.
        if (Util.isEditTextEmpty(mBankCardNumEv) || Util.getValue(mBankCardNumEv).length() < 8) {
            Util.showToast("请先填写正确的银行卡号");
            isRight = false;
        } else if (CHECK_STEP_BANK_CODE != step) {
            if (mCurrentBankItem == null) {
                Util.showToast("请先选择银行名称");
                isRight = false;
            } else if (CHECK_STEP_BANK_NAME != step) {
                if (mCurrentCityItem == null || mCurrentProvinceItem == null) {
                    Util.showToast("请先选择开户行所在城市");
                    isRight = false;
                } else if (CHECK_STEP_BRANCH_BANK_CITY != step) {
                    if (mCurrentBranchBankItemModel == null) {
                        Util.showToast("请先选择支行名称");
                        isRight = false;
                    } else if (CHECK_STEP_BRANCH_BANK_NAME != step) {
                        if (Util.isEditTextEmpty(mValidateCodeEv)) {
                            Util.showToast("请填写短信验证码");
                            isRight = false;
                        }
                    }
                }
            }
        }
        return isRight;
    }

    /**
     * Each WheelItemModel keeps i, its index in mBankItemModels, as its position along with the
     * code and name. Null entries are skipped, and the list is cleared first so it is rebuilt each
     * time the window opens.
     */
    private void buildDataForBankWheel() {
        if (mBankItemModels != null) {
            mWheelBankItemsData.clear();

            for (int i = 0; i < mBankItemModels.size(); i++) {
                BankItemModel bankItem = mBankItemModels.get(i);
                if (bankItem != null) {
                    mWheelBankItemsData.add(new WheelItemModel(i, bankItem.getBankCode(),
                            bankItem.getBankName()));
                }
            }
        }
    }

    /**
     * Mirrors the bank builder for cities, keyed by city id; it reads the list straight from the
     * response instead of from mCityItemModels.
     */
    private void buildDataForCityWheel(CityListModel cityListModel) {
        if (cityListModel.getList() != null) {
            mWheelCityItemsData.clear();

            for (int i = 0; i < cityListModel.getList().size(); i++) {
                CityItemModel cityItem = cityListModel.getList().get(i);
                if (cityItem != null) {
                    mWheelCityItemsData.add(new WheelItemModel(i, cityItem.getCityId(),
                            cityItem.getCityName()));
                }
            }
        }
    }

    /**
     * Builds the province column from mProvinceItemModels with the same index-as-position rule.
     */
    private void buildDataForProvinceWheel() {
        if (mProvinceItemModels != null) {
            mWheelProvinceItemsData.clear();
            for (int i = 0; i < mProvinceItemModels.size(); i++) {
                ProvinceItemModel provinceItem = mProvinceItemModels.get(i);
                if (provinceItem != null) {
                    mWheelProvinceItemsData.add(new WheelItemModel(i, provinceItem.getProvinceId(),
                            provinceItem.getProvinceName()));
                }
            }
        }
    }

    @Override
    protected String getTitleName() {
        return "绑定银行卡";
    }

    @Override
    protected String getLogTag() {
        return "BindBankCardActivity";
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mValidateSendSmsBtn != null) {
            // Resumes the SMS countdown that onPause stopped.
            mValidateSendSmsBtn.resumeCountDown();
        }
    }

    @Override
    public void onPause() {
        if (mValidateSendSmsBtn != null) {
            // Stopped before super.onPause, so the countdown does not keep running while the
            // screen is paused.
            mValidateSendSmsBtn.stopCountDown();
        }
        super.onPause();
    }

    private int whitch = 0;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with data changes anything; a cancelled search keeps any earlier
        // branch.
        if (RESULT_OK == resultCode && data != null) {
            if (REQUEST_SUG_CODE == requestCode) {
                // Builds the branch from the "branch_bank_name" and "branch_bank_no" extras. This
                // non-null model is what passes step 4 and supplies the branch name and id at
                // submit.
                mCurrentBranchBankItemModel = new BranchBankItemModel(data.getStringExtra("branch_bank_name"), data.getStringExtra("branch_bank_no"));
                mBranchBankNameTv.setText(data.getStringExtra("branch_bank_name"));
                mBranchBankNameTv.setTextColor(Util.getColor(R.color.color_666666));
            }
        }
    }
}
