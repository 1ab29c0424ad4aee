/*
 * Obtains one image from the system camera or a content picker, copies it into the app cache,
 * compresses it to screen size and returns the compressed file path to the caller as the
 * "image_path" result extra. Launch extras read in onCreate pick openCamera or openGallery. If
 * permission is missing, each asks once and retries itself after a grant. onActivityResult then
 * starts one of three Rx pipelines: returnCameraImage, copyImageByStream or handleImageFile. Each
 * does its file work on the io scheduler and hands the path to the subscriber from
 * createResultSubscriber on the main thread, which finishes the activity. The shared imagePath
 * field carries the camera output path across the round trip and is saved with instance state.
 */
package me.ele.shopcenter.biz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jalvavel.ActivityStack2;

import com.blankj.utilcode.util.FileIOUtils;
import com.socks.library.KLog;

import app.lifecycle2.BaseActivity2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import fileshare.FileShareHelper;
import app.util7.FileUtils2;
import app.config4.AppContext2;
import app.rx.support.RxSchedulers;
import rx.android.schedulers.AndroidSchedulers;
import permission.model.Permission;

import me.ele.foundation.Application;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.mt.push.utils.IOUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import app.util10.ToastUtil;
import app.util10.FileUriUtils;
import app.util10.PermissionUtils2;
import app.util10.PermissionManager;

public class ImageSelectActivity extends BaseActivity2 {
    private static final String TAG = "ImageSelectActivity";
    /**
     * Request codes that onActivityResult uses to tell a camera result from a picker result; any
     * other code with RESULT_OK just finishes.
     */
    private static final int REQUEST_CAMERA = 1000;
    private static final int REQUEST_GALLERY = 1001;
    private static final String FILE_SUFFIX = ".jpg";

    /**
     * Holds the camera output path while the camera is open, the resolved file path for pre-Q
     * picker results, and finally the compressed path that finishWithImagePath returns.
     */
    private String imagePath;

    /**
     * 拷贝图片文件到缓存目录
     *
     * @param imagePath 图片文件地址
     * @return 新文件地址
     */
    private String copyImageToCache(String imagePath) {
        KLog.i(TAG, "先copy  sdk_int:" + Build.VERSION.SDK_INT + "  imagePath:" + imagePath);
        // The target file is named before the source is checked, so the path is returned whether
        // or not the copy below runs or succeeds.
        final File newFile = createCacheImageFile();
        String newFilePath = newFile.getAbsolutePath();
        KLog.i(TAG, "Thread.currentThread().getName():" + Thread.currentThread().getName() + "   copy  file newFilePath:" + newFilePath);
        if (!TextUtils.isEmpty(imagePath)) {
            final File oldFile = new File(imagePath);
            if (oldFile.exists()) {
                try {
                    // Copy failures are only logged, so the caller goes on to compress whatever is
                    // at the new path.
                    FileUtils2.copyFile(oldFile, newFile);
                } catch (Throwable e) {
                    Log.e(TAG, "copyImageFile", e);
                }
            } else {
                KLog.e(TAG, "copyImageFile oldFile is not exists");
            }
        }
        KLog.e(TAG, "文件拷贝完毕 newFilePath:" + newFilePath);
        return newFilePath;
    }

    /**
     * 通过文件流转存图片文件
     */
    private void copyImageByStream(Uri selectedUri) {
        // Two steps run on the io thread: map streams the content Uri into a fresh cache file,
        // then flatMap compresses that file into a second cache file.
        Observable.just(selectedUri).map(new Func1<Uri, String>() {
            @Override
            public String call(Uri uri) {
                File cacheFile = createCacheImageFile();
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(uri);
                    FileIOUtils.writeFileFromIS(cacheFile, inputStream);
                } catch (Throwable e) {
                    KLog.e(TAG, "copyImageFileByStream error", e);
                    // Rethrowing turns the failure into an Rx error, which reaches the result
                    // subscriber's onError, shows a toast and finishes without a result.
                    throw new RuntimeException("copyImageFileByStream error", e);
                } finally {
                    // Runs whether the copy succeeded or threw, so the stream is closed before the
                    // error propagates.
                    IOUtils.closeQuietly(inputStream);
                }
                try {
                    KLog.e(TAG, "Thread.currentThread().getName():" + Thread.currentThread().getName() + "  copyImageFileByStream  通过文件流转存图片文件  sdk_int:" + Build.VERSION.SDK_INT + "  imagePath:" + cacheFile.getAbsolutePath() + "  exists():" + cacheFile.exists() + "  length():" + cacheFile.length());
                } catch (Throwable e) {
                    KLog.e(TAG, e);
                }
                return cacheFile.getAbsolutePath();
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String cacheImagePath) {
                    /* 裁剪后的文件路径 */
                final File newFile = createCacheImageFile();
                // compressImage runs synchronously on the io thread, and the string it returns
                // becomes the single emitted path that onNext receives.
                return Observable.just(
                        ActivityStack2.compressImage(cacheImagePath, CommonUtils.getScreenWidth(), CommonUtils.getScreenHeight(), newFile.getAbsolutePath()));
            }
        }).subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(createResultSubscriber());
    }

    /**
     * 创建接受系统相机输出的文件
     */
    private File createCameraOutputFile(Context context, Intent intent) {
        // Below API 24 a plain file Uri is handed to the camera. From API 24 on, exposing a file
        // Uri to another app throws FileUriExposedException, so a FileProvider content Uri is
        // prepared instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            KLog.d(TAG, "createTmpFile  Build.VERSION.SDK_INT < 24");
            final File dir = context.getExternalCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name has one-second resolution, so two captures within the same second get the
            // same file name.
            String fileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.CHINA).format(new Date());
            final File file = new File(dir, fileName + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            return file;
        } else {
            KLog.d(TAG, "createTmpFile  Build.VERSION.SDK_INT >= 24");
            // The provider authority is the package name plus ".fileprovider", and the file name
            // is the current millisecond time with a .jpg suffix.
            return FileShareHelper.prepareShare(context, intent, MediaStore.EXTRA_OUTPUT,
                    Application.getPackageName() + ".fileprovider", System.currentTimeMillis() + ".jpg");
        }
    }

    /**
     * Compresses the photo the camera wrote to imagePath. A failure here shows a toast and
     * finishes the activity without a result.
     */
    private void returnCameraImage() {
        // The camera wrote straight to imagePath, which openCamera set or onCreate restored, so no
        // copy step is needed before compression.
        Observable.just(imagePath).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String cacheImagePath) {
                    /* 裁剪后的文件路径 */
                final File newFile = createCacheImageFile();
                return Observable.just(ActivityStack2.compressImage(cacheImagePath,
                        CommonUtils.getScreenWidth(), CommonUtils.getScreenHeight(), newFile.getAbsolutePath()));
            }
        }).subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(createResultSubscriber());
    }

    private void handleLaunchIntent(Intent i) {
        // The two flags are checked independently; if both are true, the camera is opened first
        // and then the picker.
        if (i != null && i.getBooleanExtra("key_to_camera_directly", false)) {
            openCamera(true);
        }
        if (i != null && i.getBooleanExtra("key_to_gallery_directly", false)) {
            openGallery(true);
        }
    }

    /**
     * 图片文件处理，裁剪文件
     */
    private void handleImageFile(final Uri fileUri, final String filePath) {
        // A usable local file goes through copy-then-compress; an empty path or a missing file
        // falls back to reading the Uri through the content resolver.
        if (!TextUtils.isEmpty(filePath)) {
            final File oldFile = new File(filePath);
            if (oldFile.exists()) {
                Observable.just(filePath).map(new Func1<String, String>() {
                    @Override
                    public String call(String path) {
                        // copyImageToCache runs on the io thread because of the subscribeOn below.
                        return copyImageToCache(path);
                    }
                }).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String cacheImagePath) {
                        /* 裁剪后的文件路径 */
                        final File newFile = createCacheImageFile();
                        return Observable.just(ActivityStack2.compressImage(cacheImagePath,
                                CommonUtils.getScreenWidth(), CommonUtils.getScreenHeight(), newFile.getAbsolutePath()));
                    }
                }).subscribeOn(RxSchedulers.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(createResultSubscriber());
            } else {
                KLog.e(TAG, "handleImageFile oldFile is not exists");
                copyImageByStream(fileUri);
            }
        } else {
            KLog.e(TAG, "handleImageFile oldFilePath is empty");
            copyImageByStream(fileUri);
        }
    }

    private void finishWithImagePath() {
        final Intent intent = new Intent();
        // The key "image_path" is what the calling screen reads for the compressed file.
        intent.putExtra("image_path", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openCamera(boolean needRequestPermission) {
        KLog.e(TAG, "toCamera  showPermissionDialog:" + needRequestPermission);
        // Without permission and with needRequestPermission set, permission is requested once. A
        // grant re-enters with false, so a still-missing permission cannot loop, and a denial
        // finishes. With false and no permission, nothing is launched and the activity stays open.
        if (PermissionUtils2.hasCameraPermission(this)) {
            Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有相机
            if (intentCamera.resolveActivity(getPackageManager()) != null) {
                File photoFile = createCameraOutputFile(this, intentCamera);
                if (photoFile != null) {
                    try {
                        // imagePath must be set before launching, because returnCameraImage reads
                        // the photo from it. An IOException from getCanonicalPath is reported the
                        // same way as having no camera.
                        imagePath = photoFile.getCanonicalPath();
                        startActivityForResult(intentCamera, REQUEST_CAMERA);
                    } catch (IOException e) {
                        ToastUtil.showToast("没有系统相机");
                    }
                } else {
                    ToastUtil.showToast("没有系统相机");
                }
            } else {
                ToastUtil.showToast("没有系统相机");
            }
        } else {
            if (needRequestPermission) {
                PermissionUtils2.requestCameraPermission(this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onDenied(Permission[] denyPermissions) {
                        finish();
                    }

                    @Override
                    public void onGranted(Permission[] grantedPermissions) {
                        openCamera(false);
                    }
                });
            }
        }
    }

    private void openGallery(boolean needRequestPermission) {
        KLog.e(TAG, "toGallery  showPermissionDialog:" + needRequestPermission);
        if (PermissionUtils2.hasStoragePermission(this)) {
            Intent intentPic = new Intent();
            intentPic.setType("image/*");
            // On API 34 and above the request also asks for openable content and adds read, write,
            // persistable and prefix grant flags, so the returned Uri can be persisted in
            // onActivityResult.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                KLog.d(TAG, "toGallery  Build.VERSION.SDK_INT >= 34");
                intentPic.setAction("android.intent.action.GET_CONTENT");
                intentPic.addCategory(Intent.CATEGORY_OPENABLE);
                int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                intentPic.addFlags(takeFlags | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            } else {
                KLog.d(TAG, "toGallery  Build.VERSION.SDK_INT < 34");
                intentPic.setAction(Intent.ACTION_GET_CONTENT);
            }
            startActivityForResult(intentPic, REQUEST_GALLERY);
        } else {
            if (needRequestPermission) {
                PermissionUtils2.requestMediaPermissions(this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onDenied(Permission[] denyPermissions) {
                        finish();
                    }

                    @Override
                    public void onGranted(Permission[] grantedPermissions) {
                        openGallery(false);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.i(TAG, "onActivityResult  requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data);
        // A cancelled or failed result from either request finishes the activity without setting a
        // result.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                returnCameraImage();
            } else if (requestCode == REQUEST_GALLERY) {
                if (data == null) {
                    KLog.e(TAG, "data == null!!!!");
                    ToastUtil.showToast("图片选择失败，请重新选择");
                    finish();
                } else {
                    Uri uri = data.getData();
                    try {
                        // Masks the returned intent's flags down to the read/write bits actually
                        // granted before persisting them. Any throwable here is logged and
                        // ignored, and the null Uri case is handled right after.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            getContentResolver().takePersistableUriPermission(uri, takeFlags);
                        }
                    } catch (Throwable throwable) {
                        KLog.e(TAG, "takePersistableUriPermission error:" + throwable.getMessage());
                    }
                    if (uri == null) {
                        KLog.e(TAG, "requestCode == REQUEST_GALLERY uri == null!!!!");
                        ToastUtil.showToast("图片选择失败，请重新选择");
                        finish();
                    } else {
                        // From Q on, the picked image is always read through the content resolver
                        // stream rather than through a resolved file path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            KLog.e(TAG, "Build.VERSION.SDK_INT > Q:" + Build.VERSION.SDK_INT + " copyImageFileByStream");

                            copyImageByStream(uri);
                        } else {
                            // The resolved path may be empty or point to an unreadable file;
                            // handleImageFile falls back to the stream copy in both cases.
                            imagePath = FileUriUtils.getPath(this, uri);
                            handleImageFile(uri, imagePath);
                        }
                    }
                }
            } else {
                // An unknown request code that still returned RESULT_OK only finishes.
                finish();
            }
        } else {
            KLog.e(TAG, "requestCode == REQUEST_GALLERY resultCode != RESULT_OK!!!!");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent i = getIntent();
        // On recreation the camera or picker is not relaunched, and the saved imagePath lets a
        // pending camera result find its output file.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("key_image_path");
        } else {
            handleLaunchIntent(i);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting imagePath lets the camera output path survive the activity being destroyed
        // while the camera app is in front.
        outState.putString("key_image_path", imagePath);
    }

    /**
     * The one subscriber shape shared by all three pipelines: success returns the path, and any
     * error shows a toast and finishes without a result.
     */
    private Subscriber<? super String> createResultSubscriber() {
        return new Subscriber<String>() {
            // Left empty because onNext already finishes the activity for the single emitted path.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(TAG, "图片选择失败，请重新选择", e);
                ToastUtil.showToast("图片选择失败，请重新选择");
                finish();
            }

            @Override
            public void onNext(String compressedPath) {
                // The compressed path replaces imagePath before finishWithImagePath puts it into
                // the result; the log line after finish still runs.
                imagePath = compressedPath;
                finishWithImagePath();
                KLog.i(TAG, "onNext  Thread.currentThread().getName():" + Thread.currentThread().getName());
            }
        };
    }

    /**
     * 创建一个缓存文件
     */
    @NonNull
    private static File createCacheImageFile() {
        // Names use the current millisecond time, so two calls in the same millisecond produce the
        // same file; the file itself is not created here.
        return new File(
                AppContext2.getApplication().getCacheDir(),
                "JHS_" + System.currentTimeMillis() + FILE_SUFFIX);
    }
}
