/*
 * Shows app-wide toasts through one Toast field and a Handler. Every show call is posted to the
 * Handler, so toasts are built on its Looper thread whatever thread calls. new Handler() binds to
 * the thread that runs the constructor, which for the singleton is the first getInstance caller,
 * so that caller needs a Looper. A new text toast cancels the previous one.
 */
package com.baidu.waimai.rider.base.utils.helper;

import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.waimai.rider.base.BaiduRiderApplication;
import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.utils.Util;

/**
 * Toast相关的工具类
 */
public class ToastHelper {

    private Toast mToast;
    private Handler mHandler;
    private static class SingletonHolder {
        private static final ToastHelper INSTANCE = new ToastHelper();
    }
    public static ToastHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ToastHelper(){
        mToast = Toast.makeText(BaiduRiderApplication.instance(), "", Toast.LENGTH_SHORT);
        mHandler = new Handler();
    }

    public void showLongToast(String text){
        showToast(text, Toast.LENGTH_LONG);
    }
    
    public void showShortToast(String text){
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Posts any Runnable after delay milliseconds; showToast uses it with a delay of 0.
     */
    public void showDelayToast(Runnable run, int delay) {
        mHandler.postDelayed(run, delay);
    }

    public void showToast(final String text, final int time){
        showDelayToast(new Runnable() {
            @Override
            public void run() {
                // Cancelling first makes rapid calls replace the visible toast instead of queueing
                // behind it.
                mToast.cancel();
                mToast = Toast.makeText(BaiduRiderApplication.instance(), text, time);
                mToast.show();
            }
        },0);
    }

    /**
     * Reuses whatever Toast is current and gives it a custom view, long duration and a bottom
     * offset of yOffSet pixels. Shop name and tips go through Html.fromHtml, so they may carry
     * HTML markup.
     */
    public void showRoutePlanToast(final String shopName, final String tips, final int yOffSet) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                View v = Util.inflate(R.layout.layout_route_plan_toast);
                TextView toastShopName = (TextView) v.findViewById(R.id.tv_shop_name);
                TextView toastTips = (TextView) v.findViewById(R.id.tv_order_tips);
                toastShopName.setText(Html.fromHtml(shopName));
                toastTips.setText(Html.fromHtml(tips));
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.setView(v);
                mToast.setGravity(Gravity.BOTTOM, 0, yOffSet);
                mToast.show();
            }
        });

    }

    /**
     * Hides the current toast, whether it came from showToast or showRoutePlanToast.
     */
    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

}
