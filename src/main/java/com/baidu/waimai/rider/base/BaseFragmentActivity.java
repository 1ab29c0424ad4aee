/*
 * Base class for FragmentActivity pages. Its lifecycle logging, MessageManager registration,
 * ActivityWrapper delegation and Message handling follow the same pattern as BaseActivity, with
 * two differences: subclasses must supply their own log tag, and the wrapper's requests are
 * cancelled in onDestroy. Besides mIsFront, it tracks mIsStoped between onStop and onStart, and it
 * keeps an attach flag that subclasses set and read. doFinish goes through the fragment back-press
 * path rather than finishing directly. The toWebView helpers build a WebviewActivity intent from a
 * URL, a title and optional city and right-title extras.
 */
package com.baidu.waimai.rider.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.waimai.rider.base.activity.WebviewActivity;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.net.RiderNetInterface;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * This stays null until onCreate assigns it, unlike BaseActivity where it is set when the
     * object is constructed.
     */
    protected Activity mActivity;
    private ActivityWrapper mWrapper;
    /** 是否处于前台 */
    private boolean mIsFront;
    /** 是否处于后台 */
    private boolean mIsStoped;
    /**
     * This flag is only read and written through hasAttach and setAttach; nothing in this class
     * sets it on its own.
     */
    private boolean mHasAttach;

    // for activity finish
    protected View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            doFinish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.w(getLogTag(), "onCreate");
        super.onCreate(savedInstanceState);

        // 注册消息订阅者
        MessageManager.getInstance()
                      .registerObserver(this);
        // The wrapper is created once the observer has registered, and getWrapper builds one
        // lazily for any earlier call.
        mWrapper = new ActivityWrapper(this);

        mActivity = this;
    }

    /**
     * The tag is read in onCreate's first line, so implementations must not depend on fields that
     * are initialised later.
     */
    protected abstract String getLogTag();

    protected <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    protected void onStart() {
        LogUtil.w(getLogTag(), "onStart");
        // The flag is cleared before super.onStart, so isStoped already reads false while
        // fragments are starting.
        mIsStoped = false;
        super.onStart();
    }

    public void checkUpdate() {
        getWrapper().checkUpdate();
    }

    public Handler getHandler(){
        return getWrapper().getHandler() ;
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
        this.setIntent(intent);
    }

    protected boolean hasAttach(){
        return mHasAttach;
    }

    protected void setAttach(boolean hasAttach){
        this.mHasAttach = hasAttach;
    }

    @Override
    protected void onResume() {
        LogUtil.w(getLogTag(), "onResume");
        super.onResume();

        mIsFront = true;
    }

    @Override
    protected void onPause() {
        LogUtil.w(getLogTag(), "onPause");
        super.onPause();

        mIsFront = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.w(getLogTag(), "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        LogUtil.w(getLogTag(), "onStop");
        // The flag is set before super.onStop, so isStoped already reads true while fragments are
        // being stopped.
        mIsStoped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.w(getLogTag(), "onDestroy");

        // Teardown runs in this order: dismiss the dialog, remove the handler, cancel the
        // wrapper's work, unregister the observer, and only then call super.onDestroy.
        dismissLoadingDialog();

        getWrapper().removeHandler();

        // Unlike BaseActivity, this class also calls cancelAll on the wrapper when the page is
        // destroyed.
        getWrapper().cancelAll();

        // 移除消息订阅者
        MessageManager.getInstance()
                      .unRegisterObserver(this);
        super.onDestroy();
    }


    public ActivityWrapper getWrapper() {
        if (mWrapper == null) {
            mWrapper = new ActivityWrapper(this) ;
        }
        return mWrapper;
    }

    /**
     * This returns the same wrapper interface as getNetInterface.
     */
    public RiderNetInterface getInterface() {

        return getWrapper().getInterface();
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

    public boolean checkWifi() {
        return getWrapper().checkWifi();
    }

    public void dismissDialog() {
        getWrapper().dismissDialog();
    }

    public boolean isLoading() {
        return getWrapper().isLoading();
    }

    public RiderCallBack.OnInterceptListener getInterceptListener() {
        return getWrapper().getInterceptListener();
    }

    public void doFinish() {
        try {
            // FragmentActivity's back handling pops a fragment back-stack entry first if one
            // exists, so the activity only finishes when the stack is empty.
            super.onBackPressed();
        } catch (Throwable t) {
            if(t != null) {
                t.printStackTrace();
            }
            // If back handling throws, for example when fragment state has already been saved, the
            // trace is printed and the activity is finished directly.
            finish();
        }
    }

    /**
     * 页面是否处于前台（onResume之后，onPause之前）
     */
    public boolean isFront() {
        return mIsFront;
    }

    public boolean isStoped() {
        return mIsStoped;
    }

    @Subscribe
    public void onEvent(Message msg) {
        if (msg != null) {
            // Types 1, 2 and 4 call doFinish, which may only pop a fragment rather than close the
            // page; type 3 acts only while the page is in front.
            switch (msg.getType()) {
                case 1:
                case 2:
                case 4:
                    doFinish();
                    break;
                case 3:
                    // 只处理（onResume之后，onPause之前）阶段的消息
                    if (mIsFront) {
                        // Blank text after trimming falls back to the default tip; any non-blank
                        // text is logged under KICKOFF_MSG.
                        String tip =  msg.getMessage().trim();
                        if (TextUtils.isEmpty(tip)) {
                            tip = "\u767b\u5f55\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
                        } else {
                            LogUtil.e("KICKOFF_MSG", tip);
                        }
                        // Closing the tip posts type 4, and registered pages handle that type by
                        // calling doFinish.
                        DialogUtil.showTips(BaseFragmentActivity.this, tip, new DialogInterface.OnClickListener() {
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

    public RiderNetInterface getNetInterface() {
        return getWrapper().getInterface();
    }

    public void intentTo(Class<?> targetActivity) {
        startActivity(new Intent(this, targetActivity));
    }

    protected void toWebView(String url, String title, String cityId,String rightTitle){
        Intent intent = new Intent(BaseFragmentActivity.this, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The right_title extra is put even when rightTitle is null or empty; only city_id is
        // skipped when empty.
        intent.putExtra("right_title", rightTitle);
        if (!TextUtils.isEmpty(cityId)) {
            intent.putExtra("city_id", cityId);
        }
        startActivity(intent);
    }

    /**
     * This overload sets no right_title extra at all, and city_id is added only when it is
     * non-empty.
     */
    protected void toWebView(String url, String title, String cityId){
        Intent intent = new Intent(BaseFragmentActivity.this, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!TextUtils.isEmpty(cityId)) {
            intent.putExtra("city_id", cityId);
        }
        startActivity(intent);
    }

    public void intentTo(Intent intent) {
        startActivity(intent);
    }
}
