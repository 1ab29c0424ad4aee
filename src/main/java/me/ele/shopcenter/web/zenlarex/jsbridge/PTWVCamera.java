/*
 * Extends the WindVane camera bridge so that, inside a FragmentActivity, the photo flow asks for
 * permissions through the app's own PermissionRequest. It reads the parent's private state
 * (mParams, mCallback, mPopupController, mPopupMenuTags, useCN) and calls its private
 * chosePhotoInternal, openCamaraInternal and requestCameraPermission by reflection on WVCamera, so
 * those member names and signatures must match what WVCamera declares. takePhoto reads the upload
 * mode and either goes straight to openCamara or chosePhoto, or shows a popup whose click
 * listener, set in the constructor, leads to the same two methods. Both methods check permissions
 * only when reducePermission and fixCameraPermission are both on. Reflection failures are caught
 * and only printed.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.config.WVCommonConfigData;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVDeniedRunnable;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.runtimepermission.PermissionProposer;
import android.taobao.windvane.util.EnvUtil;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.view.PopupWindowController;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import me.ele.shopcenter.base.permission.Permission;
import me.ele.shopcenter.base.permission.PermissionRequest;
import me.ele.shopcenter.base.utils.AppUtils;

public class PTWVCamera extends WVCamera {
    /**
     * Replaces the inherited popupClickListener so that menu choices run this class's
     * permission-aware openCamara and chosePhoto.
     */
    public PTWVCamera(){
        this.popupClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The popup is hidden first, whichever entry was tapped, including the cancel
                    // case.
                    getmPopupController().hide();
                    WVResult e = new WVResult();
                    String[] mPopupMenuTags = getmPopupMenuTags();
                    // Tags are matched by position in the parent's tag array: entry 0 opens the
                    // camera, entry 1 the album, and any other tag is treated as a user cancel.
                    if(mPopupMenuTags[0].equals(v.getTag())) {
                        openCamara();
                        return;
                    }

                    if(mPopupMenuTags[1].equals(v.getTag())) {
                        chosePhoto();
                        return;
                    }

                    // A cancel answers the JS caller with an error whose msg is CANCELED_BY_USER.
                    e.addData("msg", "CANCELED_BY_USER");
                    TaoLog.w("WVCamera", "take photo cancel, and callback.");
                    getWVCallBackContext().error(e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };
    }

    /**
     * Opens the album through the parent's chosePhotoInternal. Storage permission is asked for
     * first only when both reducePermission and fixCameraPermission are set.
     */
    private void chosePhoto() {
        try {
            UploadParams mParams = getMParams();
            // Held in a final local so the anonymous permission callbacks below can report a
            // denial through it.
            final WVCallBackContext callback = getWVCallBackContext();
            String[] mPermissions;
            Runnable galleryRunnable;
            if(mParams.reducePermission && WVCommonConfig.commonConfig.fixCameraPermission) {
                WVCommonConfigData commonConfig = WVCommonConfig.commonConfig;
                WVCommonConfig.getInstance();
                // With reduceGalleryPermissionOfStorageWrite on, only read access is asked for;
                // otherwise both write and read are requested.
                if(commonConfig.reduceGalleryPermissionOfStorageWrite) {
                    mPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                } else {
                    mPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                }

                // A FragmentActivity host uses the app's own PermissionRequest. Any other context
                // falls back to ZenlaRex's PermissionProposer with mPermissions, which is the only
                // place that array is used.
                if(this.mContext instanceof FragmentActivity) {

                    // This path requests WRITE_EXTERNAL_STORAGE alone, whatever the
                    // reduceGalleryPermissionOfStorageWrite flag says.
                    PermissionRequest.with((FragmentActivity) this.mContext).permission(Permission.of("android.permission.WRITE_EXTERNAL_STORAGE"))
                            .permissionName("android.permission.WRITE_EXTERNAL_STORAGE")
                            .callback(new PermissionRequest.PermissionCallback2() {
                                @Override
                                public void onGranted() {
                                    invokeMethod("chosePhotoInternal");

                                }

                                @Override
                                public void onDenied(@NonNull List<String> list) {
                                    // A plain denial answers the JS caller with NO_PERMISSION
                                    // through WVDeniedRunnable.
                                    new WVDeniedRunnable(callback, "NO_PERMISSION").run();
                                }

                                @Override
                                public void onNeverAskAgain(@NonNull List<String> list) {
                                    // When the user has chosen never to be asked again, the app's
                                    // storage-permission dialog is shown and this branch sends no
                                    // callback answer.
                                    AppUtils.showStoragePermissionDenied(mContext, AppUtils.STORAGE_PERMISSION);

                                }
                            })
                            .build()
                            .request();
                } else {
                    galleryRunnable = new Runnable() {
                        public void run() {
                            invokeMethod("chosePhotoInternal");

                        }
                    };
                    // PermissionProposer runs galleryRunnable on grant and the NO_PERMISSION
                    // runnable on denial.
                    PermissionProposer.buildPermissionTask(this.mContext, mPermissions).setTaskOnPermissionGranted(galleryRunnable).setTaskOnPermissionDenied(new WVDeniedRunnable(callback, "NO_PERMISSION")).execute();
                }
            } else {
                // With either flag off, the album opens without any permission step.
                invokeMethod("chosePhotoInternal");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads the parent's private mParams, which supplies the mode and reducePermission values used
     * here. It throws NoSuchFieldException if WVCamera has no field of that name.
     */
    private UploadParams getMParams() throws NoSuchFieldException, IllegalAccessException {
        Field mParams = WVCamera.class.getDeclaredField("mParams");
        mParams.setAccessible(true);
        UploadParams o = (UploadParams) mParams.get(this);
        return o;
    }

    /**
     * Looks up the parent's private requestCameraPermission(Runnable, Runnable) so openCamara can
     * pass it a grant task and a deny task.
     */
    private Method getRequestCameraPermission() throws NoSuchMethodException {
        Method declaredMethod = WVCamera.class.getDeclaredMethod("requestCameraPermission", Runnable.class, Runnable.class);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    /**
     * When the parent's useCN flag is true, takePhoto keeps the existing menu labels even outside
     * a CN environment.
     */
    private boolean getUseCN() throws NoSuchFieldException, IllegalAccessException {
        Field useCN = WVCamera.class.getDeclaredField("useCN");
        useCN.setAccessible(true);
        boolean o = useCN.getBoolean(this);
        return o;
    }

    /**
     * mCallback is the callback context this class answers through on cancel and denial.
     */
    private WVCallBackContext getWVCallBackContext() throws NoSuchFieldException, IllegalAccessException {
        Field mCallback = WVCamera.class.getDeclaredField("mCallback");
        mCallback.setAccessible(true);
        WVCallBackContext o = (WVCallBackContext) mCallback.get(this);
        return o;
    }

    /**
     * Returns null until takePhoto has built and stored a controller.
     */
    private PopupWindowController getmPopupController() throws NoSuchFieldException, IllegalAccessException {
        Field mPopupController = WVCamera.class.getDeclaredField("mPopupController");
        mPopupController.setAccessible(true);
        PopupWindowController o = (PopupWindowController) mPopupController.get(this);
        return o;
    }

    /**
     * Returns the parent's array itself, so writes into it change the parent's state.
     */
    private String[] getmPopupMenuTags() throws NoSuchFieldException, IllegalAccessException {
        Field mPopupMenuTags = WVCamera.class.getDeclaredField("mPopupMenuTags");
        mPopupMenuTags.setAccessible(true);
        String[] o = (String[]) mPopupMenuTags.get(this);
        return o;
    }

    /**
     * Calls a no-argument private WVCamera method by name on this instance; it serves both
     * chosePhotoInternal and openCamaraInternal. Any failure, a missing method included, is
     * printed and swallowed.
     */
    private void invokeMethod(String chosePhotoInternal) {
        try {
            Method chosePhotoInternalMethod = WVCamera.class.getDeclaredMethod(chosePhotoInternal);
            chosePhotoInternalMethod.setAccessible(true);
            chosePhotoInternalMethod.invoke(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same shape as chosePhoto, but for the camera. On a FragmentActivity, CAMERA permission goes
     * through PermissionRequest; on any other context, through the parent's own
     * requestCameraPermission. With either flag off, it goes straight to openCamaraInternal.
     */
    private void openCamara() {
        try {
            UploadParams mParams = getMParams();
            final WVCallBackContext callback = getWVCallBackContext();
            if(mParams.reducePermission && WVCommonConfig.commonConfig.fixCameraPermission) {
                if(this.mContext instanceof FragmentActivity) {
                    PermissionRequest.with((FragmentActivity) this.mContext).permission(Permission.of("android.permission.CAMERA"))
                            .permissionName(AppUtils.CAMERA_PERMISSION)
                            .callback(new PermissionRequest.PermissionCallback2() {
                                @Override
                                public void onGranted() {
                                    invokeMethod("openCamaraInternal");

                                }

                                @Override
                                public void onDenied(@NonNull List<String> list) {
                                    new WVDeniedRunnable(callback, "NO_PERMISSION").run();
                                }

                                @Override
                                public void onNeverAskAgain(@NonNull List<String> list) {
                                    // Never-ask-again shows the app's camera-permission dialog and
                                    // sends no callback answer here.
                                    AppUtils.showCameraPermissionDenied(mContext, AppUtils.CAMERA_PERMISSION);

                                }
                            })
                            .build()
                            .request();
                } else {
                    Runnable cameraRunnable = new Runnable() {
                        public void run() {
                            invokeMethod("openCamaraInternal");
                        }
                    };
                    // Argument order matters: the reflected requestCameraPermission gets
                    // cameraRunnable first and the NO_PERMISSION runnable second.
                    invokeMethod(getRequestCameraPermission(), cameraRunnable, new WVDeniedRunnable(callback, "NO_PERMISSION"));
                }
            } else {
                invokeMethod("openCamaraInternal");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Writes the controller back into the parent's field so later takePhoto calls find it and
     * reuse it.
     */
    private void setmPopupController(PopupWindowController o) throws NoSuchFieldException, IllegalAccessException {
        Field mPopupController = WVCamera.class.getDeclaredField("mPopupController");
        mPopupController.setAccessible(true);
        mPopupController.set(this, o);
    }

    /**
     * Synchronized, so calls on one plugin instance run one at a time. It hides the soft keyboard,
     * then dispatches on mParams.mode: camera and photo skip the popup, and any other mode shows
     * the chooser.
     */
    @Override
    public synchronized void takePhoto(WVCallBackContext callback, String params) {
        if(this.mContext instanceof Activity) {
            // peekDecorView returns null while the window has no decor view; the keyboard step is
            // then skipped, since there is no window token.
            View decorView = ((Activity)this.mContext).getWindow().peekDecorView();
            if(decorView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)this.mContext.getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
        }

        String[] menuTags;
        try {
            UploadParams uploadParams = getMParams();
            boolean useCN = getUseCN();
            if("camera".equals(uploadParams.mode)) {
                openCamara();
            } else if("photo".equals(uploadParams.mode)) {
                chosePhoto();
            } else {
                try {
                    menuTags = getmPopupMenuTags();
                    // Outside a CN environment and without useCN, the first two entries are
                    // switched to English in place, which also changes the parent's array for
                    // later calls.
                    if(!EnvUtil.isCN() && !useCN) {
                        menuTags[0] = "Take pictures";
                        menuTags[1] = "Select from album";
                    }

                    PopupWindowController controller = getmPopupController();
                    // The popup is built on first use with the current tags and this class's
                    // listener, then cached in the parent's field.
                    if(controller == null) {
                        controller = new PopupWindowController(this.mContext, this.mWebView.getView(), menuTags, this.popupClickListener);
                        setmPopupController(controller);
                    }

                    controller.show();
                } catch (Exception ex) {
                    // Popup failures are only logged as a warning; failures reading mParams or
                    // useCN reach the outer catch instead.
                    TaoLog.w("WVCamera", ex.getMessage());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Variadic overload used for requestCameraPermission; args are passed to the reflected method
     * in the given order.
     */
    private void invokeMethod(Method openCamaraInternalMethod, Object ... args) {
        try {
            openCamaraInternalMethod.invoke(this, args);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
