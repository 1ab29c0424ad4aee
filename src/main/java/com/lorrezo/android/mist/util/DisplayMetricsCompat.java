/*
 * Adjusts a DisplayMetrics so that landscape-shaped sizes can be reported as portrait, following a
 * JSON policy stored under display_metrics_compat_policy in the default SharedPreferences. On API
 * 24 and up, fixDisplayMetrics first skips the work for an Activity in multi-window mode. It then
 * reads the policy and swaps widthPixels and heightPixels in the object it was given.
 * getFixedDisplayMetrics passes in the context's resource metrics, and the reflected
 * isInMultiWindowMode Method is cached in a static field shared by every call.
 */
package com.lorrezo.android.mist.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public class DisplayMetricsCompat {

    /**
     * Looked up once from the class of the first Activity seen and reused for later ones;
     * getMethod finds public methods, including inherited ones.
     */
    private static Method isInMultiWindowMethod;

    /**
     * 根据配置项对 DisplayMetrics 进行处理
     *
     * 此方法在 Activity 在 multiWindow 模式下不进行处理
     *
     * @param context context
     * @param source DisplayMetrics
     * @return 处理过的 DisplayMetrics
     */
    public static DisplayMetrics fixDisplayMetrics(Context context, DisplayMetrics source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof Activity) {
            try {
                if (null == isInMultiWindowMethod) {
                    isInMultiWindowMethod = context.getClass().getMethod("isInMultiWindowMode");
                }

                // Only a Boolean.TRUE result returns source untouched; a false or null result
                // falls through to the size check, and a lookup or invoke exception is logged
                // rather than thrown.
                if (Boolean.TRUE.equals(PrivacyApi.invoke(isInMultiWindowMethod, context))) {
                    LogUtil.debug("Activity is in multi window mode, skip fix.");
                    return source;
                }
            } catch (Exception e) {
                LogUtil.error("error occur while get/invoke method isInMultiWindowMode.", e);
            }
        }

        int width = source.widthPixels;
        int height = source.heightPixels;

        try {
            // 通过 DefaultSharedPreferences 读取配置文件
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String compatPolicy = sharedPreferences.getString("display_metrics_compat_policy", null);

            // 对配置文件中的 JSON 格式进行解析
            JSONObject jsonObject = null;
            if (null != compatPolicy) {
                try {
                    jsonObject = JSON.parseObject(compatPolicy);
                } catch (JSONException e) {
                    LogUtil.error("error occur while parseConfig.", e);
                }
            }
            if (null == jsonObject) {
                jsonObject = new JSONObject();
            }

            Integer policy = jsonObject.getInteger("policy");
            if (null == policy) {
                // A missing or unparsable policy string leaves an empty object, so policy is 0 and
                // the aspect-ratio rule applies.
                policy = 0;
            }

            // 横向尺寸大于纵向时按策略交换宽高：1 不处理，2 总是交换，其余按宽高比判断
            if (width > height && policy != 1) {
                if (policy == 2) {
                    source.widthPixels = height;
                    source.heightPixels = width;
                } else if ((double) width / height > 16.0 / 12) {
                    source.widthPixels = height;
                    source.heightPixels = width;
                }
            }
        } catch (Throwable t) {
            // Any failure, such as a non-integer policy value, is logged and source is returned
            // with whatever had already been written to it.
            LogUtil.error("error occur while read DisplayMetrics.", t);
        }

        return source;
    }

    /**
     * 根据配置项对 DisplayMetrics 进行处理
     *
     * 此方法在 Activity 在 multiWindow 模式下不进行处理
     *
     * @param context context
     * @return 处理过的 DisplayMetrics
     */
    public static DisplayMetrics getFixedDisplayMetrics(@NonNull Context context) {
        return fixDisplayMetrics(context,context.getResources().getDisplayMetrics());
    }

}
