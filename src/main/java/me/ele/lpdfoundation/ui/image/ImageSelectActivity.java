/*
 * Shows a chooser that lets the user take a photo with the camera or pick one from the gallery,
 * then returns a local image path to the caller as the activity result. A camera shot is written
 * to a prepared file, then compressed, and the compressed path is returned at once. A gallery pick
 * is copied into the app cache directory on an IO thread, by file copy or by reading the content
 * URI. The copy is then shown in ImagePreviewActivity, and the path is returned only once that
 * preview reports OK. The imagePath field carries the path between these steps and is kept in the
 * saved instance state, so it survives a recreation while another activity is in front.
 */
package me.ele.lpdfoundation.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.socks.library.KLog;

import app.resources.AnimResources;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.rx.support.RxSchedulers;
import app.config4.AppContext2;
import app.util10.CameraConfig;
import app.util10.FileUriUtils;
import app.util10.FileUtils2;
import app.util10.IoUtils;
import app.util10.PermissionManager;
import app.util10.PermissionUtils2;
import app.util10.PhotoUtils;
import app.util10.StreamFileWriter;
import app.util10.ToastUtil;
import common.CameraFileUtil;
import common.ResultCallback;
import permission.model.Permission;
import rx.android.schedulers.AndroidSchedulers;
import app.text.StringUtils2;
import ui.base.BaseActivity2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import me.ele.router.Required;
import me.ele.router.Route;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 图片选择.
 */
@Required({
        ":i{__requestCode}",
        ":B{key_to_gallery_directly}"
})
@Route
public class ImageSelectActivity extends BaseActivity2 implements View.OnClickListener {

    private static final String TAG = "ImageSelectActivity";
    private View backgroundView;
    private View cameraView;
    private View galleryView;
    private View cancelView;
    private View gallerySplitLine;

    // Path of the image in progress: the camera output file before capture, the cached copy after
    // a gallery pick, and the value returned when the preview confirms.
    private String imagePath;
    // The three request codes tell onActivityResult whether the camera, the picker or the preview
    // is reporting back.
    private final int requestCodeCamera = 1000;
    private final int requestCodeGallery = 1001;
    private final int requestCodeUpload = 1002;
    private final String bundleImagePathKey = "bundle_image_path";
    // Prepended to the path handed to ImagePreviewActivity, both after a copy and in the copy-file
    // downgrade branch.
    private final String filePrefix = "file:///";
    // Set from CameraConfig in onCreate, defaulting to false: this one skips the Android 14
    // persistable-permission handling, the next sends a resolved path to the preview without
    // copying, and the third resolves a file path on Q and above instead of stream copying.
    private boolean useUriPermissionDowngrade = false;
    private boolean useCopyFileDowngrade = false;
    private boolean useAndroidQDowngrade = false;

    @NonNull
    private static File createCacheImageFile() {
        // Only builds the File object in the app cache directory, named with the current
        // millisecond time; the stream or file copy creates it on disk. Two calls in the same
        // millisecond would get the same name.
        return new File(AppContext2.getApplication().getCacheDir(), "HBHealth_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean isRawContentView() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.hb_activity_image_select;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that the camera or preview result can still find the image if this activity is
        // recreated while the other app is open; an empty path is not stored.
        super.onSaveInstanceState(outState);
        if (StringUtils2.isNotEmpty(imagePath)) {
            outState.putSerializable(bundleImagePathKey, imagePath);
        }
    }

    @Override
    public void finish() {
        // Hides the background at once and swaps the default exit for the bottom-out animation.
        super.finish();
        backgroundView.setAlpha(0f);
        overridePendingTransition(0, AnimResources.hb_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path saved by onSaveInstanceState before any result arrives.
        if (savedInstanceState != null && savedInstanceState.containsKey(bundleImagePathKey)) {
            imagePath = savedInstanceState.getString(bundleImagePathKey);
        }
        useUriPermissionDowngrade = CameraConfig.getBoolean("use_image_select_uri_permission_downgrade", false);
        useCopyFileDowngrade = CameraConfig.getBoolean("use_image_select_copy_file_downgrade", false);
        useAndroidQDowngrade = CameraConfig.getBoolean("android_q_image_select_downgrade", false);
        backgroundView = findViewById(ViewIds.image_select_background);
        cameraView = findViewById(ViewIds.image_select_camera);
        galleryView = findViewById(ViewIds.image_select_gallery);
        gallerySplitLine = findViewById(ViewIds.v_gallery_split_line);
        cancelView = findViewById(ViewIds.image_select_cancel);
        // Posted so the fade-in, 200 ms after a 50 ms delay, starts once the view is attached.
        backgroundView.post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.animate(backgroundView).alpha(1.0f).setDuration(200).setStartDelay(50).start();
            }
        });
        backgroundView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        galleryView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The restored flag stops a recreated activity from launching the camera or gallery a
        // second time while the first launch's result is still pending.
        applyIntentExtras(getIntent(), savedInstanceState != null);
    }

    // Hides the gallery row and its divider when key_hide_gallery is true. If both direct flags
    // are true, the camera is launched and then the gallery, in that order.
    private void applyIntentExtras(Intent intent, boolean restored) {
        boolean hideGallery = false;
        if (intent != null && intent.hasExtra("key_hide_gallery")) {
            hideGallery = intent.getBooleanExtra("key_hide_gallery", false);
        }
        int visibility = hideGallery ? View.GONE : View.VISIBLE;
        galleryView.setVisibility(visibility);
        gallerySplitLine.setVisibility(visibility);
        if (!restored && intent != null && intent.getBooleanExtra("key_to_camera_directly", false)) {
            toCamera(true);
        }
        if (!restored && intent != null && intent.getBooleanExtra("key_to_gallery_directly", false)) {
            toGallery(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.image_select_camera) {
            toCamera(true);
        } else if (v.getId() == ViewIds.image_select_gallery) {
            toGallery(true);
        } else if (v.getId() == ViewIds.image_select_cancel) {
            // Cancel and a tap on the background both close without setting a result.
            finish();
        } else if (v.getId() == ViewIds.image_select_background) {
            finish();
        }
    }

    // The first call passes true. After the permission is granted it calls itself with false, so a
    // still-missing permission ends quietly instead of asking again. A denial closes the chooser.
    private void toCamera(boolean showPermissionDialog) {
        KLog.e(TAG, "toCamera  showPermissionDialog:" + showPermissionDialog);
        if (PermissionUtils2.hasCameraPermission(this)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // No activity can handle the capture intent, so there is no camera app to call.
            if (intent.resolveActivity(getPackageManager()) != null) {
                // A null file means no output location could be made, which is reported with the
                // same no-camera toast.
                final File outputFile = CameraFileUtil.createOutputFile(this, intent);
                if (outputFile != null) {
                    try {
                        // Stored before launching, because onActivityResult compresses the photo
                        // found at this path.
                        imagePath = outputFile.getCanonicalPath();
                    } catch (IOException e) {
                        ToastUtil.showResIdToast(StringIds.hb_msg_no_camera);
                        return;
                    }
                    startActivityForResult(intent, requestCodeCamera);
                } else {
                    ToastUtil.showResIdToast(StringIds.hb_msg_no_camera);
                }
            } else {
                ToastUtil.showResIdToast(StringIds.hb_msg_no_camera);
            }
        } else if (showPermissionDialog) {
            PermissionUtils2.requestCameraPermission(this, new PermissionManager.PermissionCallback() {
                @Override
                public void onGranted(Permission[] permissions) {
                    toCamera(false);
                }

                @Override
                public void onDenied(Permission[] permissions) {
                    finish();
                }
            });
        }
    }

    private void toGallery(boolean showPermissionDialog) {
        KLog.e(TAG, "toGallery  showPermissionDialog:" + showPermissionDialog);
        // From Android 13 the system photo picker is launched with no permission check, and the
        // method returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent.setType("image/*");
            startActivityForResult(intent, requestCodeGallery);
            return;
        }
        // Below Android 13 storage permission is needed first. As with the camera, a granted
        // request retries once with false, and a denial closes the chooser.
        if (PermissionUtils2.hasStoragePermission(this)) {
            Intent intent = new Intent();
            intent.setType("image/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !useUriPermissionDowngrade) {
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            } else {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            }
            startActivityForResult(intent, requestCodeGallery);
        } else {
            if (showPermissionDialog) {
                PermissionUtils2.requestMediaPermissions(this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted(Permission[] permissions) {
                        toGallery(false);
                    }

                    @Override
                    public void onDenied(Permission[] permissions) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.i(TAG, "onActivityResult  requestCode:" + requestCode
                + "  resultCode:" + resultCode
                + "  data:" + data
        );
        // Any result other than OK, such as backing out of the camera, picker or preview, closes
        // the chooser with no result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeCamera) {
                final Intent intent = new Intent();
                // The loading view stays up while the photo at imagePath is compressed. The
                // compressed path, not the original, goes back under image_path, and the chooser
                // closes.
                addNetworkListener(PhotoUtils.compressPhotoObservable(this, imagePath).subscribe(new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        intent.putExtra("image_path", data);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFinally() {
                        hideLoading();
                    }
                }));
            } else if (requestCode == requestCodeUpload) {
                // The preview was confirmed. The path goes back under image_path and also inside a
                // map under key_camera_image_name, stored as the _flutter_result_ extra.
                Intent intent = new Intent();
                intent.putExtra("image_path", imagePath);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key_camera_image_name", imagePath);
                intent.putExtra("_flutter_result_", map);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (requestCode == requestCodeGallery) {
                Uri uri = data.getData();
                try {
                    // On Android 14, unless downgraded, only the read and write grant bits from
                    // the returned flags are kept. Any exception from taking the persistable grant
                    // is printed and the pick carries on.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !useUriPermissionDowngrade) {
                        int fl = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getContentResolver().takePersistableUriPermission(uri, fl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uri != null) {
                    final int sdkInt = Build.VERSION.SDK_INT;
                    // On Q and above the image is read through the content resolver into the
                    // cache, and no file path is resolved.
                    if (sdkInt >= Build.VERSION_CODES.Q && !useAndroidQDowngrade) {
                        KLog.e(TAG, "Build.VERSION.SDK_INT > Q:" + sdkInt + " copyImageFileByStream");
                        copyImageFileByStream(uri);
                        return;
                    }
                    // Older devices resolve a filesystem path. It is copied into the cache first,
                    // unless the copy-file downgrade sends it straight to the preview.
                    imagePath = FileUriUtils.getPath(this, uri);
                    if (!useCopyFileDowngrade) {
                        handleImageFile(uri, imagePath);
                    } else {
                        ImagePreviewActivity.start(this, filePrefix + imagePath, requestCodeUpload, getResources().getString(app.resources.StringIds.hb_upload));
                    }
                } else {
                    KLog.e(TAG, "requestCode == REQUEST_GALLERY uri == null!!!!");
                    // A missing URI only shows a toast, and the chooser stays open so the user can
                    // try again.
                    ToastUtil.showTextToast("图片选择失败，请重新选择");
                }
            } else {
                // An unrecognised request code closes the chooser.
                finish();
            }
        } else {
            finish();
        }
    }

    // Runs on the IO thread via handleImageFile. The new cache path is returned in every case. If
    // the source is missing or the copy throws, the exception is only printed, and the returned
    // file may not exist.
    private String copyImageFile(String oldFilePath) {
        KLog.i(TAG, "先copy"
                        + "  sdk_int:" + Build.VERSION.SDK_INT + "  imagePath:" + oldFilePath
        );
        File newFile = createCacheImageFile();
        String newFilePath = newFile.getAbsolutePath();
        KLog.i(TAG, "Thread.currentThread().getName():" + Thread.currentThread().getName()
                        + "   copy "
                        + " file newFilePath:" + newFilePath
        );
        if (!TextUtils.isEmpty(oldFilePath)) {
            File oldFile = new File(oldFilePath);
            if (oldFile.exists()) {
                try {
                    FileUtils2.copyFile(oldFile, newFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                KLog.e(TAG, "copyImageFile oldFile is not exists");
            }
        }
        KLog.e(TAG, "文件拷贝完毕 newFilePath:" + newFilePath);
        return newFilePath;
    }

    // A path that exists on disk is copied as a file on the IO scheduler. An empty or missing path
    // falls back to reading the URI as a stream, so either way the result reaches
    // createResultSubscriber.
    private void handleImageFile(Uri uri, final String oldFilePath) {
        if (!TextUtils.isEmpty(oldFilePath)) {
            File oldFile = new File(oldFilePath);
            if (oldFile.exists()) {
                Observable.just(oldFilePath)
                        .subscribeOn(RxSchedulers.getIoScheduler())
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String oldFilePath) {
                                return copyImageFile(oldFilePath);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createResultSubscriber());
            } else {
                KLog.e(TAG, "handleImageFile oldFile is not exists");
                copyImageFileByStream(uri);
            }
        } else {
            KLog.e(TAG, "handleImageFile oldFilePath is empty");
            copyImageFileByStream(uri);
        }
    }

    // Opens the URI on the IO scheduler and writes it into a new cache file, closing the stream in
    // finally. Any failure is rethrown so Rx routes it to onError, which shows the failure toast.
    private void copyImageFileByStream(Uri uri) {
        Observable.just(uri)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .map(new Func1<Uri, String>() {
                    @Override
                    public String call(Uri uri) {
                        File newFile = createCacheImageFile();
                        InputStream inputStream = null;
                        try {
                            inputStream = getContentResolver().openInputStream(uri);
                            StreamFileWriter.writeStream(newFile, inputStream);
                        } catch (Exception e) {
                            KLog.e(TAG, "copyImageFileByStream error", e);
                            throw new RuntimeException("copyImageFileByStream error", e);
                        } finally {
                            IoUtils.closeQuietly(inputStream);
                        }
                        // Logging is guarded so that an error while reading the file's size or
                        // existence cannot lose the path that was already written.
                        try {
                            KLog.e(TAG, "Thread.currentThread().getName():" + Thread.currentThread().getName()
                                            + "  copyImageFileByStream" + "  通过文件流转存图片文件"
                                            + "  sdk_int:" + Build.VERSION.SDK_INT + "  imagePath:" + newFile.getAbsolutePath()
                                            + "  exists():" + newFile.exists()
                                            + "  length():" + newFile.length()
                            );
                        } catch (Exception e) {
                            KLog.e(TAG, e);
                        }
                        return newFile.getAbsolutePath();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultSubscriber());
    }

    // Both copy paths use this subscriber. Because of observeOn, onNext runs on the main thread,
    // where it sets imagePath and opens the preview. onError shows a toast and leaves the chooser
    // open.
    private Subscriber<? super String> createResultSubscriber() {
        return new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(TAG, "图片选择失败，请重新选择", e);
                ToastUtil.showTextToast("图片选择失败，请重新选择");
            }

            @Override
            public void onNext(String path) {
                imagePath = path;
                openImagePreview();
                KLog.i(TAG, "onNext  Thread.currentThread().getName():" + Thread.currentThread().getName());
            }
        };
    }

    private void openImagePreview() {
        // Uses requestCodeUpload with the upload label, so a confirmed preview lands in the branch
        // that returns imagePath.
        ImagePreviewActivity.start(this, filePrefix + imagePath, requestCodeUpload,
                        getResources().getString(StringIds.hb_upload));
    }

    @Override
    public String getPageName() {
        return "page_phone_photograph";
    }

}
