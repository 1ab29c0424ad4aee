/*
 * Registers a WindVane JS bridge plugin whose scan action opens CaptureActivity and sends the
 * captured result string back to the page. execute keeps the page callback in mWvCallBack and
 * starts the capture screen with request code 1001, onActivityResult reports back through that
 * callback and clears it, and onDestroy clears it as well. Each method first forwards its
 * arguments to surgeon$dispatch when InstrumentAPI supports its numbered slot, and then skips its
 * own body.
 */
package me.ele.shopcenter.biz.api.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import app.util10.PermissionManager;
import app.util10.PermissionUtils2;

public class ScanApiPlugin extends WVApiPlugin {
    public static final String JS_BRIDGE_METHOD_NAME = "scan";
    public static final String JS_BRIDGE_NAME = "ScanApiPlugin";
    private static final int QRCODE_ENDSCAN = 1001;
    private static final String TAG = "[ScanApiPlugin]";
    /**
     * The one pending callback shared by execute and onActivityResult; a second scan request made
     * before a result arrives replaces the first, so only the latest page callback is answered.
     */
    private WVCallBackContext mWvCallBack;
    private static transient ISurgeon $surgeonFlag;

    public static void register() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[0]);
        } else if (WVPluginManager.d(JS_BRIDGE_NAME) == null) {
            WVPluginManager.g(JS_BRIDGE_NAME, ScanApiPlugin.class);
        }
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this, action, params, callback})).booleanValue();
        }
        try {
            KLog.e(TAG, "execute  :action:" + action + "    params:" + params + "   callback:" + callback);
            if (JS_BRIDGE_METHOD_NAME.equals(action)) {
                this.mWvCallBack = callback;
                if ((getContext() instanceof FragmentActivity)) {
                    // A FragmentActivity context gets true even when only a camera permission
                    // prompt is shown; the permission callback is null, so nothing here starts the
                    // scan after the grant, and mWvCallBack stays set meanwhile.
                    if (PermissionUtils2.hasCameraPermission(getContext())) {
                        // The request code passed below is the literal 1001, the value of
                        // QRCODE_ENDSCAN, and must stay equal to the check in onActivityResult or
                        // the result is ignored.
                        Intent intent = new Intent(getContext(), CaptureActivity.class).putExtra("title", "扫一扫").putExtra("qrTips", "请扫描二维码");
                        ((FragmentActivity) getContext()).startActivityForResult(intent, 1001);
                    } else {
                        PermissionUtils2.requestCameraPermission((Activity) getContext(), (PermissionManager.PermissionCallback) null);
                    }
                    return true;
                }
                return false;
            }
            return false;
        } catch (Throwable e) {
            KLog.e(TAG, "execute error：", e);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the scan request code are handled; resultCode -1 is Activity.RESULT_OK.
        if (requestCode == 1001) {
            if (resultCode == -1 && data != null) {
                KLog.d(TAG, "==== data ==== " + data);
                // When the extras are null the method returns without touching mWvCallBack, so
                // that callback stays pending.
                BaseBundle bundle = data.getExtras();
                if (bundle != null) {
                    String result = bundle.getString("result");
                    KLog.d(TAG, "==== result ==== " + result);
                    if (this.mWvCallBack != null) {
                        WVResult r = new WVResult();
                        r.b("code", result);
                        this.mWvCallBack.u(r);
                        this.mWvCallBack = null;
                        return;
                    }
                    return;
                }
                return;
            }
            // Any other outcome for request 1001, such as a cancelled scan or null data, calls d
            // on the pending callback and then clears it.
            WVCallBackContext callBackContext = this.mWvCallBack;
            if (callBackContext != null) {
                callBackContext.d();
                this.mWvCallBack = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onDestroy();
        this.mWvCallBack = null;
    }
}
