/*
 * Shows one remote image full screen, scaled to fit its container, and lets the user save it to
 * the device gallery. onCreate reads the url and image size from the launching Intent and finishes
 * at once if either is missing; after layout it sizes the load through generateQuality and hands
 * it to the image loader. Saving runs from the save button through requestPermissions, an optional
 * permission round trip via onRequestPermissionsResult, onSaveAfterPermission and the bitmap
 * loader to saveImage. saveImage writes the file on a background thread and registers it with the
 * media store on the main thread. The save button is disabled on tap and enabled again only when a
 * save finishes or permission is refused.
 */
package me.ele.im.uikit;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.ele.im.uikit.camera.PermissionUtils;
import me.ele.im.uikit.camera.ZoomImageView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.ele.im.uikit.internal.IMServiceDelegate;




public class ImagePreviewActivity extends BaseIMActivity {

    /**
     * Keys the launching Intent must fill: the url as a string and the image width and height as
     * ints.
     */
    public static final String EXTRA_IMAGE_URL = "me.ele.im.PREVIEW.IMAGE_URL";
    public static final String EXTRA_IMAGE_WIDTH = "me.ele.im.PREVIEW.IMAGE_WIDTH";
    public static final String EXTRA_IMAGE_HEIGHT = "me.ele.im.PREVIEW.IMAGE_HEIGHT";
    /**
     * Kept in a field because the save path loads the same url again after the preview.
     */
    private String url;
    private RelativeLayout container;
    private ZoomImageView imageView;
    private ImageView ivSave;
    private ProgressBar progressIndicator;

    /**
     * Returns the image size unchanged if it is smaller than the container in both dimensions,
     * otherwise shrinks it by the larger overflow factor. For example, container 1080x1920 and
     * image 2160x1440 give factors 2.0 and 0.75, so the result is 1080x720.
     */
    private static EIMImageLoaderAdapter.Quality generateQuality(int containerWidth, int containerHeight, int imageWidth, int imageHeight) {
        float widthMultiple = imageWidth / (float) containerWidth;
        float heightMultiple = imageHeight / (float) containerHeight;
        // Both factors must be strictly below 1, so the image is never enlarged; a factor of
        // exactly 1 goes on to division by 1 and keeps the size.
        if (widthMultiple < 1 && heightMultiple < 1) {
            return new EIMImageLoaderAdapter.Quality(imageWidth, imageHeight);
        }

        // Dividing both sides by the larger factor keeps the aspect ratio and makes the tighter
        // side match the container exactly.
        final float multiple = Math.max(widthMultiple, heightMultiple);
        return new EIMImageLoaderAdapter.Quality((int) (imageWidth / multiple), (int) (imageHeight / multiple));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutIds.im_activity_image_preview);

        container = findViewById(ViewIds.container);
        imageView = findViewById(ViewIds.image);
        ivSave = findViewById(ViewIds.iv_save);
        progressIndicator = findViewById(ViewIds.progress_indicator);

        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_IMAGE_URL);
        final int width = intent.getIntExtra(EXTRA_IMAGE_WIDTH, 0);
        final int height = intent.getIntExtra(EXTRA_IMAGE_HEIGHT, 0);

        // getIntExtra defaults to 0, so an absent size is treated the same as a zero size.
        if (TextUtils.isEmpty(url) || width == 0 || height == 0) {
            Toast.makeText(this, "无效的图片", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Posting defers the call until after layout, so getWidth and getHeight report the
        // measured container size rather than the zero a view has before it is laid out.
        container.post(new Runnable() {
            @Override
            public void run() {
                preview(url, container.getWidth(), container.getHeight(), width, height);
            }
        });

        // A tap anywhere on the container closes the preview.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Saving needs mBitmapLoader, so without it the save button is not offered at all.
        if (mBitmapLoader == null) {
            ivSave.setVisibility(View.GONE);
        }

        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled here to block repeated taps while a save is pending; it is re-enabled
                // in saveImage's onNext or when permission is refused.
                ivSave.setClickable(false);
                requestPermissions();
            }
        });
    }

    /**
     * Asks mBitmapLoader for a Bitmap of the same url and passes it into saveImage; any exception
     * thrown while starting the load is printed and swallowed.
     */
    private void onSaveAfterPermission() {
        try {
            if (mBitmapLoader != null) {
                mBitmapLoader.loadBitmap(url, new EIMBitmapCallback() {
                    @Override
                    public void setBitmap(Bitmap bitmap) {
                        saveImage(bitmap);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preview(String url, int containerWidth, int containerHeight, int imageWidth, int imageHeight) {

        // The posted callback can run after the user has already closed the screen, in which case
        // no load is started.
        if (isFinishing()) {
            return;
        }

        EIMImageLoaderAdapter.Quality quality = generateQuality(containerWidth,
                containerHeight, imageWidth, imageHeight);
        mImageLoader.loadImage(url, imageView, quality, 10003);
    }

    /**
     * Saves at once if both read and write storage permissions are held; otherwise it asks for
     * both with request code 1, which onRequestPermissionsResult matches, and shows the
     * explanation view while the system dialog is up.
     */
    private void requestPermissions() {
        if (PermissionUtils.isPermissionRead(this) && PermissionUtils.isPermissionWrite(this)) {
            onSaveAfterPermission();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            showPermissionView(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Shows the progress bar, writes the bitmap as a PNG on the io scheduler and delivers the file
     * path, or an empty string if writing threw an IOException, to an observer on the main thread.
     */
    private void saveImage(Bitmap bitmap) {
        progressIndicator.setVisibility(View.VISIBLE);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The name comes from the current time in milliseconds, so each save creates a new
                // file, e.g. ".../DCIM/Camera/123.png".
                String camera = Environment.getExternalStorageDirectory().getPath()
                        + "/DCIM/Camera/" + System.currentTimeMillis() + ".png";
                File file = new File(camera);
                try {
                    file.createNewFile();
                    final FileOutputStream fileOutputStream = new FileOutputStream(file);
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    }

                    file.getPath();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    emitter.onNext(file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    // An empty string marks failure; onNext skips the gallery steps for it.
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String filePath) {
                        // On a failed write there is no gallery entry and no toast, but the button
                        // and progress bar are still restored below.
                        if (!TextUtils.isEmpty(filePath)) {
                            // Uses the last path segment as the gallery title, e.g.
                            // "/x/DCIM/Camera/123.png" gives "123.png".
                            String[] arrayString = filePath.split("/");
                            String name = arrayString[arrayString.length - 1];
                            try {
                                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
                                        filePath, name, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            // The scan broadcast lets gallery apps pick up the new file at its
                            // path.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + filePath)));
                            Toast.makeText(ImagePreviewActivity.this, "图片保存图库成功",
                                    Toast.LENGTH_LONG).show();
                        }

                        // Runs for both success and failure so the user can save again.
                        ivSave.setClickable(true);
                        progressIndicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Hides the explanation view before acting on the answer; it rechecks the current permission
     * state rather than reading grantResults, and any exception is printed and swallowed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            hidePermissionView();
            switch (requestCode) {
                case 1: {
                    // Both the read and the write permission must be held; requestPermissions
                    // then finds them and saves without asking again.
                    if (PermissionUtils.isPermissionRead(this) && PermissionUtils.isPermissionWrite(this)) {
                        requestPermissions();
                    } else {
                        // Re-enabling the button lets the user try again after granting permission
                        // in settings.
                        ivSave.setClickable(true);
                        Toast.makeText(this, "请先开启读写权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws on every call, so this screen never supplies an IM service.
     */
    @Override
    protected IMServiceDelegate getIMServiceDelegate() {
        throw new RuntimeException("No IM Service Provided");
    }
}
