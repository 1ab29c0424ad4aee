/*
 * Handles five common page actions, dispatched by execute on exact action names. They are saving
 * an image through ImageSaver, sharing through the global ShareHandler, a package-installed check,
 * opening a schema through UrlJumpHelper, and a no-op actionHardware. Each action works from
 * mContext, which setContext can replace, and answers through the given WVCallBackContext. Image
 * saving asks for WRITE_EXTERNAL_STORAGE first only below Android Q.
 */
package me.ele.hb.hybird.plugin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import app.hybird.router.HyBirdGlobalConfig;
import app.util.HybridLog;
import app.util10.PermissionManager;
import app.util10.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import hybrid.ShareHandler;

import me.ele.hb.hybird.helper.ImageSaver;
import me.ele.hb.hybird.helper.UrlJumpHelper;
import me.ele.hb.jsbridge.model.ShareModel;

import permission.model.Permission;

public class WVCommonActionJs extends WVApiPlugin {

    private static final String TAG = WVCommonActionJs.class.getSimpleName();

    /**
     * Replaces the context that every action in this plugin reads.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    public void actionSaveImage(final String params, final WVCallBackContext callbackContext) {
        try {
            // From Android Q upward the save runs immediately. Below Q, ImageSaver runs only from
            // onGranted after the storage permission is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageSaver.saveImage(mContext, params, callbackContext);
            } else {
                PermissionManager.getInstance().requestPermission(mContext, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted(Permission[] grantedPermissions) {
                        ImageSaver.saveImage(mContext, params, callbackContext);
                    }

                    @Override
                    public void onDenied(Permission[] deniedPermissions) {
                        // On denial the page gets errCode 1001 with a fixed message. With no
                        // callback, the same text is shown as a toast instead.
                        if (callbackContext != null) {
                            WVResult result = new WVResult();
                            result.b("message", "获取文件存储权限失败！请授权App文件存储权限后再尝试！");
                            result.a("errCode", 1001);
                            callbackContext.e(result);
                        } else {
                            ToastUtil.showToast("获取文件存储权限失败！请授权App文件存储权限后再尝试！");
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            // Exceptions raised while this method runs are answered with errCode 3001 when a
            // callback exists and are always logged.
            if (callbackContext != null) {
                WVResult result = new WVResult();
                result.a("errCode", 3001);
                result.b("message", "其它错误");
                callbackContext.e(result);
            }
            HybridLog.logThrowable(TAG, e);
        }
    }

    /**
     * params are parsed straight into a ShareModel. callbackContext.t() follows as soon as share
     * returns; with no ShareHandler configured, callbackContext.e(WVResult.g) is sent instead.
     */
    public void actionShareImage(final String params, final WVCallBackContext callbackContext) {
        ShareModel shareModel = JSON.parseObject(params, ShareModel.class);
        ShareHandler shareHandler = HyBirdGlobalConfig.getGlobalConfig().getShareHandler();
        if (shareHandler != null) {
            shareHandler.share(shareModel);
            callbackContext.t();
        } else {
            callbackContext.e(WVResult.g);
        }
    }

    @Deprecated
    private void actionHardware(String params, final WVCallBackContext callbackContext) {
        callbackContext.t();
    }


    private void actionHaveWeixin(String params, final WVCallBackContext callbackContext) {
        WVResult result = new WVResult("HY_SUCCESS");
        PackageInfo packageInfo = null;
        try {
            // NameNotFoundException leaves packageInfo null, so "have" becomes false. The result
            // is still built as "HY_SUCCESS" in both cases.
            packageInfo = mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        result.a("have", packageInfo == null ? false : true);
        callbackContext.u(result);
    }

    private void actionSchema(final String params, final WVCallBackContext callbackContext) {
        // Any failure, whether unparsable params, a null parse result or an error from
        // UrlJumpHelper.open, is logged and answered with callbackContext.d(). The current page
        // URL from mWebView is passed along with the schema.
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String schema = jsonObject.getString("schema");
            UrlJumpHelper.open(mContext, mWebView.getUrl(), schema, callbackContext);
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
            callbackContext.d();
        }
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("actionHardware".equals(action)) {
            actionHardware(params, callbackContext);
            return true;
        } else if ("actionSaveImage".equals(action)) {
            actionSaveImage(params, callbackContext);
            return true;
        } else if ("actionShareImage".equals(action)) {
            actionShareImage(params, callbackContext);
            return true;
        } else if ("actionHaveWeixin".equals(action)) {
            actionHaveWeixin(params, callbackContext);
            return true;
        } else if ("actionSchema".equals(action)) {
            actionSchema(params, callbackContext);
            return true;
        }
        return false;
    }
}
