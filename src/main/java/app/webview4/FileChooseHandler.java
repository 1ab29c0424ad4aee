/*
 * Answers a web page's file-input request with either a camera photo or a picked file. A chrome
 * client stores the page's callback through setUriCallback or setUriArrayCallback, then calls
 * showChooser. The dialog choice leads, after any permission step, to startCamera (request code 2)
 * or startFileChooser (request code 1). The host Activity must pass its results to
 * onActivityResult, which turns them into one Uri or null for deliverResult. deliverResult then
 * answers whichever callback is pending and clears it.
 */
package app.webview4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.taobao.windvane.runtimepermission.a_2;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.List;

import app.resources.TextResources;
import app.webview4.callback.ImageChooseResponder;
import me.ele.shopcenter.base.utils.PermissionUtils2;
import permission.PermissionInfoHelper;
import permission.PermissionRequests;

public class FileChooseHandler implements ImageChooseResponder {
    /**
     * Checked first in every method here, including the copies in the anonymous listeners: when
     * InstrumentAPI.support accepts the method's key, surgeon$dispatch runs and the body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Where the camera is told to write its photo. It is set just before the camera starts and
     * read back for request code 2, so it must survive the trip to the camera app.
     */
    protected Uri cameraImageUri;
    /**
     * Host used for dialogs, permission requests and startActivityForResult; isActivityAlive turns
     * those steps off when it is null or finishing.
     */
    protected Activity activity;
    /**
     * Pending callback of the newer chooser form; it is answered with an array that is empty when
     * no file was chosen.
     */
    protected ValueCallback<Uri[]> uriArrayCallback;
    /**
     * Pending callback of the older single-Uri form; deliverResult checks it before
     * uriArrayCallback.
     */
    protected ValueCallback<Uri> uriCallback;

    public FileChooseHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows a two-item dialog built from TextResources.web_image_upload_type. acceptTypes is a
     * comma-separated MIME list that only the file branch uses. Nothing is shown when the Activity
     * is null or finishing.
     */
    @Override // app.webview4.callback.ImageChooseResponder
    public void showChooser(final String acceptTypes) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "8")) {
            changeQuickRedirect.surgeon$dispatch("8", new Object[]{this, acceptTypes});
        } else if (isActivityAlive()) {
            new AlertDialog.Builder(getActivity()).setItems(getActivity().getResources().getStringArray(TextResources.web_image_upload_type), new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    ISurgeon changeQuickRedirect2 = $surgeonFlag;
                    if (InstrumentAPI.support(changeQuickRedirect2, "1")) {
                        changeQuickRedirect2.surgeon$dispatch("1", new Object[]{this, dialog, Integer.valueOf(which)});
                        return;
                    }
                    // 0：拍照，1：从文件中选择
                    switch (which) {
                        // Camera choice: permission comes first, and each refusal path answers the
                        // page with null so it is not left waiting.
                        case 0:
                            try {
                                FileChooseHandler fileChooseHandler = FileChooseHandler.this;
                                // FragmentActivity hosts ask through PermissionRequests for CAMERA
                                // only; other hosts take the second path below.
                                if (fileChooseHandler.activity instanceof FragmentActivity) {
                                    PermissionRequests.with((FragmentActivity) fileChooseHandler.activity).setPermissionInfo(PermissionInfoHelper.getPermissionInfo("android.permission.CAMERA")).permissions("android.permission.CAMERA").setListener(new PermissionRequests.CombinedListener() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void onGranted() {
                                            ISurgeon changeQuickRedirect = $surgeonFlag;
                                            if (InstrumentAPI.support(changeQuickRedirect, "1")) {
                                                changeQuickRedirect.surgeon$dispatch("1", new Object[]{this});
                                                return;
                                            }
                                            FileChooseHandler.this.startCamera();
                                        }

                                        @Override
                                        public void onDenied(@NonNull List<String> permissions) {
                                            ISurgeon changeQuickRedirect = $surgeonFlag;
                                            if (InstrumentAPI.support(changeQuickRedirect, "2")) {
                                                changeQuickRedirect.surgeon$dispatch("2", new Object[]{this, permissions});
                                                return;
                                            }
                                            FileChooseHandler.this.deliverResult(null);
                                        }

                                        @Override
                                        public void onForeverDenied(@NonNull List<String> permission) {
                                            ISurgeon changeQuickRedirect = $surgeonFlag;
                                            if (InstrumentAPI.support(changeQuickRedirect, "3")) {
                                                changeQuickRedirect.surgeon$dispatch("3", new Object[]{this, permission});
                                                return;
                                            }
                                            // A permanent refusal still goes through
                                            // PermissionUtils2.requestCameraPermission, then
                                            // answers the page with null.
                                            PermissionUtils2.requestCameraPermission(FileChooseHandler.this.activity, PermissionUtils2.CAMERA_PERMISSIONS);
                                            FileChooseHandler.this.deliverResult(null);
                                        }
                                    }).then().start();
                                    return;
                                }
                                // Other hosts pass both the storage-read and camera permission
                                // names along with two Runnables: the first starts the camera, the
                                // second delivers null.
                                a_2.c(fileChooseHandler.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}).i(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override // java.lang.Runnable
                                    public void run() {
                                        ISurgeon changeQuickRedirect = $surgeonFlag;
                                        if (InstrumentAPI.support(changeQuickRedirect, "1")) {
                                            changeQuickRedirect.surgeon$dispatch("1", new Object[]{this});
                                            return;
                                        }
                                        FileChooseHandler.this.startCamera();
                                    }
                                }).h(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override // java.lang.Runnable
                                    public void run() {
                                        ISurgeon changeQuickRedirect = $surgeonFlag;
                                        if (InstrumentAPI.support(changeQuickRedirect, "1")) {
                                            changeQuickRedirect.surgeon$dispatch("1", new Object[]{this});
                                            return;
                                        }
                                        FileChooseHandler.this.deliverResult(null);
                                    }
                                }).d();
                                return;
                            } catch (Throwable e) {
                                Log.e("ImageChooseResponderImpl", "selectImage", e);
                                return;
                            }
                        // The file choice needs no runtime permission here and goes straight to
                        // the system picker.
                        case 1:
                            FileChooseHandler.this.startFileChooser(acceptTypes);
                            return;
                        default:
                            return;
                    }
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // android.content.DialogInterface.OnCancelListener
                public void onCancel(DialogInterface dialog) {
                    ISurgeon changeQuickRedirect = $surgeonFlag;
                    if (InstrumentAPI.support(changeQuickRedirect, "1")) {
                        changeQuickRedirect.surgeon$dispatch("1", new Object[]{this, dialog});
                        return;
                    }
                    // Backing out of the dialog without picking an item answers the page with null
                    // through reset.
                    FileChooseHandler.this.reset();
                }
            }).show();
        }
    }

    /**
     * Answers whichever callback is pending with null, then drops both references so a later
     * request starts from nothing.
     */
    public void reset() {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "5")) {
            changeQuickRedirect.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        deliverResult(null);
        this.uriCallback = null;
        this.uriArrayCallback = null;
    }

    /**
     * Only one callback is answered per call, and the single-Uri one wins when both are set. Each
     * callback is cleared after use, so a second delivery for the same request does nothing.
     */
    public void deliverResult(Uri result) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "6")) {
            changeQuickRedirect.surgeon$dispatch("6", new Object[]{this, result});
            return;
        }
        ValueCallback<Uri> valueCallback = this.uriCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(result);
            this.uriCallback = null;
            return;
        }
        ValueCallback<Uri[]> valueCallback2 = this.uriArrayCallback;
        if (valueCallback2 != null) {
            // For the array form, a null result becomes an empty array rather than null.
            if (result == null) {
                valueCallback2.onReceiveValue(new Uri[0]);
            } else {
                valueCallback2.onReceiveValue(new Uri[]{result});
            }
            this.uriArrayCallback = null;
        }
    }

    /**
     * Code 1 comes from startFileChooser and takes the picked Uri from data. Code 2 comes from
     * startCamera and uses cameraImageUri, because the camera writes to that location instead of
     * returning it. Any other code is ignored, and a result other than RESULT_OK delivers null in
     * both cases.
     */
    @Override // app.webview4.callback.ImageChooseResponder
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result;
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "7")) {
            changeQuickRedirect.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
        } else if (requestCode != 1) {
            if (requestCode == 2) {
                Uri uri = this.cameraImageUri;
                // Example: the user backs out of the camera, resultCode is RESULT_CANCELED, and
                // the page gets null even though cameraImageUri is set.
                if (uri == null || resultCode != Activity.RESULT_OK) {
                    deliverResult(null);
                    return;
                }
                deliverResult(uri);
            }
        } else if (data == null || resultCode != Activity.RESULT_OK) {
            result = null;
            if (result == null) {
                deliverResult(null);
            } else {
                deliverResult(result);
            }
        } else {
            // A successful result whose Intent carries no Uri also delivers null.
            result = data.getData();
            if (result == null) {
                deliverResult(null);
            } else {
                deliverResult(result);
            }
        }
    }

    private boolean isActivityAlive() {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "12")) {
            return ((Boolean) changeQuickRedirect.surgeon$dispatch("12", new Object[]{this})).booleanValue();
        }
        // Guards showing the dialog and every startActivityForResult in this class.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        return true;
    }

    @Override // app.webview4.callback.ImageChooseResponder
    public void setUriCallback(ValueCallback<Uri> callback) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "2")) {
            changeQuickRedirect.surgeon$dispatch("2", new Object[]{this, callback});
            return;
        }
        this.uriCallback = callback;
    }

    @Override // app.webview4.callback.ImageChooseResponder
    public void setUriArrayCallback(ValueCallback<Uri[]> callback) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "3")) {
            changeQuickRedirect.surgeon$dispatch("3", new Object[]{this, callback});
            return;
        }
        this.uriArrayCallback = callback;
    }

    public Activity getActivity() {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "1")) {
            return (Activity) changeQuickRedirect.surgeon$dispatch("1", new Object[]{this});
        }
        return this.activity;
    }

    /**
     * Called by startCamera before it launches, so onActivityResult can find the photo.
     */
    public void setCameraImageUri(Uri cameraImageUri2) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "4")) {
            changeQuickRedirect.surgeon$dispatch("4", new Object[]{this, cameraImageUri2});
            return;
        }
        this.cameraImageUri = cameraImageUri2;
    }

    /**
     * Builds an ACTION_GET_CONTENT chooser limited to openable items and launches it with request
     * code 1.
     */
    private void startFileChooser(String acceptTypes) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "9")) {
            changeQuickRedirect.surgeon$dispatch("9", new Object[]{this, acceptTypes});
            return;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        if (!TextUtils.isEmpty(acceptTypes)) {
            String[] mime = acceptTypes.split(",");
            intent.setType(mime.length == 1 ? mime[0] : "*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", mime);
        } else {
            intent.setType("*/*");
        }
        // Nothing is launched when the host is null or finishing.
        if (isActivityAlive()) {
            getActivity().startActivityForResult(Intent.createChooser(intent, "choose from images"), 1);
        }
    }

    /**
     * Creates the output file, stores its Uri, then launches the camera with request code 2.
     */
    private void startCamera() {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "10")) {
            changeQuickRedirect.surgeon$dispatch("10", new Object[]{this});
        } else if (isActivityAlive()) {
            Uri uri = createCameraUri();
            // Stored before the launch so a code-2 result can be matched to this file; if
            // createCameraUri returned null, onActivityResult delivers null.
            setCameraImageUri(uri);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is the MediaStore.EXTRA_OUTPUT key: the camera writes the full image to
            // this Uri and does not return it in the result Intent.
            intent.putExtra("output", uri);
            try {
                // A SecurityException from the launch is logged and swallowed.
                getActivity().startActivityForResult(intent, 2);
            } catch (SecurityException e) {
                Log.e("fnpt Permission", e.toString());
            }
        }
    }

    /**
     * Returns a File for path after making sure its parent directory exists, or null when the
     * directories cannot be created.
     */
    private static File createFileWithDirs(String path) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "14")) {
            return (File) changeQuickRedirect.surgeon$dispatch("14", new Object[]{path});
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir.exists() || dir.mkdirs()) {
            return file;
        }
        return null;
    }

    /**
     * Joins parent and relativePath with exactly one separator. For example, parent "/data/x" and
     * "fnpt/1.jpg" give "/data/x/fnpt/1.jpg", while a parent ending in the separator, such as "/",
     * gives "/fnpt/1.jpg". Missing parent directories are created along the way.
     */
    public static File resolveFile(String relativePath, File parent) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "13")) {
            return (File) changeQuickRedirect.surgeon$dispatch("13", new Object[]{relativePath, parent});
        }
        if (parent.getPath().endsWith(File.separator)) {
            return createFileWithDirs(parent.getPath() + relativePath);
        }
        return createFileWithDirs(parent.getPath() + File.separator + relativePath);
    }

    /**
     * Names the photo by the current time in milliseconds under a "fnpt" folder of the app's
     * external pictures directory, and returns null when that folder cannot be made.
     */
    private Uri createCameraUri() {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "11")) {
            return (Uri) changeQuickRedirect.surgeon$dispatch("11", new Object[]{this});
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File pictures = resolveFile("fnpt" + File.separator + System.currentTimeMillis() + ".jpg", getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            if (pictures != null) {
                return FileProvider.getUriForFile(getActivity(), "me.ele.shopcenter.fileprovider", pictures);
            }
            return null;
        }
        File pictures2 = resolveFile("fnpt" + File.separator + System.currentTimeMillis() + ".jpg", getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        if (pictures2 != null) {
            return Uri.fromFile(pictures2);
        }
        return null;
    }
}
