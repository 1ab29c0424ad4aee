/*
 * Activity that takes one photo with an external camera app and returns a downscaled, upright JPEG
 * to its caller. onCreate checks the camera permission and calls openCamera, which targets the
 * fixed file 111.jpg under im_images, remembers its path in mImgFilePath and starts the capture
 * with request 273. On an OK result, saveAndCloseActivity moves the work to a background thread.
 * There saveCompressBitmap reads the EXIF rotation, decodes with a sample size, rotates, records
 * the final size in imageWidth and imageHeight, and saves the image through CameraUtils.save. The
 * main thread then calls closeAcitivity, which returns the new path and size as extras.
 */
package me.ele.im.uikit.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

import me.ele.im.uikit.internal.SystemUIUtils;

public class LCameraActivity extends AppCompatActivity {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Request code 1, handled in onActivityResult: a non-OK result reopens the camera, and an OK
     * result is passed through as this activity's result.
     */
    private static final int REQUEST_PREVIEW = 1;

    /**
     * 0x11 is 17, the code onRequestPermissionsResult matches literally.
     */
    private static final int REQUEST_PERMISSIONS_CAMERA = 0x11;
    /**
     * 0x111 is 273, the code openCamera starts the capture with and onActivityResult matches
     * literally.
     */
    private static final int REQUEST_OPEN_CAMERA = 0x111;
    /**
     * Keys of the result Intent; the width and height extras are ints.
     */
    public static final String EXTRA_FILE_PATH = "me.ele.im.camera.EXTRA.FILE_PATH";
    public static final String EXTRA_FILE_WIDTH = "me.ele.im.camera.EXTRA.FILE_WIDTH";
    public static final String EXTRA_FILE_HEIGHT = "me.ele.im.camera.EXTRA.FILE_HEIGHT";
    /**
     * Volatile because they are written on the background thread, in calculateInSampleSize and
     * saveCompressBitmap, and read on the main thread in closeAcitivity.
     */
    private volatile int imageWidth;
    private volatile int imageHeight;
    /**
     * Set by createImageUri to the absolute path the camera app is told to write to;
     * onActivityResult reads it for request 273.
     */
    private String mImgFilePath;

    /**
     * 计算inSampleSize
     */
    private int calculateInSampleSize(BitmapFactory.Options options) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return ((Integer) iSurgeon.surgeon$dispatch("10", new Object[]{this, options})).intValue();
        }
        float scale = 1024.0f;
        int height = options.outHeight;
        // Stores the full-size bounds, before sampling and rotation. saveCompressBitmap
        // replaces them with the size of the saved bitmap.
        imageWidth = options.outWidth;
        imageHeight = height;
        // Each side is divided by 1024 and 0.5 is added before rounding, so any side of 1024 or
        // more gives at least 2. For 4000x3000 that is round(4.41)=4 and round(3.43)=3, and the
        // larger, 4, is returned. Exactly 1024 gives round(1.5)=2, and 800x600 gives 1.
        int widthScale = Math.round(((float) imageWidth) / scale + 0.5f);
        return Math.max(widthScale, Math.round(((float) imageHeight) / scale + 0.5f));
    }

    private Uri createImageUri() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (Uri) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        try {
            // Below Android N (API 24), a file: Uri into the app's external files dir is handed
            // out; from N on, the file sits in the internal files dir and is shared through
            // FileProvider.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File folder = getExternalFilesDir("im_images");
                // The file name is fixed, so each capture overwrites the previous one in the same
                // folder.
                File file = new File(folder, "111.jpg");
                if (folder.exists() || folder.mkdir()) {
                    mImgFilePath = file.getAbsolutePath();
                    return Uri.fromFile(file);
                }
                // A folder that neither exists nor can be created goes to the catch and yields
                // null; the same holds on the N branch below.
                throw new RuntimeException();
            }
            File folder2 = new File(getFilesDir(), "im_images");
            File file2 = new File(folder2, "111.jpg");
            if (folder2.exists() || folder2.mkdir()) {
                mImgFilePath = file2.getAbsolutePath();
                // The authority must match a FileProvider declared for this package, otherwise
                // getUriForFile throws and null is returned.
                return FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".limoo.fileProvider", file2);
            }
            throw new RuntimeException();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 返回图片路径与尺寸并关闭 Activity
     */
    public void closeAcitivity(String path) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, path});
            return;
        }
        // By the time saveAndCloseActivity posts this call, imageWidth and imageHeight hold the
        // saved bitmap's size.
        Intent data = new Intent();
        data.putExtra(EXTRA_FILE_PATH, path);
        data.putExtra(EXTRA_FILE_WIDTH, imageWidth);
        data.putExtra(EXTRA_FILE_HEIGHT, imageHeight);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 按采样率解码并旋转图片
     */
    private Bitmap decodeSampledBitmap(int degree, String path) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (Bitmap) iSurgeon.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(degree), path});
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the bounds into options, which calculateInSampleSize also
            // stores as the full-size dimensions.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options);
            // The second pass decodes pixels at the chosen sample size, and the result is then
            // rotated by the EXIF degree.
            options.inJustDecodeBounds = false;
            return CameraUtils.rotaingImageView(degree, BitmapFactory.decodeFile(path, options));
        } catch (Exception e) {
            return null;
        }
    }

    private void openCamera() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // If no app handles IMAGE_CAPTURE, or no output Uri can be made, no capture is started.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            Uri fileUri = createImageUri();
            if (fileUri != null) {
                // "output" names where the camera app writes the full-size photo, here the file
                // recorded in mImgFilePath.
                cameraIntent.putExtra("output", fileUri);
                // These flags grant both read and write access to the output Uri, which the camera app
                // needs in order to write through the FileProvider Uri.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // 273 is REQUEST_OPEN_CAMERA; onActivityResult matches this code.
                startActivityForResult(cameraIntent, 273);
            }
        }
    }

    /**
     * 保存压缩后的图片并关闭 Activity
     */
    private void saveAndCloseActivity(final String imgPath) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, imgPath});
            return;
        }
        // The worker and the posted Runnable reach the Activity only through this weak reference,
        // and they skip their work once it is collected or finishing.
        final WeakReference<? extends Activity> activityRef = new WeakReference<>(this);
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        // Decoding, compressing and writing run on a new single-thread executor, off the main
        // thread.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                } else if (activityRef != null && activityRef.get() != null) {
                    Activity activity = (Activity) activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        // saveCompressBitmap updates imageWidth and imageHeight before the post
                        // below leads to closeAcitivity reading them.
                        final File file = LCameraActivity.this.saveCompressBitmap(imgPath, activityRef);
                        // A null file posts nothing, so no result is set and the activity is not
                        // finished here.
                        if (file != null) {
                            // closeAcitivity calls setResult and finish, so it is posted back to
                            // the main thread.
                            uiHandler.post(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                public void run() {
                                    ISurgeon iSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(iSurgeon, "1")) {
                                        iSurgeon.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    Activity activity = (Activity) activityRef.get();
                                    // Checked again on the main thread, since the activity may
                                    // have started finishing while the file was being saved.
                                    if (activity != null && !activity.isFinishing()) {
                                        if (file != null) {
                                            ((LCameraActivity) activity).closeAcitivity(file.getAbsolutePath());
                                        } else {
                                            Toast.makeText(activity, "存储照片失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 压缩 Bitmap
     */
    private File saveCompressBitmap(String imgPath, WeakReference<? extends Activity> reference) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (File) iSurgeon.surgeon$dispatch("7", new Object[]{this, imgPath, reference});
        }
        // The orientation comes from the original capture's EXIF data and is applied to the
        // pixels, so the saved JPEG is already upright.
        Bitmap bitmap = decodeSampledBitmap(CameraUtils.readPictureDegree(imgPath), imgPath);
        if (bitmap == null) {
            return null;
        }
        // Replaces the full-size bounds with the sampled, rotated size: 4000x3000 at sample 4
        // decodes to 1000x750, and 90 degrees gives 750x1000.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // The result is compressed at JPEG quality 80 and written to a new file from
        // CameraUtils.save, leaving 111.jpg in place.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bao);
        return CameraUtils.save(bao.toByteArray(), reference);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        switch (requestCode) {
            case 1:
                // REQUEST_PREVIEW: a non-OK result goes back to the camera, and an OK one forwards
                // its Intent as this activity's result.
                if (resultCode != Activity.RESULT_OK) {
                    openCamera();
                    return;
                } else {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    return;
                }
            // REQUEST_OPEN_CAMERA: only an OK result with an existing file at mImgFilePath goes on
            // to the save; other outcomes finish without setting a result.
            case 273:
                if (resultCode == Activity.RESULT_OK) {
                    File imgFile = new File(mImgFilePath);
                    if (imgFile.exists()) {
                        String path = imgFile.getAbsolutePath();
                        if (TextUtils.isEmpty(path)) {
                            finish();
                            return;
                        } else {
                            // The activity stays open until the background save posts
                            // closeAcitivity.
                            saveAndCloseActivity(path);
                            return;
                        }
                    } else {
                        finish();
                        return;
                    }
                } else {
                    finish();
                    return;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        SystemUIUtils.enableFullscreen(getWindow());
        SystemUIUtils.setStatusBarColor(getWindow(), 0);
        setContentView(LayoutIds.im_activity_lcamera);
        // Without the camera permission the activity finishes at once, without opening the camera.
        if (PermissionUtils.isPermissionCamera(this)) {
            openCamera();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(requestCode), permissions, grantResults});
        } else if (requestCode == 17) {
            boolean isAllGranted = true;
            int i = 0;
            // The loop stops at the first denied entry, so the toast shows at most once; an empty
            // grantResults array leaves isAllGranted true.
            while (true) {
                if (i < grantResults.length) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        Toast.makeText(this, "您拒绝了相机权限", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            // If every permission is granted, the camera opens; any denial finishes the activity.
            if (isAllGranted) {
                openCamera();
            } else {
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
