/*
 * Base screen for the app's activities. onCreate registers the screen with MessageManager, the app
 * EventBus and ActivityStack and creates a LoginNetHelper, and onDestroy undoes each of these.
 * Network access, loading dialogs, device checks and user info calls go through getWrapper() to
 * that helper. mIsFront is true only between onResume and onPause, and onEvent reads it to decide
 * whether to show a toast.
 */
package me.ele.shopcenter.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.umeng.analytics.MobclickAgent;

import me.ele.shopcenter.components.ActivityLayout;
import app.util10.ActivityStack;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.EventBus;
import me.ele.shopcenter.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends FragmentActivity {
    private final String TAG = "BaseActivity";
    /**
     * Lets subclass code and listeners refer to the activity without writing `this`, which would
     * mean the wrong object inside anonymous classes.
     */
    protected BaseActivity mActivity = this;
    protected Application mApplication;
    protected EventBus mEventBus;
    /**
     * Each instance builds its own listener, which keeps a reference to this activity;
     * BaseTitleActivity uses it as the default left title-bar action.
     */
    public View.OnClickListener mOnBackClickListener = new BackClickListener(this);

    /**
     * Created in onCreate; getWrapper() recreates it if it is still null, so callers should use
     * that accessor rather than this field.
     */
    private LoginNetHelper mWrapper;
    /**
     * True from onResume until onPause, so it reflects whether the screen is in the foreground.
     */
    private boolean mIsFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(getLogTag(), "onCreate");
        super.onCreate(savedInstanceState);
        // The registrations in onCreate are paired with unregistrations in onDestroy; a subclass
        // that skips super.onDestroy leaves this activity registered.
        MessageManager.getInstance().registerObserver(this);
        mWrapper = new LoginNetHelper(this);
        mApplication = getApplication();
        mEventBus = EventBus.getInstance();
        mEventBus.register(this);
        ActivityStack.getInstance().push(mActivity);
    }

    /**
     * The cast is unchecked, so the caller's target type decides T, and a wrong type fails with
     * ClassCastException where the result is assigned.
     */
    protected <T extends View> T $(final int resId) {
        return (T) super.findViewById(resId);
    }

    /**
     * Walks from the runtime class up toward Context and uses the first ActivityLayout annotation
     * it finds. A subclass with no annotation therefore gets its nearest annotated ancestor's
     * layout, and if none is annotated, no content view is set.
     */
    private void setView() {
        Class<? extends BaseActivity> cls = this.getClass();
        Class<?> endCls = Context.class;
        while (cls != endCls) {
            final ActivityLayout info = cls.getAnnotation(ActivityLayout.class);
            if (info != null) {
                setContentView(info.layoutId());
                break;
            }
            cls = (Class<? extends BaseActivity>) cls.getSuperclass();
        }
    }

    @Override
    protected void onStart() {
        LogUtil.d(getLogTag(), "onStart");
        super.onStart();
    }

    public Handler getHandler() {
        return getWrapper().getHandler();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d(getLogTag(), "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d(getLogTag(), "onNewIntent");
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return this newest intent
        // instead of the one that first launched the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        LogUtil.d(getLogTag(), "onResume");
        super.onResume();
        mIsFront = true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        LogUtil.d(getLogTag(), "onPause");
        super.onPause();
        mIsFront = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d(getLogTag(), "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // Hides the keyboard before the stop so it does not stay up over whatever screen comes
        // next.
        UIUtil.hideSoftInput(this);
        LogUtil.d(getLogTag(), "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(getLogTag(), "onDestroy");
        // Any loading dialog is dismissed before the helper is released, so no dialog stays
        // attached to a destroyed window.
        dismissLoadingDialog();
        getWrapper().release();
        MessageManager.getInstance().unRegisterObserver(this);
        ActivityStack.getInstance().remove(this);
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    public LoginNetHelper getWrapper() {
        if (mWrapper == null) {
            mWrapper = new LoginNetHelper(this);
        }
        return mWrapper;
    }

    public ApiClient getNetInterface() {
        return getWrapper().getNetInterface();
    }

    /**
     * Shows the loading dialog only when the helper is not already loading, so repeated calls do
     * not open a second dialog; it returns the same client as getNetInterface().
     */
    public ApiClient getLoadingInterface() {
        if (!isLoading()) {
            showLoadingDialog();
        }
        return getWrapper().getNetInterface();
    }

    /**
     * With true, the call goes through getLoadingInterface() and may show the dialog; with false,
     * it is a plain getNetInterface() call.
     */
    public ApiClient getNetInterface(boolean isShowProgress) {
        ApiClient ain;
        if (isShowProgress) {
            ain = getLoadingInterface();
        } else {
            ain = getNetInterface();
        }
        return ain;
    }

    public void showLoadingDialog() {
        getWrapper().showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        getWrapper().dismissLoadingDialog();
    }

    public boolean checkGps() {
        return getWrapper().checkGps();
    }

    public boolean checkNet() {
        return getWrapper().checkNet();
    }

    public boolean checkWifi(String url) {
        return getWrapper().checkWifi(url);
    }

    public void checkUpdate() {
        getWrapper().checkUpdate();
    }

    public void getUserInfo(boolean isLoading) {
        if (getWrapper() != null) {
            getWrapper().getUserInfo(isLoading);
        }
    }

    public boolean isShowDifVeferyDialog() {
        if (getWrapper() != null) {
            return getWrapper().isShowDifVerifyDialog();
        }
        return false;
    }

    public void showDifVerfiryDialog() {
        if (getWrapper() != null) {
            getWrapper().showDifVerifyDialog(mActivity);
        }
    }

    public boolean isLoading() {
        return getWrapper().isLoading();
    }

    public ResponseCallback.InterceptListener getInterceptListener() {
        return getWrapper().getInterceptListener();
    }


    /**
     * Hides the soft keyboard first so it does not stay visible after the activity finishes.
     */
    public void doFinish() {
        UIUtil.hideSoftInput(mActivity);
        finish();
    }

    public boolean isFront() {
        return mIsFront;
    }

    /**
     * Types 1, 2 and 4 share one branch: the helper's onLogout runs, then the screen finishes.
     * Type 3 shows a toast only when the screen is in front, with a fixed text chosen by whether
     * the message text is blank; a non-blank message is logged. Type 549 goes to the helper, and
     * other types are ignored.
     */
    @Subscribe
    public void onEvent(Message event) {
        if (event != null) {
            switch (event.getType()) {
                case 1:
                case 2:
                case 4:
                    if (mWrapper != null) {
                        mWrapper.onLogout();
                    }
                    doFinish();
                    break;
                case 3:
                    if (mIsFront) {  //在前台
                        String showKickOffMsg = event.getMessage().trim();
                        if (!TextUtils.isEmpty(showKickOffMsg)) {
                            LogUtil.d("KICKOFF_MSG", showKickOffMsg);
                            ToastUtil.show("用户未登录");
                        } else {
                            ToastUtil.show("登录过期，请重新登录");
                        }
                    }
                    break;
                case 549:
                    getWrapper().handleMessage(event);
                    break;
                default:
                    break;
            }
        }
    }


    public void intentTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void intentTo(Intent intent) {
        startActivity(intent);
    }

    public void intentForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Adds the class name relative to the app package to a fixed prefix, so each lifecycle log
     * line names the screen it came from.
     */
    protected final String getLogTag() {
        return "BaseActivity:|page-trace:" + getLocalClassName();
    }

    /**
     * Declared static, so it holds the activity only through its explicit field and has no hidden
     * outer reference.
     */
    static class BackClickListener implements View.OnClickListener {
        final BaseActivity activity;

        BackClickListener(final BaseActivity activity) {
            this.activity = activity;
        }

        final void onBackClicked(final View view) {
            this.activity.doFinish();
        }

        @Override
        public void onClick(final View origin) {
            // The click is passed, with this listener and the clicked view, to
            // BaseActivityClickProxy; onBackClicked is the method that ends the screen through
            // doFinish.
            BaseActivityClickProxy.onClick(this, origin);
        }
    }
}
