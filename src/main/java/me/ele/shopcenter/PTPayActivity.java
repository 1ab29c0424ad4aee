/*
 * Hosts the payment screen: it reads a PayEntry from the "pay_entry" intent extra, shows a
 * PayFragment for it in pt_pay_activity_layout, and turns the fragment's callbacks into activity
 * results. Success sets RESULT_PAY_SUCCESS and finishes. Failure sets RESULT_PAY_FAILED and shows
 * the message but keeps the screen open, and cancel does nothing. The title bar's left button and
 * the hardware back key both go through confirmExit, which asks before finishing.
 */
package me.ele.shopcenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.logisticslib.utils.DialogUtil;
import com.baidu.waimai.logisticslib.view.TitleView;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayMethod;
import me.ele.pay.ui.PayFragment;

public class PTPayActivity extends FragmentActivity {
    /**
     * Passed to setResult, so the launching activity receives them as result codes in
     * onActivityResult.
     */
    public static final int RESULT_PAY_FAILED = 1271;
    public static final int RESULT_PAY_SUCCESS = 1272;
    private TitleView titleView;
    private LinearLayout contentLayout;
    private PayFragment payFragment = null;
    private PayEntry payEntry;
    private FragmentManager fragmentManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_pay_layout);
        initViews();
        initPayFragment();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        contentLayout = (LinearLayout) findViewById(R.id.pt_pay_activity_layout);

        titleView.setLeftClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                confirmExit();
            }
        });
        titleView.setMidText("在线支付");
        titleView.getmMidView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.getmMidView().setTextColor(getResources().getColor(R.color.white));

        titleView.setBackgroundResource(R.drawable.shape_pt_gradient_bg);
        titleView.setLeftTextBg(R.drawable.icon_arrow_left_white);
    }

    void confirmExit() {
        // The positive button finishes without setting a result here. The caller gets whatever
        // result was set last: RESULT_CANCELED by default, or RESULT_PAY_FAILED after a failed
        // attempt.
        DialogUtil.showConfirm(this, "是否放弃支付？", "去意已决", "继续支付",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }

                }, true, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // Returning true consumes the back key, so the default finish never runs and leaving
            // always goes through the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initPayFragment() {
        // With no extras or no pay_entry, payEntry stays null and no fragment or listener is set,
        // so the content area stays empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            payEntry = (PayEntry) getIntent().getExtras().getSerializable("pay_entry");
        }
        if (payEntry != null) {
            fragmentManager = getSupportFragmentManager();
            // After recreation the fragment manager already holds the earlier PayFragment, so it
            // is reused instead of stacking a second one; the listener is attached to the reused
            // instance as well.
            Fragment existing = fragmentManager.findFragmentById(R.id.pt_pay_activity_layout);
            if (existing instanceof PayFragment) {
                payFragment = (PayFragment) existing;
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                payFragment = PayFragment.newInstance(payEntry);
                transaction.add(R.id.pt_pay_activity_layout, payFragment);
                transaction.commit();
            }
            setPayListener();
        }
    }

    private void setPayListener() {
        payFragment.setOnPayListener(new PayFragment.OnPayListener() {
            @Override
            public void onPayCancel() {
            }

            @Override
            public void onPaySuccess(PayMethod payMethod) {
                LogUtil.i("onPaySuccess");
                setResult(RESULT_PAY_SUCCESS);
                finish();
            }

            @Override
            public void onPayFailed(String msg) {
                LogUtil.i("onPayFailed ：s " + msg);
                // The activity is not finished on failure, so the same PayFragment stays on screen
                // with the failed result already set.
                setResult(RESULT_PAY_FAILED);
                Util.showToast(msg);
            }
        });
    }
}
