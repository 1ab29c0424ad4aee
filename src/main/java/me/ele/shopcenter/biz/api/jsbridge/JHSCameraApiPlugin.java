/*
 * A bridge plugin with two actions, turnOnCamera and openAlbum. Each one opens ImageSelectActivity
 * straight to the camera or to the gallery, using request code 1000 or 1001. When the screen
 * returns, the chosen image path is passed to the saved callback. If the needed permission is
 * missing, execute only requests it, starts nothing and still returns true. onActivityResult
 * handles both request codes the same way: it replies once and clears the callback. Each method
 * first offers its call to the instrumentation hook, and skips its body when the hook supports the
 * method's key.
 */
package me.ele.shopcenter.biz.api.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.taobao.windvane.jsbridge.i_2;
import android.taobao.windvane.jsbridge.l_2;
import android.taobao.windvane.jsbridge.v_2;
import android.taobao.windvane.jsbridge.w_2;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import me.ele.shopcenter.biz.ImageSelectActivity;
import app.util10.PermissionUtils2;

/**
 * 执行拍照相关的自定义jsapi指令
 */
public class JHSCameraApiPlugin extends i_2 {

    public static final String JS_BRIDGE_NAME = "JHSCameraApiPlugin";
    public static final String JS_BRIDGE_METHOD_NAME_CAMERA = "turnOnCamera";
    public static final String JS_BRIDGE_METHOD_NAME_ALBUM = "openAlbum";
    private static final String TAG = "[JHSCameraApiPlugin]";
    private static transient ISurgeon $surgeonFlag;
    /**
     * Both actions share this one field. A camera call followed by an album call before any result
     * leaves only the album call's callback, and whichever result arrives first replies to it.
     */
    private l_2 mWvCallBack;

    public JHSCameraApiPlugin() {
    }

    public static void register() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
        } else {
            if (v_2.d("JHSCameraApiPlugin") == null) {
                v_2.g("JHSCameraApiPlugin", JHSCameraApiPlugin.class);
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
                KLog.e("[JHSCameraApiPlugin]", "execute  :action:" + action + "    params:" + params + "   callback:" + callback);
                if ("turnOnCamera".equals(action)) {
                    // The callback is saved before the context check. If the context is not a
                    // FragmentActivity, it stays saved while execute returns false.
                    this.mWvCallBack = callback;
                    if (this.getContext() instanceof FragmentActivity) {
                        if (PermissionUtils2.hasCameraPermission(this.getContext())) {
                            // The request code 1000 here must match the camera branch in
                            // onActivityResult.
                            Intent cameraIntent = (new Intent(this.getContext(), ImageSelectActivity.class)).putExtra("key_to_camera_directly", true);
                            ((FragmentActivity)this.getContext()).startActivityForResult(cameraIntent, 1000);
                        } else {
                            // When the permission is missing, the callback waits. A later result
                            // for code 1000 or 1001 answers it, onDestroy clears it, or a new call
                            // replaces it.
                            PermissionUtils2.requestCameraPermissionWithDialog((Activity)this.getContext(), null);
                        }

                        return true;
                    }
                } else if ("openAlbum".equals(action)) {
                    this.mWvCallBack = callback;
                    if (this.getContext() instanceof FragmentActivity) {
                        if (PermissionUtils2.hasStoragePermission(this.getContext())) {
                            // The request code 1001 here must match the album branch in
                            // onActivityResult.
                            Intent albumIntent = (new Intent(this.getContext(), ImageSelectActivity.class)).putExtra("key_to_gallery_directly", true);
                            ((FragmentActivity)this.getContext()).startActivityForResult(albumIntent, 1001);
                        } else {
                            PermissionUtils2.requestMediaPermissions((Activity)this.getContext(), null);
                        }

                        return true;
                    }
                }
            } catch (Throwable e) {
                KLog.e("[JHSCameraApiPlugin]", "execute error：", e);
            }

            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, requestCode, resultCode, data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // -1 is Activity.RESULT_OK. The path is read from the "image_path" extra and returned
            // under "imagePath". If the extras are null, no reply is sent and the callback stays
            // saved.
            if (requestCode == 1000) {
                if (resultCode == -1 && data != null) {
                    KLog.d("turnOnCamera", "==== data ==== " + data);
                    BaseBundle extras = data.getExtras();
                    if (extras != null) {
                        String imagePath = extras.getString("image_path");
                        KLog.d("turnOnCamera", "==== result ==== " + imagePath);
                        if (this.mWvCallBack != null) {
                            w_2 result = new w_2();
                            result.b("imagePath", imagePath);
                            this.mWvCallBack.u(result);
                            this.mWvCallBack = null;
                        }
                    }
                } else if (this.mWvCallBack != null) {
                    this.mWvCallBack.d();
                    this.mWvCallBack = null;
                }
            } else if (requestCode == 1001) {
                if (resultCode == -1 && data != null) {
                    KLog.d("openAlbum", "==== data ==== " + data);
                    BaseBundle extras = data.getExtras();
                    if (extras != null) {
                        String imagePath = extras.getString("image_path");
                        KLog.d("openAlbum", "==== result ==== " + imagePath);
                        if (this.mWvCallBack != null) {
                            w_2 result = new w_2();
                            result.b("imagePath", imagePath);
                            this.mWvCallBack.u(result);
                            this.mWvCallBack = null;
                        }
                    }
                } else if (this.mWvCallBack != null) {
                    this.mWvCallBack.d();
                    this.mWvCallBack = null;
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
        } else {
            super.onDestroy();
            // Drops the pending callback so no result arriving after destroy can reach it.
            this.mWvCallBack = null;
        }
    }
}
