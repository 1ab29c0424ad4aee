/*
 * Shows the unbind-bank-card screen. onCreate inflates the layout and looks up a tips text, an SMS
 * code field, a send-SMS countdown button and a next button. The countdown is stopped in onPause
 * and resumed in onResume, so it runs only while the screen is in the foreground.
 */
package com.baidu.waimai.balance.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.pass.ui.widget.CountDownButton;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

public class UnbindBankCardActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_unbind_bank_card);
        mTvTips = (TextView) $(R.id.modify_phone_view);
        mEtSmsCode = (QuickDelEditView) $(R.id.et_sms_code);
        mBtnSendSms = (CountDownButton) $(R.id.btn_send_sms);
        mTvNext = (TextView) $(R.id.tv_next);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the case where the lookup in onCreate did not find the button.
        if (mBtnSendSms != null) {
            mBtnSendSms.resumeCountDown();
        }
    }

    @Override
    public void onPause() {
        if (mBtnSendSms != null) {
            // The countdown is stopped before super.onPause, and resumeCountDown picks it up again
            // on the next onResume.
            mBtnSendSms.stopCountDown();
        }
        super.onPause();
    }

    @Override
    protected String getTitleName() {
        return "解绑银行卡";
    }

    @Override
    protected String getLogTag() {
        return "UnbindBankCardActivity";
    }

    private TextView mTvTips;
    private QuickDelEditView mEtSmsCode;
    private CountDownButton mBtnSendSms;
    private TextView mTvNext;
}
