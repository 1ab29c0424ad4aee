/*
 * Base activity for screens that show coupon push messages. It inflates the layout id a subclass
 * supplies and binds views with ButterKnife. Coupon event codes open a CouponDialog. The back
 * button becomes a two-press exit that ends the whole process. A helper colors the status bar.
 */
package app.order.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import app.activity.BaseActivity2;
import app.dialog3.CouponDialog;
import toast.ToastHelper;
import me.ele.shopcenter.base.push.model.CouponPushMessage;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.ResourceUtils;

public abstract class BaseMessageActivity extends BaseActivity2 {
    /**
     * Time in ms of the back press that showed the exit prompt; 0 means no press recorded yet.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        // Binding must follow setContentView, since ButterKnife looks up views in the content that
        // was just inflated.
        ButterKnife.bind(this);
    }


    protected abstract int getContentLayoutId();

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        // Codes 555 and 554 both carry a CouponPushMessage in the event data. 555 opens the dialog
        // titled 新用户专享, while 554 opens it with an empty title.
        switch (event.getCode()) {
            case 555:
                //弹出新用户优惠券弹框
                CouponPushMessage couponPushMessageX = (CouponPushMessage) event.getData();
                new CouponDialog(this, couponPushMessageX, "新用户专享", false).show();
                break;
            case 554:
                CouponPushMessage couponPushMessage = (CouponPushMessage) event.getData();
                new CouponDialog(this, couponPushMessage, "", false).show();
                break;
            default:
                break;
        }
    }

    private void exitOnDoubleBack() {
        // For example, a first press at t=10000 shows the prompt and records 10000. A second press
        // at 11500 (gap 1500 ≤ 2000) exits. A press at 12500 instead (gap 2500) shows the prompt
        // again and restarts the window.
        if (lastBackPressTime == 0 || System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastHelper.getInstance().showShort("再点一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Exiting cancels the prompt toast, finishes this activity, then kills the app's own
            // process and calls System.exit.
            ToastHelper.getInstance().cancelToast();
            finish();
            int i = Process.myPid();
            Process.killProcess(i);
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back behaviour never runs here.
        exitOnDoubleBack();
    }


    public void setStatusBarColor(Activity activity, int color) {
        try {
            Window window = activity.getWindow();
            // The window must draw system bar backgrounds for setStatusBarColor to take effect.
            // The color argument is resolved through ResourceUtils, and any Throwable is only
            // logged.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourceUtils.getColor(color));
        } catch (Throwable t) {
            Log.e("BaseWithMessageActivity", "setWindowStatusBarColor", t);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
