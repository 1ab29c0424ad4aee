/*
 * Screen that hosts the payment library's PayFragment for a PayEntry passed in the intent extras.
 * It turns the payment outcome into this activity's result code: a default set at startup, one
 * code on success and another on failure. Leaving by the title-bar arrow or the back key goes
 * through a confirmation dialog. Order-query callbacks mark the fragment's view for APM tracking.
 */
package me.ele.shopcenter.base.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.socks.library.KLog;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;

import app.util11.PTApmViewHelper;

import me.ele.pay.model.PayDisplayInfo;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayMethod;
import me.ele.pay.ui.PayFragment;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.view.TitleView;

import tracking.PayStats;

/**
 * <p>
 * 在线支付页面
 */
public class PTPayActivity extends FragmentActivity {
    private TitleView titleView;
    private LinearLayout layout;
    private PayFragment payFragment = null;
    private PayEntry payEntry;//用于获取支付实体
    private FragmentManager fragmentManager = null;

    /**
     * Written as 1 on success and 2 on failure; the activity result code is what callers receive.
     */
    private int payStatus = 0;//支付状态标记

    /**
     * 初始化控件
     */
    private void initView() {
        titleView = (TitleView) findViewById(ViewIds.title_view);
        layout = (LinearLayout) findViewById(ViewIds.pt_pay_activity_layout);

        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        titleView.setMidText("在线支付");
        titleView.setMidTextSize(1, 16.0F);
        titleView.setMidTextColor(getResources().getColor(ColorIds.white));
        titleView.setBackgroundResource(DrawableIds.base_shape_pt_gradient_bg);
        titleView.setLeftTextBg(DrawableIds.base_icon_arrow_left_white);

        //默认的resultCode
        setResult(1270);
    }

    /**
     * Marking is best effort. A missing fragment or view is only logged, and any exception is
     * caught so tracking never disturbs the payment flow.
     */
    private void handleApmView(String logKey, boolean valid) {
        try {
            if (payFragment == null) {
                KLog.e("PTPayActivity", logKey, "handleApmView ;; payFragment is null");
                return;
            }

            View curView = payFragment.getView();
            if (curView == null) {
                KLog.e("PTPayActivity", logKey, "handleApmView ;; view is null");
            } else {
                if (valid) {
                    PTApmViewHelper.markApmValid(curView);
                } else {
                    PTApmViewHelper.markApmInvalid(curView);
                }
            }
        } catch (Throwable e) {
            KLog.e("PTPayActivity", logKey, "handleApmView error", e);
        }
    }

    private void initPayFragment() {
        // Without a pay_entry extra no fragment or listeners are set up, and the page shows only
        // its title bar.
        if (getIntent() != null && getIntent().getExtras() != null) {
            payEntry = getIntent().getExtras().getParcelable("pay_entry");
        }
        if (payEntry != null) {
            fragmentManager = getSupportFragmentManager();
            // After the activity is recreated, the FragmentManager has already restored the
            // fragment, so it is reused rather than added a second time into the same container.
            Fragment existing = fragmentManager.findFragmentById(ViewIds.pt_pay_activity_layout);
            if (existing instanceof PayFragment) {
                payFragment = (PayFragment) existing;
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                payFragment = PayFragment.newInstance(payEntry);
                fragmentTransaction.add(ViewIds.pt_pay_activity_layout, payFragment);
                fragmentTransaction.commit();
            }
            // Runs in both branches because a restored fragment does not keep the listener objects
            // from the destroyed activity.
            setPayListeners();
        }
    }

    /**
     * 添加支付回调
     */
    private void setPayListeners() {
        payFragment.setPayStateListener(new PayFragment.PayStateListener() {
            @Override
            public void onQueryOrderFailure(String result, String error) {
                // Query failure is marked valid too: the view has still finished loading, so
                // tracking counts it as a rendered page.
                handleApmView("onQueryOrderFailure", true);
            }

            @Override
            public void onQueryOrderStarted() {
            }

            @Override
            public void onQueryOrderSuccess(PayDisplayInfo displayInfo) {
                handleApmView("onQueryOrderSuccess", true);
            }
        });

        payFragment.setPayCallback(new PayFragment.PayCallback() {
            @Override
            public void onPaySuccess(PayMethod payMethod) {
                PayStats.reportPaySuccess();
                payStatus = 1;
                // The success code is set before finish() so the caller receives it.
                setResult(1272);
                finish();
            }

            @Override
            public void onPayFailure(String result, String error) {
                PayStats.reportPayFailure();
                payStatus = 2;
                // Unlike success, failure does not close the page; the user stays and can retry,
                // and this code stays as the result unless a later success replaces it.
                setResult(1271);
                CommonUtils.reportError(error);
            }

            @Override
            public void onPayStart() {
            }

            @Override
            public void onLeave() {
                finish();
            }
        });
    }

    /**
     * 提示退出的dialog
     */
    private void showExitDialog() {
        // The left button leaves with whatever result code is set at that moment; the right button
        // only closes the dialog and keeps the payment running.
        TwoButtonDialog dialog = new TwoButtonDialog(this);
        dialog
                .setContent("是否放弃支付？")
                .setLeftButton("去意已决", new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        finish();
                    }
                })
                .setRightButton("继续支付", new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.base_activity_pt_pay_layout);
        initView();
        initPayFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it always asks for confirmation instead of finishing at
        // once; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
