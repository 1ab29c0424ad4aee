/*
 * Runs a camera screen that captures an image for OCR, either by shooting through the camera view
 * or by picking a picture from the gallery. A shot is cropped to the mask frame, saved, and handed
 * to PreviewOcrPhotoActivity under request 1105. A gallery pick returns under request 1106, is
 * resolved to a file path and sent to the same preview. When the preview's result carries data, it
 * is passed back to this activity's caller. The capture, result, resume and back-press paths share
 * a capturing flag and the buttons' clickable state, and a handler loop alternates the hint text
 * until the activity is destroyed.
 */
package me.ele.shopcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.utils.JsonUtil;
import com.baidu.waimai.rider.base.utils.ImageUtil;

import me.ele.shopcenter.R;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.OcrInfoModel;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.AlbumUtil;
import me.ele.shopcenter.util.BitmapUtil;
import me.ele.shopcenter.widge.CameraSurfaceView;
import me.ele.shopcenter.widge.MaskView;

public class OcrCameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values stored under PHOTO_TYPE_KEY tell the preview whether the path came from the gallery
     * or from the camera.
     */
    public static final String TYPE_ALBUM = "album";
    public static final String TYPE_CAMERA = "camera";
    public static final String PHOTO_PATH_KEY = "photo_path";
    public static final String PHOTO_TYPE_KEY = "photo_type";
    private static final int REQUEST_CODE_UNUSED = 1324;
    private CameraSurfaceView cameraView;
    private LinearLayout bottomLayout;
    private MaskView maskView;
    private ImageView closeButton;
    private ImageView takePhotoButton;
    private ImageView albumButton;
    private TextView photoHintView;
    /**
     * Flipped on each hint tick; when true, the next tick shows the second hint string.
     */
    private boolean showAlternateHint;
    /**
     * Created during field initialisation on the main thread, so work posted to it runs on the UI
     * thread. It drives both the hint loop and the picture callback.
     */
    private Handler handler = new Handler();
    private Button explainButton1;
    private RelativeLayout explainLayout1;
    private Button explainButton2;
    private RelativeLayout explainLayout2;
    private Button explainButton3;

    private RelativeLayout explainLayout3;
    /**
     * Delay between hint swaps: 5000 ms, so each hint stays on screen for five seconds.
     */
    private long hintIntervalMillis = 5000;
    /**
     * Set from the shutter press until a result returns or the screen resumes; while it is set,
     * back presses are ignored.
     */
    private boolean capturing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        bindViews();
        initialiseState();
    }

    /**
     * Starts the hint loop, then shows the first guide page only on first use. The flag is cleared
     * before the guide shows, so the guide appears once even if the user leaves partway through.
     */
    private void initialiseState() {
        handler.post(hintRunnable);
        if (AppConfig.isFirstOcrUse()) {
            AppConfig.setFirstOcrUse(false);
            showExplainOne();
        } else {
            hideExplainsEnableButtons();
        }

    }

    private void bindViews() {
        cameraView = (CameraSurfaceView) findViewById(R.id.camera_view);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        takePhotoButton = (ImageView) findViewById(R.id.iv_take_photo);
        takePhotoButton.setOnClickListener(this);
        albumButton = (ImageView) findViewById(R.id.iv_album);
        albumButton.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
        maskView = (MaskView) findViewById(R.id.mask);
        photoHintView = (TextView) findViewById(R.id.tv_photo_hint);

        bottomLayout.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        maskView.setOnClickListener(this);
        photoHintView.setOnClickListener(this);

        explainButton1 = (Button) findViewById(R.id.bt_explain_1);
        explainButton1.setOnClickListener(this);
        explainLayout1 = (RelativeLayout) findViewById(R.id.rl_explain_1);

        explainButton2 = (Button) findViewById(R.id.bt_explain_2);
        explainButton2.setOnClickListener(this);
        explainLayout2 = (RelativeLayout) findViewById(R.id.rl_explain_2);

        explainButton3 = (Button) findViewById(R.id.bt_explain_3);
        explainButton3.setOnClickListener(this);
        explainLayout3 = (RelativeLayout) findViewById(R.id.rl_explain_3);

    }

    /**
     * Dispatches by view id. Close logs an event and finishes, the shutter and album buttons start
     * a capture, and a tap on the camera view refocuses. The guide buttons step from explain page
     * 1 to page 2, then to pages 2 and 3 together, then hide all of them. Ids without a case, such
     * as the mask or the hint text, do nothing.
     */
    final void handleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                Analytics.trackEvent("106887"
                        , "ocr");
                finish();
                break;
            case R.id.iv_take_photo:
                takePhoto();
                break;
            case R.id.iv_album:
                openAlbum();
                break;
            case R.id.camera_view:
                cameraView.autoFocus();
                break;
            case R.id.bt_explain_1:
                showExplainTwo();
                break;
            case R.id.bt_explain_2:
                showExplainTwoAndThree();
                break;
            case R.id.bt_explain_3:
                hideExplainsEnableButtons();
                break;
            default:
                break;
        }
    }

    /**
     * While a guide page shows, the close, shutter and album buttons stay disabled until the third
     * guide button calls hideExplainsEnableButtons.
     */
    private void showExplainOne() {
        closeButton.setEnabled(false);
        takePhotoButton.setEnabled(false);
        albumButton.setEnabled(false);
        explainLayout1.setVisibility(View.VISIBLE);
        explainLayout2.setVisibility(View.GONE);
        explainLayout3.setVisibility(View.GONE);
    }

    private void hideExplainsEnableButtons() {
        closeButton.setEnabled(true);
        takePhotoButton.setEnabled(true);
        albumButton.setEnabled(true);
        explainLayout1.setVisibility(View.GONE);
        explainLayout2.setVisibility(View.GONE);
        explainLayout3.setVisibility(View.GONE);
    }

    private void showExplainTwoAndThree() {
        explainLayout1.setVisibility(View.GONE);
        explainLayout2.setVisibility(View.VISIBLE);
        explainLayout3.setVisibility(View.VISIBLE);
    }

    private void showExplainTwo() {
        explainLayout1.setVisibility(View.GONE);
        explainLayout2.setVisibility(View.VISIBLE);
        explainLayout3.setVisibility(View.GONE);
    }

    /**
     * Every control is locked and capturing is set before the shutter fires, so no second shot,
     * gallery pick or back press can start while the picture is in flight. onActivityResult and
     * onResume undo this.
     */
    private void takePhoto() {
        Analytics.trackEvent("106861"
                , "ocr");
        cameraView.setEnabled(false);
        cameraView.setClickable(false);
        albumButton.setClickable(false);
        takePhotoButton.setClickable(false);
        closeButton.setClickable(false);
        capturing = true;
        cameraView.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, final Camera camera) {
                // The callback's work is posted to the main-thread handler because it reads view
                // geometry and starts an activity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        if (data != null) {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            bitmap = BitmapUtil.getInstance().correctBitmapOrientation(0, bitmap);
                            // The preview is stopped only when picture data arrived. With null
                            // data no bitmap is built and no preview screen opens.
                            camera.setPreviewCallback(null);
                            camera.stopPreview();
                        }

                        if (bitmap != null) {
                            //剪切拍摄照片至蒙版大小
                            float leftPer = ((float) maskView.getMaskLeft() - cameraView.getLeft()) / cameraView.getWidth();
                            // Mask edges become fractions of the camera view's size, and leftPer
                            // also subtracts the view's left offset. For example, a 1080x1920 view
                            // at left 0 with mask left 108 and mask right 972 gives 0.1 and 0.9.
                            float topPer = (float) maskView.getMaskTop() / cameraView.getHeight();
                            float rightPer = (float) maskView.getMaskRight() / cameraView.getWidth();
                            float bottomPer = (float) maskView.getMaskBottom() / cameraView.getHeight();
                            // The fractions are scaled to the picture. With those values and a
                            // 4000-pixel-wide bitmap, the crop starts at x 400 and is 3200 pixels
                            // wide; the height uses topPer and bottomPer the same way.
                            Bitmap finalBitmap = Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * leftPer), (int) (bitmap.getHeight() * topPer), (int) ((rightPer - leftPer) * bitmap.getWidth()), (int) ((bottomPer - topPer) * bitmap.getHeight()));

                            // Saving must happen before either bitmap is recycled, because only
                            // the returned file path travels to the preview.
                            String path = AlbumUtil.saveBitmap(mActivity, finalBitmap);

                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            if (!finalBitmap.isRecycled()) {
                                finalBitmap.recycle();
                            }
                            Intent intent = new Intent(OcrCameraActivity.this, PreviewOcrPhotoActivity.class);
                            intent.putExtra(PHOTO_PATH_KEY, path);
                            intent.putExtra(PHOTO_TYPE_KEY, TYPE_CAMERA);
                            // Request 1105 brings the preview's verdict back to onActivityResult.
                            startActivityForResult(intent, 1105);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning result, including a cancel, unlocks the buttons and clears capturing so
        // the user can try again.
        albumButton.setClickable(true);
        takePhotoButton.setClickable(true);
        closeButton.setClickable(true);
        capturing = false;

        // From the preview with ocr_result true, the data is forwarded and the activity finishes
        // only when ocr_data parses into an OcrInfoModel. With ocr_result false, it forwards and
        // finishes without that check. A null data intent or a non-OK result leaves the camera
        // open.
        if (requestCode == 1105 && resultCode == RESULT_OK) {
            if (data != null) {
                boolean ocr = data.getBooleanExtra("ocr_result", false);
                if (ocr) {
                    String json = data.getStringExtra("ocr_data");
                    OcrInfoModel ocrInfoModel = JsonUtil.fromJson(json, OcrInfoModel.class);
                    if (ocrInfoModel != null) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } else {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

        } else if (requestCode == 1106 && resultCode == RESULT_OK) {
            // From the gallery, the content URI is resolved to a file path and sent to the same
            // preview as an album photo. Any exception, including one from a null data intent, is
            // caught and only printed, and the camera screen stays open.
            try {
                Uri uri = data.getData();
                if (uri != null) {
                    String imagePath = getRealPathFromUri(this, uri);
                    Intent intent = new Intent(this, PreviewOcrPhotoActivity.class);
                    intent.putExtra(PHOTO_PATH_KEY, imagePath);
                    intent.putExtra(PHOTO_TYPE_KEY, TYPE_ALBUM);
                    startActivityForResult(intent, 1105);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks any app that can return an image; the choice comes back as request 1106. The buttons
     * stay unclickable until that result arrives or the screen resumes.
     */
    public void openAlbum() {
        Analytics.trackEvent("106888"
                , "ocr");
        albumButton.setClickable(false);
        takePhotoButton.setClickable(false);
        closeButton.setClickable(false);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1106);
    }

    @Override
    protected void onDestroy() {
        // Removing every callback stops the hint runnable, which reposts itself and would
        // otherwise keep running after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Assigned during field initialisation, so it already exists when initialiseState posts it.
     * Each run swaps the hint text and schedules itself again after hintIntervalMillis. If the run
     * throws, the exception is printed and the repost is skipped, which ends the loop.
     */
    Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (showAlternateHint) {
                    photoHintView.setText(getString(R.string.hint_take_photo2));
                } else {
                    photoHintView.setText(getString(R.string.hint_take_photo));
                }

                showAlternateHint = !showAlternateHint;
                handler.postDelayed(this, hintIntervalMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Queries the given content URI with the selection and returns the DATA column of the first
     * row. It returns null when the cursor is null or empty, and closes a non-null cursor whether
     * or not a row was found.
     */
    private String queryDataPath(Uri externalContentUri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Chooses the ImageUtil resolver by API level: the above-19 helper from SDK 19 on, and the
     * older helper before that.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        return Build.VERSION.SDK_INT >= 19 ?
                ImageUtil.getRealPathFromUriAboveApi19(context, uri) :
                ImageUtil.getRealPathFromUriBelowAPI19(context, uri);
    }


    /**
     * Reads the mounting orientation of the camera at cameraIndex and rotates the bitmap by it.
     * rotateBitmap receives the same index as its camera id.
     */
    public Bitmap correctBitmapOrientation(int cameraIndex, Bitmap bitmap) {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        return rotateBitmap(cameraIndex, info.orientation, bitmap);
    }

    /**
     * Rotates by orientation degrees and, when cameraId equals CAMERA_FACING_FRONT, mirrors
     * horizontally after the rotation. The whole bitmap is redrawn with filtering into the bitmap
     * that is returned.
     */
    public Bitmap rotateBitmap(int cameraId, int orientation, Bitmap bmp) {
        int h = bmp.getHeight();
        int w = bmp.getWidth();
        Matrix matrix = new Matrix();

        matrix.postRotate(orientation);
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1f, 1f);
        }

        return bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);

    }

    @Override
    public void onBackPressed() {
        // Back does nothing while a capture is in flight.
        if (!capturing) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Returning to the screen restores every control, including the camera view that only
        // takePhoto disables, and clears capturing.
        albumButton.setClickable(true);
        takePhotoButton.setClickable(true);
        closeButton.setClickable(true);
        cameraView.setEnabled(true);
        cameraView.setClickable(true);
        capturing = false;
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        try {
            // Clicks are delegated to ClickHandler, and whatever it throws, checked or not, is
            // rethrown unchanged.
            ClickHandler.handle(this, v);
        } catch (Throwable throwable) {
            // sneakyThrow throws by itself; the throw keyword here only tells the compiler that
            // this path ends.
            throw OcrCameraActivity.<RuntimeException>sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable from the click handler without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
