/*
 * Base class for plain activities. It logs each lifecycle callback under the subclass's tag and
 * forwards start, resume, pause and stop to BatSDK. It registers with MessageManager in onCreate
 * and unregisters in onDestroy, so onEvent receives Message broadcasts only while the page exists.
 * Networking, loading dialogs, the handler and connectivity checks are all delegated to one
 * ActivityWrapper per activity. mIsFront is true only between onResume and onPause, and it gates
 * the type 3 message that shows a tip dialog; types 1, 2 and 4 close the page through doFinish.
 */
package com.baidu.waimai.rider.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.baidu.batsdk.BatSDK;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.net.RiderNetInterface;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.UIUtil;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends Activity {

    /**
     * Assigned at construction, so listeners and subclasses can reach the activity as soon as the
     * object exists, even before onCreate.
     */
    protected BaseActivity mActivity = this;
    private ActivityWrapper mWrapper;
    private boolean mIsFront;

    // for activity finish
    public View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Back clicks go through doFinish so the keyboard is hidden before finishing;
            // BaseTitleActivity uses this listener as the default left title-bar action.
            doFinish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.e(getLogTag(), "onCreate");
        super.onCreate(savedInstanceState);

        // 注册消息订阅者
        MessageManager.getInstance()
                      .registerObserver(this);

        // The wrapper is built right after registration; getWrapper builds one lazily if something
        // asks for it before this line runs.
        mWrapper = new ActivityWrapper(this) ;
    }

    /**
     * This is an unchecked cast, so T is inferred from the assignment target: a wrong target type
     * fails with ClassCastException at the caller, and an unknown id gives null.
     */
    protected <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    protected void onStart() {
        LogUtil.e(getLogTag(), "onStart");
        super.onStart();
        BatSDK.doActivityStart(this);
    }

    public Handler getHandler(){
        return getWrapper().getHandler() ;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.e(getLogTag(), "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.e(getLogTag(), "onNewIntent");
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new extras instead of
        // those from the first launch.
        this.setIntent(intent);
    }

    @Override
    protected void onResume() {
        LogUtil.e(getLogTag(), "onResume");
        super.onResume();

        // The flag is set after super.onResume, so isFront and the type 3 handling only see true
        // once the resume has completed.
        mIsFront = true;
        BatSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        LogUtil.e(getLogTag(), "onPause");
        // BatSDK is paused before super.onPause, mirroring onResume where it is told after super.
        BatSDK.onPause(this);
        super.onPause();

        mIsFront = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.e(getLogTag(), "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {

        // The keyboard is hidden on every stop, not only when doFinish runs, before the stop is
        // logged and reported.
        UIUtil.hideSoftInput(this);// 关闭键盘

        LogUtil.e(getLogTag(), "onStop");
        BatSDK.doActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.e(getLogTag(), "onDestroy");

        // The loading dialog is dismissed before super.onDestroy so it does not outlive the
        // activity's window.
        dismissLoadingDialog();

        getWrapper().removeHandler();

        // 移除消息订阅者
        MessageManager.getInstance()
                      .unRegisterObserver(this);
        // The observer is removed before super.onDestroy, so a destroyed page no longer receives
        // Message events.
        super.onDestroy();
    }


    public ActivityWrapper getWrapper() {
        // The null check covers calls made before onCreate has assigned mWrapper.
        if (mWrapper == null) {
            mWrapper = new ActivityWrapper(this) ;
        }
        return mWrapper;
    }

    public RiderNetInterface getNetInterface() {
        return getWrapper().getInterface();
    }

    public RiderNetInterface getLoadingInterface() {
        // The dialog is shown only when not already loading, so repeated calls do not stack
        // dialogs; the returned interface is the same one getNetInterface gives.
        if (!isLoading()) {
            showLoadingDialog();
        }
        return getWrapper().getInterface();
    }

    public RiderNetInterface getNetInterface(boolean showLoading) {
        // For example, getNetInterface(true) shows the loading dialog and then returns the
        // interface, while false returns it with no dialog.
        if (showLoading) {
            return getLoadingInterface();
        } else {
            return getNetInterface();
        }
    }

    protected void showLoadingDialog() {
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

    public boolean checkWifi(String city) {
        return getWrapper().checkWifi(city);
    }

    public void checkUpdate() {
        getWrapper().checkUpdate();
    }

    public boolean isLoading() {
        return getWrapper().isLoading();
    }

    public RiderCallBack.OnInterceptListener getInterceptListener() {
        return getWrapper().getInterceptListener();
    }

    public void doFinish() {
        UIUtil.hideSoftInput(mActivity);// 关闭键盘
        finish();
    }

    /**
     * 页面是否处于前台（onResume之后，onPause之前）
     */
    public boolean isFront() {
        return mIsFront;
    }

    @Subscribe
    public void onEvent(Message msg) {
        if (msg != null) {
            // Types 1, 2 and 4 close the page in any lifecycle state; type 3 is only acted on
            // while the page is in front.
            switch (msg.getType()) {
                case 1:
                case 2:
                case 4:
                    doFinish();
                    break;
                case 3:
                    // 只处理（onResume之后，onPause之前）阶段的消息
                    if (mIsFront) {
                        // Whitespace-only text trims to empty and is replaced by the built-in
                        // default tip; any real text is logged under KICKOFF_MSG first.
                        String tip = msg.getMessage().trim();
                        if (TextUtils.isEmpty(tip)) {
                            tip = "\u767b\u5f55\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
                        } else {
                            LogUtil.e("KICKOFF_MSG", tip);
                        }
                        // Dismissing the tip posts type 4 through MessageManager, and activities
                        // based on this class or BaseFragmentActivity handle type 4 by calling
                        // doFinish.
                        DialogUtil.showTips(this, tip, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MessageManager.getInstance()
                                              .notify(4);
                            }
                        }, false);
                    }
                    break;
            }
        }
    }

    public void intentTo(Class<?> targetActivity){
        startActivity(new Intent(BaseActivity.this, targetActivity));
    }

    public void intentTo(Intent intent){
        startActivity(intent);
    }
    /**
     * 页面跳转
     */
    public void intentForResult(Intent intent, int requestCode){
        startActivityForResult(intent,requestCode);
    }

    protected String getLogTag() {
        // getLocalClassName strips the application package, so for package com.x the class
        // com.x.ui.Main is tagged ui.Main.
        return this.getLocalClassName();
    }

}
