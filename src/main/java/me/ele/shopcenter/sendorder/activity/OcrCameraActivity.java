/*
 * Runs a full-screen camera screen that captures a photo, or takes one from the gallery, and hands
 * its file path to PreviewOcrPhotoActivity for OCR. A shot taken with the camera is decoded,
 * processed and saved on the main thread, and the camera path also forwards an `ocr_re_data`
 * string. Both paths forward the two shop models and the from-list flag. The result of the preview
 * screen (request 1105) is passed back to this activity's caller, and the activity then finishes.
 * The `capturing` flag and the clickable state of the close, shoot and album buttons form a lock:
 * `takePhoto` and `pickFromAlbum` set it, and `onActivityResult` and `onResume` release it. A
 * three-step explain overlay can open on first use and disables the buttons until its last step.
 */
package me.ele.shopcenter.sendorder.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageUtil;
import app.image.ImageUtil3;
import image.ImageLoader2;
import app.util10.JsonUtils2;
import app.lifecycle2.BaseActivity2;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import session.UserSession;

import jalvavel.CameraHelper;
import jalvavel.FeatureFlags;

import java.io.File;

import me.ele.shopcenter.base.utils.ExtraKeys;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.sendorder.model.OcrInfoModel;
import me.ele.shopcenter.sendorder.view.CameraSurfaceView;
import me.ele.shopcenter.sendorder.view.OcrMaskView;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

import p.r.o.x.y.PrivacyApi;

public class OcrCameraActivity extends BaseActivity2 implements View.OnClickListener{
    private TextView tvPhotoHint;
    private Button btExplain1;
    private RelativeLayout rlExplain1;
    private Button btExplain2;
    private RelativeLayout rlExplain2;
    private Button btExplain3;
    private RelativeLayout rlExplain3;
    /**
     * Mirrors the torch state reported by the camera view's listener; toggleLight reads it to
     * choose between turning the light off and on.
     */
    private boolean lightOn;
    private TextView tvExplain;

    private RelativeLayout rlClose;
    private RelativeLayout rlTakePhoto;
    private RelativeLayout rlAlbum;

    private TextView tvExplainText;
    private ImageView ivLight;
    private ImageView ivBack;
    private TextView tvShopAddressHint;
    /**
     * Read from the launching intent in initData and passed unchanged to the preview screen on
     * both the camera and album paths; either may stay null.
     */
    private ShopListInMapModel firstShopModel, secondShopModel;

    private CameraSurfaceView cameraView;
    private ImageView ivClose, ivTakePhoto, ivAlbum;
    private LinearLayout rlBottom;
    private OcrMaskView maskView;

    /**
     * Main-thread handler that runs the picture callback's work; onDestroy clears its queue.
     */
    private Handler handler = new Handler();
    private long timeoutMillis = 5000;
    /**
     * True from the moment a shot starts until onActivityResult or onResume resets it; while set,
     * takePhoto returns at once and back presses are ignored.
     */
    private boolean capturing = false;
    /**
     * Defaults to empty so the camera path always sends a non-null `ocr_re_data` extra; replaced
     * only when the launching intent carries one.
     */
    String ocrReData = "";

    /**
     * Only picks a direction from lightOn; the flag itself changes when the camera view reports
     * the torch change through onTorchChanged.
     */
    private void toggleLight() {
        if (lightOn) {
            turnLightOff();
        } else {
            turnLightOn();
        }
    }

    private void turnLightOff() {
        cameraView.setCloseLight(true);
        cameraView.turnOffFlash();
        ivLight.setImageDrawable(getResources().getDrawable(DrawableIds.sor_ic_light_off));
    }

    /**
     * Returns the newest image (modified time, path), comparing the newest image of the whole
     * media store with the newest one in the screenshot folder.
     */
    public static Pair<Long, String> getLatestPhoto(Context context) {
        try {
            String cameraDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
            String screenshotsDir = getScreenshotDir();
            toHashKey(cameraDir);
            // The screenshot folder's path is lowercased and hashed so it can be compared against
            // the MediaStore BUCKET_ID column in the second query.
            String key_screenshot = toHashKey(screenshotsDir);
            String[] IMAGE_PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
            String[] whereArgs = new String[]{
                    key_screenshot
            };

            //获取相册中最新的图片
            Cursor cursor = PrivacyApi.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, "mime_type=\"image/jpeg\" or mime_type=\"image/png\"",
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            Pair<Long, String> defaultPair = null;
            if(null != cursor && cursor.moveToFirst()){
                int idxDateModified = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                int dataIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                long modifyData = cursor.getLong(idxDateModified);
                String data = cursor.getString(dataIdx);
                defaultPair =  new Pair<>(modifyData, data);
            }

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }

            // newest image in the screenshot bucket
            cursor = PrivacyApi.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    MediaStore.Images.Media.BUCKET_ID + " = ?",
                    whereArgs,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // Second query: the newest image whose bucket matches the screenshot folder's key;
            // stays null when that folder has no indexed images.
            Pair<Long, String> dataPair = null;
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    long screenShootTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    String screenShootPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    dataPair = new Pair<>(screenShootTime, screenShootPath);
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }

            // pick the more recently modified of the two
            if (defaultPair != null && dataPair != null) {
                // Ties go to the screenshot image: with store 200 and screenshot 150 the store
                // pair wins, but with 200 and 200 the strict `>` fails and dataPair is returned.
                if (defaultPair.first > dataPair.first) {
                    return defaultPair;
                } else {
                    return dataPair;
                }
            } else if (defaultPair != null && dataPair == null) {
                return defaultPair;
            } else if (defaultPair == null && dataPair != null) {
                return dataPair;
            } else {
                return null;
            }
        } catch (Throwable ignore) {
            // Any failure, such as a missing column or a storage or permission error, yields null,
            // which callers treat as no recent photo.
            return null;
        }

    }

    /**
     * Prefers `/DCIM/Screenshots`; if that folder does not exist, it returns
     * `/Pictures/Screenshots` without checking that this one exists.
     */
    public static String getScreenshotDir(){
        String screenshotsDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/Screenshots";
        File latestDir = new File(screenshotsDir);
        if (!latestDir.exists()) {
            screenshotsDir = Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots";
        }
        return screenshotsDir;
    }

    private static String toHashKey(String path) {
        // String form of the lowercased path's hashCode, e.g. a negative hash keeps its minus
        // sign, so it matches the string value of BUCKET_ID.
        return String.valueOf(path.toLowerCase().hashCode());
    }

    /**
     * Final state of the explain overlay: hides all three panels and unlocks the close, shoot and
     * album buttons.
     */
    private void resetExplainPanels() {
        ivClose.setEnabled(true);
        ivTakePhoto.setEnabled(true);
        ivAlbum.setEnabled(true);
        rlExplain1.setVisibility(View.GONE);
        rlExplain2.setVisibility(View.GONE);
        rlExplain3.setVisibility(View.GONE);
    }

    /**
     * Must run after initView, because it writes to views found there (hint texts, explain panels,
     * buttons).
     */
    private void initData() {

        tvPhotoHint.setText(getString(StringIds.sor_hint_take_photo));
        if (hasSendAddress()) {
            showShopAddress();
        }
        if(getIntent().getStringExtra("ocr_re_data")!=null){
            ocrReData = getIntent().getStringExtra("ocr_re_data");
        }
        // The camera-first flag is consumed on first read, so only one launch shows the explain
        // overlay; every other launch starts with the panels hidden and the buttons enabled.
        if(FeatureFlags.isCameraFirst()){
            FeatureFlags.setCameraFirst(false);
            showCapturingState();
        }else{
            resetExplainPanels();
        }
        // Both models are optional serializable extras; a missing one leaves its field null, and
        // that null is forwarded to the preview.
        if(getIntent().getSerializableExtra(ExtraKeys.sendModelKey)!=null){
            firstShopModel = (ShopListInMapModel) getIntent().getSerializableExtra(ExtraKeys.sendModelKey);

        }
        if(getIntent().getSerializableExtra(ExtraKeys.receiveModelKey)!=null){
            secondShopModel = (ShopListInMapModel) getIntent().getSerializableExtra(ExtraKeys.receiveModelKey);
        }
    }

    private void turnLightOn() {
        cameraView.setCloseLight(true);
        cameraView.turnOnFlash();
        ivLight.setImageDrawable(getResources().getDrawable(DrawableIds.sor_ic_light_on));
    }

    private void showShopAddress() {
        // Shows the saved send address only when it is non-empty; otherwise the hint keeps its
        // layout text, even if hasSendAddress made it visible.
        if (!TextUtils.isEmpty(UserSession.getInstance().getSendAddress())) {
            tvShopAddressHint.setText(getString(StringIds.send_address) + UserSession.getInstance().getSendAddress());
        }
    }


    /**
     * First step of the explain overlay: panel 1 visible and the main buttons disabled, so no
     * capture can start while the guide covers the screen.
     */
    private void showCapturingState() {
        ivClose.setEnabled(false);
        ivTakePhoto.setEnabled(false);
        ivAlbum.setEnabled(false);
        rlExplain1.setVisibility(View.VISIBLE);
        rlExplain2.setVisibility(View.GONE);
        rlExplain3.setVisibility(View.GONE);
    }

    /**
     * Advances the overlay without re-enabling buttons; they unlock only in resetExplainPanels,
     * reached from the third panel's button.
     */
    private void showExplain2Panel() {
        rlExplain1.setVisibility(View.GONE);
        rlExplain2.setVisibility(View.VISIBLE);
        rlExplain3.setVisibility(View.GONE);
    }

    /**
     * Has a side effect as well as a result: with a count of 2 or more the address hint is shown
     * and true is returned, while a count of 1 or 0 hides it and returns false.
     */
    private boolean hasSendAddress() {
        int addreesCounts = UserSession.getInstance().getAddressCount();
        if (addreesCounts > 1) {
            tvShopAddressHint.setVisibility(View.VISIBLE);
            return true;
        }
        tvShopAddressHint.setVisibility(View.GONE);
        return false;
    }


    private void showExplain3Panel() {
        rlExplain1.setVisibility(View.GONE);
        rlExplain2.setVisibility(View.GONE);
        rlExplain3.setVisibility(View.VISIBLE);
    }

    /**
     * Locks the camera view and buttons before the asynchronous capture so taps and back presses
     * can't start a second shot or leave mid-capture.
     */
    private void takePhoto() {
        if (capturing) {
            return;
        }
        cameraView.setEnabled(false);
        cameraView.setClickable(false);
        ivAlbum.setClickable(false);
        ivTakePhoto.setClickable(false);
        ivClose.setClickable(false);
        capturing = true;
        cameraView.takePhoto(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, final Camera camera) {
                // The camera callback's work is posted to the main-thread handler, where the
                // bitmap is decoded and saved and the preview activity is started.
                handler.post(new Runnable() {
                    public void run() {
                        Bitmap bitmap = null;
                        if (data != null) {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            // The preview is stopped once JPEG data arrives; onResume reopens it
                            // when this screen comes back to the front.
                            camera.setPreviewCallback(null);
                            camera.stopPreview();
                        }
                        // When there is no data or decoding fails, nothing is launched and the
                        // controls stay locked until onResume or onActivityResult resets them.
                        if (bitmap != null) {
                            bitmap = CameraHelper.getInstance().rotateBitmap(0, bitmap);
                            bitmap = ImageUtil3.downsampleToRgb565(bitmap);
                            String url = ImageUtil3.saveBitmapWithTimestamp(OcrCameraActivity.this, bitmap);

                            //release bitmap
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            Intent intent = new Intent(OcrCameraActivity.this, PreviewOcrPhotoActivity.class);
                            intent.putExtra("photo_path", url);
                            intent.putExtra("photo_type", "camera");
                            intent.putExtra("ocr_re_data", ocrReData);
                            intent.putExtra(ExtraKeys.sendModelKey,firstShopModel);
                            intent.putExtra(ExtraKeys.receiveModelKey,secondShopModel);
                            intent.putExtra(ExtraKeys.fromListKey,getIntent().getBooleanExtra(ExtraKeys.fromListKey,false));
                            // This screen stays open while the preview runs, so the preview's
                            // result comes back here through onActivityResult.
                            startActivityForResult(intent, 1105);
                        }
                    }
                });
            }
        });
    }

    /**
     * Finds and wires every view used later; must run before initData and onResume, which
     * dereference these fields.
     */
    private void initView() {
        cameraView = findViewById(ViewIds.camera_view);
        cameraView.setLightChangeListener(new CameraSurfaceView.LightChangeListener() {
            @Override
            public void onTorchChanged(boolean on) {
                if(on){
                    lightOn = true;
                    ivLight.setImageDrawable(getResources().getDrawable(DrawableIds.sor_ic_light_on));
                }else {
                    lightOn = false;
                    ivLight.setImageDrawable(getResources().getDrawable(DrawableIds.sor_ic_light_off));
                }
            }
        });
        ivClose = findViewById(ViewIds.iv_close);
        tvExplain = findViewById(ViewIds.iv_explain);

        tvExplain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivTakePhoto = findViewById(ViewIds.iv_take_photo);
        ivTakePhoto.setOnClickListener(this);
        ivAlbum = findViewById(ViewIds.iv_album);
        ivAlbum.setOnClickListener(this);
        rlBottom = findViewById(ViewIds.rl_bottom);
        maskView = findViewById(ViewIds.mask);
        tvPhotoHint = findViewById(ViewIds.tv_photo_hint);
        rlBottom.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        maskView.setOnClickListener(this);
        tvPhotoHint.setOnClickListener(this);
        btExplain1 = findViewById(ViewIds.bt_explain_1);
        btExplain1.setOnClickListener(this);
        rlExplain1 = findViewById(ViewIds.rl_explain_1);
        btExplain2 = findViewById(ViewIds.bt_explain_2);
        btExplain2.setOnClickListener(this);
        rlExplain2 = findViewById(ViewIds.rl_explain_2);
        btExplain3 = findViewById(ViewIds.bt_explain_3);
        btExplain3.setOnClickListener(this);
        rlExplain3 = findViewById(ViewIds.rl_explain_3);
        // When the gallery's newest photo has a path, the album button gets 6dp padding and shows
        // it as a rounded thumbnail; otherwise it keeps its layout image.
        if (getLatestPhoto(this) != null && getLatestPhoto(this).second != null) {
            ivAlbum.setPadding(InputViewUtils.dpToPx(6.0F), InputViewUtils.dpToPx(6.0F), InputViewUtils.dpToPx(6.0F), InputViewUtils.dpToPx(6.0F));
            new ImageLoader2().loadRoundImage(this, getLatestPhoto(this).second, ivAlbum, 4);
        }
        rlExplain1.setOnClickListener(this);
        rlExplain2.setOnClickListener(this);
        rlExplain3.setOnClickListener(this);
        rlClose = findViewById(ViewIds.rl_close);
        rlClose.setOnClickListener(this);
        rlTakePhoto = findViewById(ViewIds.rl_take_photo);
        rlTakePhoto.setOnClickListener(this);
        rlAlbum = findViewById(ViewIds.rl_album);
        rlAlbum.setOnClickListener(this);
        tvExplainText = findViewById(ViewIds.iv_explain);
        ivLight = findViewById(ViewIds.iv_light);
        ivLight.setVisibility(View.VISIBLE);
        ivLight.setOnClickListener(this);
        ivBack = findViewById(ViewIds.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvShopAddressHint = findViewById(ViewIds.tv_shop_address_hint);
    }

    /**
     * Opens the system content picker for any image type; the buttons stay unclickable until
     * onActivityResult or onResume makes them clickable again.
     */
    public void pickFromAlbum() {
        ivAlbum.setClickable(false);
        ivTakePhoto.setClickable(false);
        ivClose.setClickable(false);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1106);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlocking happens for every returning result, including cancellations and unknown
        // request codes, before the branches below run.
        ivAlbum.setClickable(true);
        ivTakePhoto.setClickable(true);
        ivClose.setClickable(true);
        capturing = false;
        // Request 1105 is the preview screen, whether the photo came from the camera or the album.
        // Its result intent is passed on unchanged to this activity's caller.
        if (requestCode == 1105 && resultCode == RESULT_OK) {
            if (data != null) {
                boolean isOcrSucceed = data.getBooleanExtra("ocr_result", false);
                if(isOcrSucceed){
                    // On OCR success the `ocr_data` JSON must parse into an OcrInfoModel; if
                    // parsing gives null, the screen stays open, while a reported failure is
                    // forwarded and finishes at once.
                    OcrInfoModel infoModel = (OcrInfoModel) JsonUtils2.fromJson(data.getStringExtra("ocr_data"), OcrInfoModel.class);
                    if(infoModel!=null){
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }else {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        } else if (requestCode == 1106 && resultCode == RESULT_OK) {
            try {
                // A null result intent throws here and is only logged by the catch below, leaving
                // the screen open.
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                String url = getPathFromUri(this, uri);
                Intent intent = new Intent(OcrCameraActivity.this, PreviewOcrPhotoActivity.class);
                intent.putExtra("photo_path", url);
                intent.putExtra("photo_type", "album");
                intent.putExtra(ExtraKeys.sendModelKey,firstShopModel);
                intent.putExtra(ExtraKeys.receiveModelKey,secondShopModel);
                intent.putExtra(ExtraKeys.fromListKey,getIntent().getBooleanExtra(ExtraKeys.fromListKey,false));
                startActivityForResult(intent, 1105);
            } catch (Throwable e) {
                Log.e("OcrCameraActivity", "onActivityResult", e);
            }
        }
    }

    /**
     * Delegates URI-to-path resolution to ImageUtil.getRealPathFromUri; the result is forwarded
     * even if it is null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return ImageUtil.getRealPathFromUri(context, uri);
    }

    @Override
    public void onBackPressed() {
        // ignore back while a picture is being taken
        if (capturing) {
            return;
        }
        super.onBackPressed();
    }

    private void openGuide(){
        UserSession.getGuideHelper().showGuide();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view, and dispatch goes by view id; close and back
        // both finish without setting a result.
        int id = v.getId();
        if (id == ViewIds.rl_close || id == ViewIds.iv_close) {
            finish();
        } else if(id == ViewIds.iv_take_photo || id==ViewIds.rl_take_photo){
            takePhoto();
        } else if (id == ViewIds.rl_album || id == ViewIds.iv_album) {
            pickFromAlbum();
        } else if(id == ViewIds.camera_view){
            // Tapping the live preview asks the camera view to refocus.
            cameraView.autoFocus();
        }else if(id == ViewIds.rl_bottom||id==ViewIds.mask||id==ViewIds.tv_photo_hint){
            // clicks are consumed without action
        }else if(id == ViewIds.bt_explain_1){
            showExplain2Panel();
        }else if(id == ViewIds.bt_explain_2){
            showExplain3Panel();
        }else if(id == ViewIds.bt_explain_3){
            resetExplainPanels();
        }else if(id == ViewIds.iv_explain){
            openGuide();
        }else if(id==ViewIds.rl_explain_1||id==ViewIds.rl_explain_2||id==ViewIds.rl_explain_3){
            // clicks are consumed without action
        }else if(id == ViewIds.iv_light){
            toggleLight();
        }else if(id == ViewIds.iv_back){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must finish before
        // initData uses them.
        setContentView(LayoutIds.sor_activity_camera);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending capture runnable so it can't decode, save and start an activity after
        // this screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Clears every lock set by takePhoto or pickFromAlbum and reopens the camera preview,
        // which takePhoto stopped, each time the screen returns to the front.
        ivAlbum.setClickable(true);
        ivTakePhoto.setClickable(true);
        ivClose.setClickable(true);
        cameraView.setEnabled(true);
        cameraView.setClickable(true);
        capturing = false;
        cameraView.openCameraPreview(this);
        super.onResume();
    }
}
