/*
 * Shows the state of a balance account's withdrawal opening and lets the user submit a name and ID
 * card to open it. onCreate binds the views, reads the account JSON passed in the intent, and then
 * wires the listeners. updateView uses the account status to choose between the input form panel
 * and a status panel with one button. The listener classes in this package read the
 * package-visible model field and call package-visible methods, so the model is state shared by
 * every tap handler. A successful submit sets result OPEN_SUCCESS and finishes; a reload through
 * requestData replaces the model and redraws the screen.
 */
package com.baidu.waimai.balance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.dialog.PwdSetDialogManager;
import com.baidu.waimai.balance.ui.model.ValidateResultModel;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.model.BalanceInfoModel;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

/**
 * 状态展示页面
 *
 */
public class BalanceStatusActivity extends BaseTitleActivity {

    /**
     * Result code returned to a caller that started this screen through toBalanceStatus with
     * request code 2222. It is set only after the open request succeeds.
     */
    public static int OPEN_SUCCESS = 1000;
    /**
     * Same instance as this, assigned first in onCreate; validateInfo guards on it and the
     * protocol listener uses it as the context for the web page.
     */
    BalanceStatusActivity mActivity;

    /**
     * 余额账户基本信息
     */
    BalanceInfoModel mBalanceInfoModel;
    private TextView mTvStatus;
    private Button mBtnStatus;
    private QuickDelEditView mEtName;
    private QuickDelEditView mEtPhone;
    private QuickDelEditView mEtIdCard;
    LinearLayout mLlContent;
    RelativeLayout mRlEmpty;
    private CheckBox mCbProtocol;
    private TextView mTvProtocol;
    private TextView mTvNext;
    // 验证信息保存
    private ValidateResultModel mValidateResultModel;
    private PwdSetDialogManager mPwdDialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;

        // Views must be bound before initData, since initData calls updateView, which touches
        // them; listeners are attached last.
        initContentView(R.layout.activity_balance_status);
        initView();
        initData();
        initAction();
    }

    /**
     * 获取上页面带过来的用户数据
     */
    private void initData() {
        if (getIntent() != null) {
            // Expects the account as JSON under "balance_model", the key toBalanceStatus writes. A
            // missing or empty extra leaves the model null, and updateView then shows the failure
            // toast.
            String modelStr = getIntent().getStringExtra("balance_model");
            if (!Util.isEmpty(modelStr)) {
                mBalanceInfoModel = (BalanceInfoModel) Util.fromJson(modelStr, BalanceInfoModel.class);
            }
            updateView();
        }
    }

    @Override
    protected String getLogTag() {
        return "BalanceStatusActivity";
    }

    @Override
    protected String getTitleName() {
        return "开通提现";
    }

    private void initView() {
        mTvStatus = $(R.id.tv_balance_status);
        mBtnStatus = $(R.id.btn_status);
        mEtName = $(R.id.et_name);
        mEtPhone = $(R.id.et_bind_phone);
        mEtIdCard = $(R.id.et_id_card);
        mLlContent = $(R.id.ll_content);
        mRlEmpty = $(R.id.rl_empty);
        mCbProtocol = $(R.id.cb_protocol);
        mTvProtocol = $(R.id.tv_protocol); // 《余额账户开通协议》
        mTvNext = $(R.id.tv_next);
    }

    private void initAction() {
        // 《余额账户开通协议》
        mTvProtocol.setOnClickListener(new ProtocolClickListener(BalanceStatusActivity.this));

        // 下一步
        mTvNext.setOnClickListener(new NextClickListener(BalanceStatusActivity.this));
    }


    /**
     * Opens the ID card validation screen, passing this activity's log tag under "from".
     */
    public void intentToBindPhone() {
        Intent intent = new Intent(BalanceStatusActivity.this, ValidateIdCardActivity.class);
        intent.putExtra("from", getLogTag());
        intentTo(intent);
    }

    /**
     * 提交信息
     */
    final void validateInfo() {


        // Without a network interface nothing is sent and no loading dialog is shown.
        if (mActivity == null || mActivity.getNetInterface() == null) {
            return;
        }
        showLoadingDialog();
        // The ID card value goes first and the name second; both are read from the text fields at
        // the time of the tap.
        mActivity.getNetInterface().openWithdraw(Util.getValue(mEtIdCard),
                Util.getValue(mEtName),
                new RiderCallBack<Void>(mActivity) {

                    @Override
                    public void onResultSuccess(Void model) {
                        super.onResultSuccess(model);
                        // On success the screen does not redraw; it hands OPEN_SUCCESS back to the
                        // caller and closes.
                        Util.showToast("系统正在验证您的身份...请等候十几秒后刷新本页面");
                        dismissLoadingDialog();
                        // 开通成功
                        setResult(OPEN_SUCCESS);
                        finish();
                    }

                    @Override
                    public void onResultFailure(int errorCode, String errorMsg) {
                        super.onResultFailure(errorCode, errorMsg);
                        // Failure only hides the loading dialog; onFinished hides it again, so the
                        // dialog is gone on either path.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        dismissLoadingDialog();
                    }
                });

    }


    /**
     * 检查输入值
     */
    final boolean checkInput() {

        // Checks run in the order name, ID card present, ID card length, and stop at the first
        // failure with its toast. For example, a 14-character ID is rejected while 15 or 18
        // characters pass; no upper bound or format is checked.
        if (Util.isEditTextEmpty(mEtName)) {
            Util.showToast("请输入姓名");
            return false;
        }
        if (Util.isEditTextEmpty(mEtIdCard)) {
            Util.showToast("请输入身份证号");
            return false;
        }
        if (mEtIdCard.getText().length() < 15) {
            Util.showToast("身份证号不能少于15位");
            return false;
        }
        return true;
    }

    /**
     * 根据余额帐户的状态跟新View
     */
    private void updateView() {

        // Without a model no panel is switched, so the layout keeps its initial visibility.
        if (mBalanceInfoModel == null) {

            Util.showToast("余额账户信息获取失败");
            return;
        }

        // The status panel is the default; only status "0" swaps back to the form. Status values
        // are compared as strings, so a null status falls through to the final toast, shown as
        // "[null]".
        Util.hideView(mLlContent);
        Util.showView(mRlEmpty);

        // 账户状态: 0=未开通 1=验证中 3=验证失败
        if ("1".equals(mBalanceInfoModel.getBalanceStatus())) {
            // 验证中
            mTvStatus.setText(Html.fromHtml("系统正在验证您的身份...<br/>请等候十几秒后刷新本页面"));
            mTvStatus.setCompoundDrawablesWithIntrinsicBounds(null, Util.getDrawable(R.drawable.balance_id_card_audit), null, null);
            Util.showView(mBtnStatus);
            mBtnStatus.setText("刷新");
            // Refresh re-fetches the account; a changed status then redraws this screen through
            // updateView.
            mBtnStatus.setOnClickListener(new RefreshClickListener(BalanceStatusActivity.this));

        } else if ("3".equals(mBalanceInfoModel.getBalanceStatus())) {
            // 验证失败
            mTvStatus.setText(Html.fromHtml("身份验证失败"));
            mTvStatus.setCompoundDrawablesWithIntrinsicBounds(null, Util.getDrawable(R.drawable.balance_id_not_valid), null, null);
            Util.showView(mBtnStatus);
            mBtnStatus.setText("重新验证");
            // Retry only reveals the form again; the model keeps status "3" until a submit or
            // refresh.
            mBtnStatus.setOnClickListener(new RetryClickListener(BalanceStatusActivity.this));
        } else if ("0".equals(mBalanceInfoModel.getBalanceStatus())) {

            // 没有开通
            Util.showView(mLlContent);
            Util.hideView(mRlEmpty);
        } else {
            // An unknown status leaves the status panel visible with whatever text it already had.
            Util.showToast("当前余额账户状态有误[" + mBalanceInfoModel.getBalanceStatus() + "]");
        }
    }

    /**
     * 请求余额账户基本信息
     */
    final void requestData() {


        // Success replaces the model, even with null, and redraws the screen. Failure keeps the
        // old model and the current view.
        getNetInterface().getBalanceInfo(new RiderCallBack<BalanceInfoModel>(BalanceStatusActivity.this) {

            @Override
            public void onResultSuccess(BalanceInfoModel model) {
                super.onResultSuccess(model);
                mBalanceInfoModel = model;
                if (mBalanceInfoModel != null) {
                    // Only a freshly fetched model gets type 1; the model read from the intent
                    // keeps its own type.
                    mBalanceInfoModel.setType(1);
                }
                updateView();
            }

            @Override
            public void onResultFailure(int errorCode, String errorMsg) {
                super.onResultFailure(errorCode, errorMsg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    public void intentToBalanceHome() {
        // Opens the balance home screen without passing an account.
        intentToBalanceHome(null);
    }

    /***
     * 跳转至首页
     */
    public void intentToBalanceHome(BalanceInfoModel model) {
        Intent intent = new Intent(BalanceStatusActivity.this, BalanceHomeActivity.class);
        // The home screen gets the account JSON only when a model is given; afterwards doFinish is
        // called on this screen.
        if (model != null) {
            intent.putExtra("balance_model", Util.toJson(model));
        }
        intentTo(intent);
        doFinish();
    }

    @Override
    public void onEvent(Message msg) {

        // Null messages are dropped before reaching the base handler.
        if (msg == null) {
            return;
        }
        super.onEvent(msg);
        switch (msg.getType()) {
            // Message type 21 reloads the account; the base class has already seen every message.
            case 21:
                requestData();
                break;
            default:
        }
    }

    /**
     * 跳转至当前界面
     */
    public static void toBalanceStatus(Activity context, BalanceInfoModel model) {
        // A null model only shows a toast, so this screen is never started without account data.
        if (null == model) {
            Util.showToast("数据错误");
            return;
        }
        Intent intent = new Intent(context, BalanceStatusActivity.class);
        intent.putExtra("balance_model", Util.toJson(model));
        // Started for a result under request code 2222; the caller receives OPEN_SUCCESS after a
        // successful open.
        context.startActivityForResult(intent, 2222);
    }
}
