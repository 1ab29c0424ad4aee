/*
 * Runs the SMS-verification step that unbinds the rider's bank card from the balance account. The
 * send button requests a code and, on success, starts a 60-second countdown. onPause stops that
 * countdown and onResume resumes it. The next button checks that a code was entered, asks for
 * confirmation and then submits the code. A successful unbind triggers a balance refresh, whose
 * result is cached before the screen closes. Clicks from both buttons reach onClick and are
 * dispatched by view id in handleClick.
 */
package com.baidu.waimai.balance.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.pass.ui.widget.CountDownButton;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.model.BalanceInfoModel;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.trojan.e.a;

/**
 * 解绑银行卡验证身份
 */
public class UnbindingValidateActivity extends BaseTitleActivity implements View.OnClickListener{

    private Context mContext;
    private TextView mTipsTv;
    /**
     * Holds the typed SMS code; its text is sent unchanged as the unbind request's code.
     */
    private QuickDelEditView mSmsCodeEv;
    private CountDownButton mGetSmsCodeBt;
    private TextView mGotoNextTv;
    private String mPwd;
    private String mIdCard;

    @Override
    protected String getTitleName() {
        return "解绑银行卡";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initContentView(R.layout.activity_unbind_bank_card);
        initData();
        initView();
        initAction();
        requestData();
    }

    private void initAction() {

    }

    private void requestData() {

    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            mPwd = intent.getStringExtra("password");
        }
    }

    private void initView() {
        mTipsTv = $(R.id.tv_tips);
        mSmsCodeEv = $(R.id.et_sms_code);
        mGetSmsCodeBt = $(R.id.btn_send_sms);
        mGotoNextTv = $(R.id.tv_next);
        // Both buttons share this activity as listener, so every click ends up in handleClick.
        mGetSmsCodeBt.setOnClickListener(this);
        mGotoNextTv.setOnClickListener(this);
        // The phone comes from the CacheManager singleton and is appended by string concatenation,
        // so a null phone would print as "null".
        mTipsTv.setText("验证码将发送到绑定手机号" + CacheManager.getInstance().getPhone());
    }

    public void onResume(){
        super.onResume();
        // Pairs with the stopCountDown call in onPause.
        if(mGetSmsCodeBt != null){
            mGetSmsCodeBt.resumeCountDown();
        }
    }
    @Override
    public void onPause(){
        // Stops the countdown before super.onPause, mirroring onResume, which resumes it after
        // super.onResume.
        if(mGetSmsCodeBt != null){
            mGetSmsCodeBt.stopCountDown();
        }
        super.onPause();
    }

    @Override
    protected String getLogTag() {
        return "UnbindingValidateActivity";
    }

    @Override
    protected View.OnClickListener getLeftClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                a.b(view);
                finish();
            }
        };
    }

    // Clicks are routed through the trojan hook before being handled
    @Override
    public void onClick(View v) {
        try {
            // onClick cannot declare checked exceptions, so any Throwable from the hook is caught
            // here and passed through rethrow unchanged.
            UnbindingValidateActivity$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
     * as-is. The RuntimeException return type only lets callers write "throw rethrow(t)"; the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Package-private and final so the hook class in the same package can call it. The send button
     * requests a code. The next button shows a toast if the code field is empty, and otherwise
     * shows a confirm dialog whose positive action starts the unbind. Any other id is ignored.
     */
    final void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send_sms) {
            getSmsCode();
        } else if (id == R.id.tv_next) {
            if(Util.isEditTextEmpty(mSmsCodeEv)){
                Util.showToast("请输入短信验证码");
            } else {
                DialogUtil.showConfirm(mContext, "解绑银行卡后，您将无法从余额账户中提现，确定要解绑吗?", "解绑",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestUnbindBankCard();
                            }
                        });
            }
        }
    }

    private void getSmsCode() {
        showLoadingDialog();
        // The countdown starts only after a successful request; a failure just closes the loading
        // dialog. Unlike the other requests, onFinished here does not dismiss it.
        getNetInterface().getSmsCode("5", new RiderCallBack<Void>(this) {
            @Override
            public void onResultSuccess(Void result) {
                super.onResultSuccess(result);
                dismissLoadingDialog();
                mGetSmsCodeBt.startCountDown(60);
            }

            @Override
            public void onResultFailure(int errCode, String errMsg) {
                super.onResultFailure(errCode, errMsg);
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }

    private void requestUnbindBankCard() {
        showLoadingDialog();
        getNetInterface().unBindBankCard(mSmsCodeEv.getText().toString(), new RiderCallBack<Void>(this) {
            @Override
            public void onResultSuccess(Void result) {
                super.onResultSuccess(result);
                // After a successful unbind, balance info is fetched again so the cached
                // BalanceInfoModel reflects the removed card before the screen closes.
                Util.showToast("解绑成功");
                requestBalanceInfo();
            }

            @Override
            public void onResultFailure(int errCode, String errMsg) {
                super.onResultFailure(errCode, errMsg);
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Dismisses the loading dialog whatever the outcome, in addition to the dismiss in
                // onResultFailure.
                dismissLoadingDialog();
            }
        });
    }


    private void requestBalanceInfo(){
        getNetInterface().getBalanceInfo(new RiderCallBack<BalanceInfoModel>(this) {

            @Override
            public void onResultSuccess(BalanceInfoModel result) {
                super.onResultSuccess(result);
                dismissLoadingDialog();
                // A null model keeps the activity open. Only a non-null model is cached, and only
                // then does the screen finish.
                if(result != null){
                    CacheManager.getInstance().setBalanceInfo(result);
                    finish();
                }
            }

            @Override
            public void onResultFailure(int errCode, String errMsg) {
                super.onResultFailure(errCode, errMsg);
                // If this refresh fails, the activity stays open even though the unbind itself
                // already succeeded.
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
