package me.ele.im.uikit;

import android.app.Activity;
import android.content.Context;

/**
 * 点击导航栏返回
 */
public interface EIMNavigationCallback {
    void onNavigationClick(Context context, Activity activity);
}
