/*
 * Contract for one launch step that reads OpenParams, configures the chat screen's launch builder,
 * and returns a boolean flag.
 */
package me.ele.imlogistics.im.chat.interceptor;

import androidx.annotation.NonNull;

import me.ele.im.limoo.activity.LIMLaunchIntent;
import me.ele.imlogistics.im.chat.launcher.OpenParams;

/**
 * 自定义拦截器
 */
public interface IMLaunchInterceptor {
    boolean intercept(@NonNull LIMLaunchIntent.Builder builder, @NonNull OpenParams openParams);
}
