/*
 * A second base screen with the same helper-delegation pattern as BaseActivity, but it skips
 * EventBus, ActivityStack and analytics registration and logs lifecycle calls at warn level. It
 * tracks two flags, resumed (onResume to onPause) and started (onStart to onStop). Logout-type
 * messages leave the screen through backPressOrFinish. A kick-off message shows a modal tips
 * dialog, and confirming it notifies message type 4 through MessageManager.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;

import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * The back listener for title bars and buttons; each click leads back to backPressOrFinish
     * through the click proxy.
     */
    protected View.OnClickListener onBackClickListener = new BackClickListener(this);

    private LoginNetHelper wrapper;
    /**
     * Set to this in onCreate and null before it; code in anonymous classes can use it to reach
     * the activity.
     */
    protected Activity activity;
    private boolean resumed;
    /**
     * Only stored and returned through isBackEnabled and setBackEnabled; nothing in this class
     * reads it for back handling.
     */
    private boolean backEnabled;
    /**
     * True between onStart and onStop; isShowDifVerfiryDialog returns this flag.
     */
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.w(getLogTag(), "onCreate");
        super.onCreate(savedInstanceState);
        MessageManager.getInstance().registerObserver(this);
        wrapper = new LoginNetHelper(this);
        activity = this;
    }

    protected <T extends View> T findView(final int resId){
        return (T) super.findViewById(resId);
    }

    /**
     * Each subclass must supply the tag used by every lifecycle log line here.
     */
    protected abstract String getLogTag();

    @Override
    protected void onStart() {
        LogUtil.w(getLogTag(), "onStart");
        // Set before super.onStart, so fragments started during the super call already see
        // isShowDifVerfiryDialog() return true.
        started = true;
        super.onStart();
    }

    public void checkUpdate() {
        getWrapper().checkUpdate();
    }

    public Handler getHandler() {
        return getWrapper().getHandler();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.w(getLogTag(), "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.w(getLogTag(), "onNewIntent");
        super.onNewIntent(intent);
        setIntent(intent);
    }

    protected boolean isBackEnabled() {
        return this.backEnabled;
    }

    protected void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    @Override
    protected void onResume() {
        LogUtil.w(getLogTag(), "onResume");
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        LogUtil.w(getLogTag(), "onPause");
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.w(getLogTag(), "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        LogUtil.w(getLogTag(), "onStop");
        started = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.w(getLogTag(), "onDestroy");
        dismissLoadingDialog();
        // The helper is released first and then detached, after the loading dialog has been
        // dismissed. The helper field is not cleared, so getWrapper() after this returns the
        // detached helper.
        getWrapper().release();
        getWrapper().detach();
        MessageManager.getInstance().unRegisterObserver(this);
        super.onDestroy();
    }

    public LoginNetHelper getWrapper() {
        if (wrapper == null)
            wrapper = new LoginNetHelper(this);
        return wrapper;
    }

    public ApiClient getNetInterface() {
        return getWrapper().getNetInterface();
    }

    public void showLoadingDialog() {
        getWrapper().showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        getWrapper().dismissLoadingDialog();
    }

    public boolean checkNet() {
        return getWrapper().checkNet();
    }

    public boolean checkGps() {
        // The GPS check here is answered by the helper's checkLocation, not by the checkGps method
        // that BaseActivity calls.
        return getWrapper().checkLocation();
    }

    public void showDifVerfiryDialog() {
        getWrapper().showVerifyDialog();
    }

    public boolean isLoading() {
        return getWrapper().isLoading();
    }

    public ResponseCallback.InterceptListener getInterceptListener() {
        return getWrapper().getInterceptListener();
    }

    /**
     * Tries the normal back handling first. If it throws anything, the trace is printed and the
     * activity finishes directly, so the call always leaves the screen either way.
     */
    public void backPressOrFinish() {
        try {
            super.onBackPressed();
        } catch (Throwable t) {
            if (t != null)
                t.printStackTrace();
            finish();
        }
    }

    public boolean isFront() {
        return resumed;
    }

    /**
     * Returns the started flag, so the answer is true only while the activity is between onStart
     * and onStop.
     */
    public boolean isShowDifVerfiryDialog() {
        return started;
    }

    /**
     * Types 1, 2 and 4 all leave the screen through backPressOrFinish. Type 3 acts only while
     * resumed: a non-blank message is logged at error level and shown as-is, and a blank one is
     * replaced by a fixed expiry text. Other types are ignored.
     */
    @Subscribe
    public void onEvent(Message event) {
        if (event != null) {
            switch (event.getType()) {
                case 1:
                case 2:
                case 4:
                    backPressOrFinish();
                    break;
                case 3:
                    if (resumed) {
                        String showKickOffMsg = event.getMessage().trim();
                        if (!TextUtils.isEmpty(showKickOffMsg)) {
                            LogUtil.e("KICKOFF_MSG", showKickOffMsg);
                            DialogUtil.showTips(this, showKickOffMsg, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // After the dialog closes, type 4 is sent through
                                    // MessageManager, the same type this activity treats as a
                                    // reason to leave.
                                    MessageManager.getInstance().notify(4);
                                }
                            }, false);
                        } else {
                            DialogUtil.showTips(this, "登录过期，请重新登录", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    MessageManager.getInstance().notify(4);
                                }
                            }, false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unlike BaseActivity, this one shows no loading dialog; it returns the same client as
     * getNetInterface().
     */
    public ApiClient getLoadingInterface() {
        return getWrapper().getNetInterface();
    }


    public void intentTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void intentTo(Intent intent) {
        startActivity(intent);
    }

    /**
     * Static so it holds the activity only through the final field; the click is passed to
     * BaseFragmentActivityClickProxy with this listener and the view.
     */
    static class BackClickListener implements View.OnClickListener {
        final BaseFragmentActivity activity;

        BackClickListener(final BaseFragmentActivity activity) {
            this.activity = activity;
        }

        final void onBackClicked(final View view) {
            this.activity.backPressOrFinish();
        }

        @Override
        public void onClick(final View origin) {
            BaseFragmentActivityClickProxy.onClick(this, origin);
        }
    }
}
