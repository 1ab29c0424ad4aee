/*
 * A bridge plugin that answers the action "getOCRPhoto" by opening the OCR capture screen in
 * camera-only mode, and that later passes the captured image path to the caller's callback.
 * execute saves the callback. On Android 6 and later without camera permission, it first runs a
 * permission request whose grant opens the screen. onActivityResult replies through the saved
 * callback at most once and then clears it. Only one callback is kept, so a second call before a
 * result replaces the first. Each method first offers its call to the instrumentation hook, and
 * skips its body when the hook supports the method's key.
 */
package me.ele.shopcenter.biz.api.jsbridge;

import android.content.Intent;
import android.os.BaseBundle;
import android.taobao.windvane.jsbridge.i_2;
import android.taobao.windvane.jsbridge.l_2;
import android.taobao.windvane.jsbridge.v_2;
import android.taobao.windvane.jsbridge.w_2;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.List;

import me.ele.shopcenter.base.utils.PermissionUtils2;
import me.ele.shopcenter.sendorder.activity.SendOrderOcrActivity;
import me.ele.util.PermissionUtil;
import app.sendorder.OcrCameraFragment;
import permission.PermissionInfoHelper;
import permission.PermissionRequests;

/**
 * jsbridge:跳转到OCR拍照界面（仅限拍照）
 */
public class CameraOcrApiPlugin extends i_2 {

    /**
     * Matches the literal name used in register and in the log tag.
     */
    public static final String JS_BRIDGE_NAME = "CameraOcrApiPlugin";
    public static final String JS_BRIDGE_METHOD_NAME = "getOCRPhoto";
    private static final String TAG = "[CameraOcrApiPlugin]";
    private static transient ISurgeon $surgeonFlag;
    /**
     * Callback from the latest getOCRPhoto call. It is cleared after one reply in
     * onActivityResult, or in onDestroy.
     */
    private l_2 mWvCallBack;

    public CameraOcrApiPlugin() {
    }

    /**
     * Static so the permission listener can call it. OcrCameraFragment.defaultResultCode is used
     * as the request code, and onActivityResult matches on that same value.
     */
    private static void gotoCameraOcrPage(FragmentActivity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{activity});
        } else if (activity == null) {
            KLog.e("[CameraOcrApiPlugin]", "gotoCameraOcrPage activity is null");
        } else {
            Intent intent = new Intent(activity, SendOrderOcrActivity.class);
            intent.putExtra("onlyCamera", true);
            activity.startActivityForResult(intent, OcrCameraFragment.defaultResultCode);
        }
    }

    public static void register() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
        } else {
            // v_2.g is called only while v_2.d returns null for this name, so calling register
            // again does nothing more.
            if (v_2.d("CameraOcrApiPlugin") == null) {
                v_2.g("CameraOcrApiPlugin", CameraOcrApiPlugin.class);
            }

        }
    }

    @Override
    protected boolean execute(String action, String params, l_2 callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, action, params, callback});
        } else {
            try {
                // The log records the raw params and callback at error level on every call.
                KLog.e("[CameraOcrApiPlugin]", "execute  :action:" + action + "    params:" + params + "   callback:" + callback);
                if ("getOCRPhoto".equals(action)) {
                    // The callback is saved before the context check. If the context is not a
                    // FragmentActivity, it stays saved even though execute returns false.
                    this.mWvCallBack = callback;
                    if (this.getContext() instanceof FragmentActivity) {
                        final FragmentActivity activity = (FragmentActivity)this.getContext();
                        // Below Android 6 there is no runtime check and the screen opens directly.
                        if (PermissionUtil.isAboveAndroid60() && !PermissionUtils2.hasCameraPermission(this.getContext())) {
                            // The listener acts on two outcomes: a grant opens the capture screen,
                            // and a permanent denial calls
                            // PermissionUtils2.requestCameraPermission. A plain denial does
                            // nothing, so the saved callback gets no reply.
                            PermissionRequests.with(activity).setPermissionInfo(PermissionInfoHelper.getPermissionInfo("android.permission.CAMERA")).permissions("android.permission.CAMERA").setListener(new PermissionRequests.CombinedListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onGranted() {
                                    ISurgeon listenerSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(listenerSurgeon, "1")) {
                                        listenerSurgeon.surgeon$dispatch("1", new Object[]{this});
                                    } else {
                                        CameraOcrApiPlugin.gotoCameraOcrPage(activity);
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions) {
                                    ISurgeon listenerSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(listenerSurgeon, "2")) {
                                        listenerSurgeon.surgeon$dispatch("2", new Object[]{this, permissions});
                                    }
                                }

                                @Override
                                public void onForeverDenied(@NonNull List<String> permissions) {
                                    ISurgeon listenerSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(listenerSurgeon, "3")) {
                                        listenerSurgeon.surgeon$dispatch("3", new Object[]{this, permissions});
                                    } else {
                                        // The outer plugin's context is used here, not the
                                        // captured activity.
                                        PermissionUtils2.requestCameraPermission(CameraOcrApiPlugin.this.getContext(), PermissionUtils2.CAMERA_PERMISSIONS);
                                    }
                                }
                            }).then().start();
                        } else {
                            gotoCameraOcrPage(activity);
                        }

                        // true means the action was accepted. The photo result arrives later
                        // through onActivityResult.
                        return true;
                    }
                }
            } catch (Throwable e) {
                // Any exception is logged and falls through to false.
                KLog.e("[CameraOcrApiPlugin]", "execute error：", e);
            }

            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, requestCode, resultCode, data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Results for other request codes are ignored and leave the callback in place.
            if (requestCode == OcrCameraFragment.defaultResultCode) {
                // A reply needs both the image-path result code and non-null data. If the extras
                // are null, no reply is sent and the callback stays saved.
                if (resultCode == OcrCameraFragment.resultCodeImagePath && data != null) {
                    KLog.d("[CameraOcrApiPlugin]", "==== data ==== " + data);
                    BaseBundle extras = data.getExtras();
                    if (extras != null) {
                        String imagePath = extras.getString("imagePath");
                        KLog.d("[CameraOcrApiPlugin]", "==== result ==== " + imagePath);
                        if (this.mWvCallBack != null) {
                            w_2 result = new w_2();
                            result.b("imagePath", imagePath);
                            this.mWvCallBack.u(result);
                            // Clearing the field stops a later result from replying to the same
                            // callback a second time.
                            this.mWvCallBack = null;
                        }
                    }
                } else if (this.mWvCallBack != null) {
                    // Any other result code, such as a cancel, calls d() on the callback instead,
                    // and then clears it.
                    this.mWvCallBack.d();
                    this.mWvCallBack = null;
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            super.onDestroy();
            // Drops the callback so no result arriving after destroy can reach it.
            this.mWvCallBack = null;
        }
    }
}
