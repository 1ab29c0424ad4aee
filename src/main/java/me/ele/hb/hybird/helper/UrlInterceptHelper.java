/*
 * Decides whether a page may load a URL: when OnlineConfig enables domain interception, only URLs
 * that UrlWhitelist trusts pass, and otherwise every URL passes. For a rejected URL, checkUrl
 * shows a dialog offering to open the URL in an external app or to close the page, and returns
 * false without waiting for the choice.
 */
package me.ele.hb.hybird.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AlertDialog;

import app.config4.AppInfo2;
import app.hybrid.tracking.HybridTracker;
import app.util.HybridLog;
import app.util.OnlineConfig;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import security.UrlWhitelist;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class UrlInterceptHelper {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "d";

    /**
     * 调用方需要保证在主线程中
     * check 当前地址安全性，如果有风险，弹窗提示，可以用浏览器打开或者关闭当前页面
     *
     * @param activity with h5 view
     * @param url      requested load url
     * @return keep loading
     */
    @MainThread
    public static boolean checkUrl(Activity activity, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{activity, url});
        }
        if (isSafeUrl(url)) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage("\u7f51\u9875\u53ef\u80fd\u5b58\u5728\u98ce\u9669\uff0c\u6d4f\u89c8\u8bf7\u6ce8\u610f\n" + url);
        builder.setPositiveButton("\u6d4f\u89c8\u5668\u6253\u5f00", (DialogInterface dialog, int which) -> {
            try {
                // If no app can handle the URL, startActivity throws, the error is logged and the
                // activity is not finished.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                activity.finish();
            } catch (Exception e) {
                HybridLog.logErrorWithCause(TAG, "H5UrlInterceptUtil check error", e);
            }
        });
        builder.setNegativeButton("\u5173\u95ed", (DialogInterface dialog, int which) -> {
            dialog.dismiss();
            activity.finish();
        });
        // Back presses and outside taps cannot dismiss it, so the user must pick one of the two
        // buttons.
        builder.setCancelable(false);
        builder.show();
        // Blocked URLs are tracked only in builds that are neither debug nor QA.
        if (!(AppInfo2.isDebug() || AppInfo2.isQa())) {
            HybridTracker.trackUntrustedUrlBlocked(url);
        }
        // false tells the caller not to keep loading; show() does not block, so this returns
        // before the user answers.
        return false;
    }

    /**
     * check 当前地址安全性，未开启域名拦截时都视为安全
     *
     * @param url request url
     * @return safe or not
     */
    public static boolean isSafeUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{url});
        }
        // With interception off, every URL, including a null or malformed one, counts as safe.
        if (OnlineConfig.isDomainInterceptEnabled()) {
            return UrlWhitelist.isTrusted(url);
        }
        return true;
    }
}
