/*
 * Shows a camera or album photo, lets the user crop it and uploads it for OCR recognition,
 * returning the parsed data or the image path to the calling screen. onCreate binds the views in
 * initView and then runs loadIntentData. Camera photos appear in ivPreview under the mask frame,
 * and OCR starts once from onWindowFocusChanged. Album photos are compressed and decoded off the
 * main thread into cropView, and OCR starts when the user taps upload. processImage prepares the
 * file and recognizeImage sends it, finishing on success or falling back to resetToIdleState. The
 * recognizing flag, set by recognizeImage and cleared by its callbacks, blocks back navigation.
 * Every method first offers its call to the surgeon dispatch and returns early if it is taken.
 */
package me.ele.shopcenter.sendorder.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalvavel.ActivityStack2;
import jalvavel.CameraHelper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.lifecycle2.BaseActivity2;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.config4.AppContext2;
import app.http.HttpCallBack;
import app.image.ImageUtil3;
import app.orderapi.OrderApi;
import mainthread.MainSchedulers;
import app.rx.support.RxSchedulers;
import session.UserSession;
import app.toast.ToastHelper;
import tracking.UtTracker;

import java.io.File;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.DeviceInfoUtils;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ExtraKeys;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.sendorder.model.OcrInfoModel;
import me.ele.shopcenter.sendorder.view.ParseView;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PreviewOcrPhotoActivity extends BaseActivity2 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Result code set together with an "ocr_data" extra holding the OcrInfoModel. Both result
     * codes are public static and not final, so any code can reassign them.
     */
    public static int RESULT_OCR_DATA = 1001;
    /**
     * Result code used with an "imagePath" extra when onlyCamera is set and recognition is
     * skipped.
     */
    public static int RESULT_IMAGE_PATH = 1002;
    private android.widget.ImageView ivPreview;
    private com.theartofdev.edmodo.cropper.CropImageView cropView;
    private android.widget.ImageView ivBack;
    private android.widget.ImageView ivUpload;
    private android.widget.TextView tvIdentify;
    private android.widget.LinearLayout rlBottom;
    private android.widget.TextView tvIdentifyFail;
    private android.widget.TextView tvIdentifyFailHint;
    private android.widget.RelativeLayout rlCancel;
    private android.widget.RelativeLayout rlUpload;
    private android.widget.ImageView ivReupload;
    private android.widget.RelativeLayout rlReupload;
    private android.widget.ImageView ivInput;
    private android.widget.RelativeLayout rlInput;
    private android.widget.LinearLayout llFailHint;
    private android.widget.RelativeLayout rlRetakePhoto;
    private ParseView maskView;
    /**
     * Starts as the intent's path, which may be null, so checks use TextUtils.isEmpty. It is
     * replaced by a picked image in onActivityResult and by the compressed crop in processImage.
     */
    private String photoPath = "";
    private String photoType = "";
    private ShopListInMapModel firstShopModel;
    private ShopListInMapModel secondShopModel;
    private boolean fromList;
    /**
     * True only for a "camera" photoType with a non-empty path. It chooses the branch taken by
     * processImage, resetToIdleState and onWindowFocusChanged.
     */
    private boolean fromCamera;
    private boolean recognizing = false;
    /**
     * Set once camera OCR has been started, so later focus gains do not start it again.
     */
    private boolean ocrStarted;
    /**
     * When true, the album branch of processImage returns the compressed image path instead of
     * running recognition.
     */
    private boolean onlyCamera;
    String ocrReData = "";

    /**
     * Must run after initView because it uses tvIdentify, maskView, ivPreview and cropView. If
     * photoType is neither "camera" nor "album", or the path is empty, neither preview is filled
     * and fromCamera stays false.
     */
    private void loadIntentData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (getIntent() != null) {
            this.photoPath = getIntent().getStringExtra("photo_path");
            this.photoType = getIntent().getStringExtra("photo_type");
            if (getIntent().getStringExtra("ocr_re_data") != null) {
                this.ocrReData = getIntent().getStringExtra("ocr_re_data");
            }
            Intent intent = getIntent();
            if (intent != null) {
                this.onlyCamera = intent.getBooleanExtra("onlyCamera", false);
            }
            if (getIntent().getSerializableExtra(ExtraKeys.sendModelKey) != null) {
                this.firstShopModel = (ShopListInMapModel) getIntent().getSerializableExtra(ExtraKeys.sendModelKey);
            }
            if (getIntent().getSerializableExtra(ExtraKeys.receiveModelKey) != null) {
                this.secondShopModel = (ShopListInMapModel) getIntent().getSerializableExtra(ExtraKeys.receiveModelKey);
            }
            this.fromList = getIntent().getBooleanExtra(ExtraKeys.fromListKey, false);
        }
        // The cast requires tvIdentify's parent to be a RelativeLayout. Both branches lift
        // tvIdentify 120dp above the bottom.
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) this.tvIdentify.getLayoutParams();
        if ("camera".equals(this.photoType)) {
            if (!TextUtils.isEmpty(this.photoPath)) {
                this.fromCamera = true;
                this.maskView.setVisibility(View.VISIBLE);
                // The camera bitmap is decoded synchronously on the main thread, unlike the album
                // path below.
                this.ivPreview.setImageBitmap(CameraHelper.decodeBitmap(this, this.photoPath));
                this.maskView.setNeedShowFrame(true);
                params.setMargins(0, 0, 0, DeviceInfoUtils.dpToPx(this, 120.0f));
                this.tvIdentify.setLayoutParams(params);
            }
        } else if ("album".equals(this.photoType) && !TextUtils.isEmpty(this.photoPath)) {
            this.fromCamera = false;
            this.ivPreview.setVisibility(View.GONE);
            this.maskView.setNeedShowFrame(true);
            this.maskView.setFrameBounds(this.maskView.getTop(), this.maskView.getBottom());
            this.maskView.setVisibility(View.GONE);
            params.setMargins(0, 0, 0, DeviceInfoUtils.dpToPx(this, 120.0f));
            this.tvIdentify.setLayoutParams(params);
            // Pipeline: compress the file with both bounds set to the screen height, then decode
            // it to a Bitmap, both on the io scheduler, then deliver the result on the main thread
            // into cropView.
            Observable.just(this.photoPath).flatMap(new Func1<String, Observable<String>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Observable<String> call(String s) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Observable) surgeon.surgeon$dispatch("1", new Object[]{this, s});
                    }
                    return Observable.just(ActivityStack2.compressImage(s, CommonUtils.getScreenHeight(), CommonUtils.getScreenHeight()));
                }
            }).flatMap(new Func1<String, Observable<Bitmap>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Observable<Bitmap> call(String path) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Observable) surgeon.surgeon$dispatch("1", new Object[]{this, path});
                    }
                    return Observable.just(CameraHelper.decodeBitmap(AppContext2.getContext(), path));
                }
            }).subscribeOn(RxSchedulers.getIoScheduler()).observeOn(MainSchedulers.mainThread()).subscribe(new Subscriber<Bitmap>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onStart() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    super.onStart();
                    // resetDelegate here pairs with the cleanupDelegate call in onNext and
                    // onError, so each load ends with a cleanup.
                    PreviewOcrPhotoActivity.this.resetDelegate();
                }

                @Override
                public void onCompleted() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        surgeon.surgeon$dispatch("4", new Object[]{this});
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, e});
                        return;
                    }
                    // A failed album load logs, shows a toast and finishes without calling
                    // setResult, so the caller receives the default cancelled result.
                    KLog.e("PreviewOcrPhotoActivity", e);
                    PreviewOcrPhotoActivity.this.cleanupDelegate();
                    ToastHelper.showShort("图片选择失败，请重试");
                    PreviewOcrPhotoActivity.this.finish();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, bitmap});
                        return;
                    }
                    PreviewOcrPhotoActivity.this.cleanupDelegate();
                    PreviewOcrPhotoActivity.this.cropView.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Called after a recognition error to bring back the bottom bar. Camera mode offers retake and
     * manual input and shows the photo hint. Album mode offers reupload and manual input, hides
     * the mask, and sets the scan hint text while keeping its container hidden. Both modes
     * re-enable upload, which recognizeImage disabled.
     */
    private void resetToIdleState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        if (this.fromCamera) {
            this.rlRetakePhoto.setVisibility(View.VISIBLE);
            this.rlCancel.setVisibility(View.GONE);
            this.rlUpload.setVisibility(View.GONE);
            this.rlInput.setVisibility(View.VISIBLE);
            this.rlReupload.setVisibility(View.GONE);
            this.tvIdentifyFailHint.setText(getString(StringIds.sor_photo_hint));
            this.llFailHint.setVisibility(View.VISIBLE);
        } else {
            this.rlCancel.setVisibility(View.GONE);
            this.rlUpload.setVisibility(View.GONE);
            this.rlInput.setVisibility(View.VISIBLE);
            this.rlReupload.setVisibility(View.VISIBLE);
            this.rlRetakePhoto.setVisibility(View.GONE);
            this.maskView.setVisibility(View.GONE);
            this.tvIdentifyFailHint.setText(getString(StringIds.sor_scan_hint));
            this.llFailHint.setVisibility(View.GONE);
        }
        this.ivUpload.setEnabled(true);
        this.tvIdentify.setVisibility(View.GONE);
        this.maskView.setNeedRefresh(false);
        this.maskView.invalidate();
        this.rlBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Called after a new album image is picked: it swaps input and reupload for cancel and upload,
     * so the new crop can be sent. rlRetakePhoto is left as it was.
     */
    private void showCropControls() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        this.rlCancel.setVisibility(View.VISIBLE);
        this.rlUpload.setVisibility(View.VISIBLE);
        this.rlInput.setVisibility(View.GONE);
        this.rlReupload.setVisibility(View.GONE);
    }

    /**
     * A null file returns before any UI state changes. Otherwise the request carries the session's
     * shop id, and exactly one of onSuccess or handleError restores the back button.
     */
    private void recognizeImage(File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, file});
            return;
        }
        if (file == null) {
            return;
        }
        // Upload and back stay disabled, and recognizing makes onBackPressed a no-op, until one of
        // the callbacks below clears them. rlBottom goes INVISIBLE rather than GONE, so it
        // keeps its layout space.
        this.ivUpload.setEnabled(false);
        this.ivBack.setEnabled(false);
        this.tvIdentify.setVisibility(View.VISIBLE);
        this.recognizing = true;
        this.rlBottom.setVisibility(View.INVISIBLE);
        OrderApi.createOrderByOcr(file, UserSession.getInstance().getShopId(), new HttpCallBack<OcrInfoModel>(this) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(OcrInfoModel ocrInfoModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, ocrInfoModel});
                    return;
                }
                // On success the activity finishes, so ivUpload is not re-enabled here. The model
                // travels back as a Serializable in the result bundle.
                super.onSuccess(ocrInfoModel);
                PreviewOcrPhotoActivity.this.recognizing = false;
                PreviewOcrPhotoActivity.this.ivBack.setEnabled(true);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ocr_data", ocrInfoModel);
                intent.putExtras(bundle);
                PreviewOcrPhotoActivity.this.setResult(PreviewOcrPhotoActivity.RESULT_OCR_DATA, intent);
                PreviewOcrPhotoActivity.this.finish();
            }

            @Override
            public void handleError(int code, String errorMsg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, code, errorMsg});
                    return;
                }
                super.handleError(code, errorMsg);
                PreviewOcrPhotoActivity.this.recognizing = false;
                PreviewOcrPhotoActivity.this.ivBack.setEnabled(true);
                // resetToIdleState re-enables upload and shows the bottom bar again, so the user
                // can retry or switch to manual input.
                PreviewOcrPhotoActivity.this.resetToIdleState();
            }
        });
    }

    /**
     * alreadyCropped only matters for camera photos. When false, the current photo is cropped to
     * the mask frame and saved through saveOcrBitmap. Either way, the compressed "ocrimg.jpeg"
     * from the image directory is sent. The album branch ignores the flag and always uses
     * cropView's crop.
     */
    private void processImage(final boolean alreadyCropped) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, alreadyCropped});
            return;
        }
        this.llFailHint.setVisibility(View.GONE);
        if (this.fromCamera) {
            if (!alreadyCropped) {
                ImageUtil3.saveOcrBitmap(this.activity, cropToMask(CameraHelper.decodeBitmap(this, this.photoPath)));
            }
            recognizeImage(ImageUtil3.getCompressedFile(this, ImageUtil3.getImageDir(this), "ocrimg.jpeg"));
            // Set after recognizeImage so onWindowFocusChanged will not start a second upload when
            // focus returns.
            this.ocrStarted = true;
        } else {
            // Observable.just evaluates getCroppedImage immediately on the calling (main) thread.
            // Only saving with a timestamp and compressing to 1080 by screen height run on the io
            // scheduler.
            Observable.just(this.cropView.getCroppedImage()).flatMap(new Func1<Bitmap, Observable<String>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Observable<String> call(Bitmap bitmap) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Observable) surgeon.surgeon$dispatch("1", new Object[]{this, bitmap});
                    }
                    return Observable.just(ActivityStack2.compressImage(ImageUtil3.saveBitmapWithTimestamp(PreviewOcrPhotoActivity.this.activity, bitmap), 1080, CommonUtils.getScreenHeight()));
                }
            }).subscribeOn(RxSchedulers.getIoScheduler()).observeOn(MainSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onStart() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    super.onStart();
                    PreviewOcrPhotoActivity.this.resetDelegate();
                }

                @Override
                public void onCompleted() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        surgeon.surgeon$dispatch("4", new Object[]{this});
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, e});
                        return;
                    }
                    KLog.e("PreviewOcrPhotoActivity", e);
                    PreviewOcrPhotoActivity.this.cleanupDelegate();
                    // Unlike the album load in loadIntentData, this failure finishes without a
                    // toast.
                    PreviewOcrPhotoActivity.this.finish();
                }

                @Override
                public void onNext(String path) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, path});
                        return;
                    }
                    PreviewOcrPhotoActivity.this.cleanupDelegate();
                    // photoPath now points at the compressed crop. Hiding the mask and clearing
                    // its refresh and frame flags removes the overlay that rl_upload switched on.
                    PreviewOcrPhotoActivity.this.photoPath = path;
                    File compressedFile = new File(PreviewOcrPhotoActivity.this.photoPath);
                    PreviewOcrPhotoActivity.this.maskView.setVisibility(View.GONE);
                    PreviewOcrPhotoActivity.this.maskView.setNeedRefresh(false);
                    PreviewOcrPhotoActivity.this.maskView.setNeedShowFrame(false);
                    if (PreviewOcrPhotoActivity.this.onlyCamera) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("imagePath", compressedFile.getAbsolutePath());
                        intent.putExtras(bundle);
                        PreviewOcrPhotoActivity.this.setResult(PreviewOcrPhotoActivity.RESULT_IMAGE_PATH, intent);
                        PreviewOcrPhotoActivity.this.finish();
                    } else {
                        PreviewOcrPhotoActivity.this.recognizeImage(compressedFile);
                    }
                }
            });
        }
    }

    /**
     * cropView has auto-zoom off and uses CENTER_INSIDE. Preview, bottom bar, mask and tv_identify
     * get click listeners, but onClick takes no action for any of them.
     */
    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        this.ivPreview = (ImageView) findViewById(ViewIds.iv_preview);
        this.cropView = (CropImageView) findViewById(ViewIds.civ_crop);
        this.cropView.setAutoZoomEnabled(false);
        this.cropView.setScaleType(CropImageView.ScaleType.CENTER_INSIDE);
        this.ivBack = (ImageView) findViewById(ViewIds.iv_back);
        this.ivBack.setOnClickListener(this);
        this.ivUpload = (ImageView) findViewById(ViewIds.iv_upload);
        this.rlBottom = (LinearLayout) findViewById(ViewIds.rl_bottom);
        this.maskView = (ParseView) findViewById(ViewIds.mask);
        this.tvIdentify = (TextView) findViewById(ViewIds.tv_identify);
        this.tvIdentifyFail = (TextView) findViewById(ViewIds.tv_identify_fail);
        this.tvIdentifyFailHint = (TextView) findViewById(ViewIds.tv_identify_fail_hint);
        this.ivPreview.setOnClickListener(this);
        this.rlBottom.setOnClickListener(this);
        this.maskView.setOnClickListener(this);
        this.tvIdentify.setOnClickListener(this);
        this.rlCancel = (RelativeLayout) findViewById(ViewIds.rl_cancel);
        this.rlCancel.setOnClickListener(this);
        this.rlUpload = (RelativeLayout) findViewById(ViewIds.rl_upload);
        this.rlUpload.setOnClickListener(this);
        this.ivReupload = (ImageView) findViewById(ViewIds.iv_reupload);
        this.rlReupload = (RelativeLayout) findViewById(ViewIds.rl_reupload);
        this.rlReupload.setOnClickListener(this);
        this.ivInput = (ImageView) findViewById(ViewIds.iv_input);
        this.rlInput = (RelativeLayout) findViewById(ViewIds.rl_input);
        this.rlInput.setOnClickListener(this);
        this.llFailHint = (LinearLayout) findViewById(ViewIds.ll_fail_hint);
        this.rlRetakePhoto = (RelativeLayout) findViewById(ViewIds.rl_retake_photo);
        this.rlRetakePhoto.setOnClickListener(this);
    }

    // Crops the bitmap to the frame area shown over the preview image.
    public Bitmap cropToMask(Bitmap originBitmap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Bitmap) surgeon.surgeon$dispatch("12", new Object[]{this, originBitmap});
        }
        if (originBitmap == null) {
            return null;
        }
        int x = InputViewUtils.dpToPx(8.0f);
        int width = this.ivPreview.getWidth() - InputViewUtils.dpToPx(8.0f);
        // Dividing by 100 first truncates: a 1920px height gives 19 * 14 = 266, not 268.8, and 19
        // * 55 = 1045 for the bottom.
        int y = (this.ivPreview.getHeight() / 100) * 14;
        int height = (this.ivPreview.getHeight() / 100) * 55;
        Bitmap afterCropBm = Bitmap.createBitmap(originBitmap, scaleCoordinate(originBitmap.getWidth(), x, this.ivPreview.getWidth()), scaleCoordinate(originBitmap.getHeight(), y, this.ivPreview.getHeight()), scaleCoordinate(originBitmap.getWidth(), width - x, this.ivPreview.getWidth()), scaleCoordinate(originBitmap.getHeight(), height - y, this.ivPreview.getHeight()));
        return afterCropBm.copy(afterCropBm.getConfig(), true);
    }

    // Maps a length measured on the view to the bitmap's scale.
    private int scaleCoordinate(int imgLength, int point, float viewLength) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this, imgLength, point, viewLength});
        }
        return Math.round(imgLength * point / viewLength);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1106 && resultCode == -1) {
            try {
                Uri mPictureUri = data.getData();
                if (mPictureUri != null) {
                    String imagePath = OcrCameraActivity.getPathFromUri(this, mPictureUri);
                    this.photoPath = imagePath;
                    this.cropView.setImageBitmap(CameraHelper.decodeBitmap(this, imagePath));
                    showCropControls();
                    this.llFailHint.setVisibility(View.GONE);
                }
            } catch (Throwable t) {
                Log.e("PreviewOcrPhotoActivity", "onActivityResult", t);
            }
        }
    }

    @Override
    public void onBackPressed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
        } else if (!this.recognizing) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, v});
            return;
        }
        int id = v.getId();
        if (id == ViewIds.iv_preview || id == ViewIds.rl_bottom || id == ViewIds.mask) {
            return;
        }
        if (id == ViewIds.rl_cancel) {
            UtTracker.trackPageEvent("ocr_page", "ocr_page_album_cancel");
            finish();
        } else if (id == ViewIds.rl_upload) {
            UtTracker.trackPageEvent("ocr_page", "ocr_page_album_confirm");
            this.maskView.setNeedRefresh(true);
            this.maskView.invalidate();
            processImage(true);
        } else if (id == ViewIds.rl_reupload) {
            Intent i = new Intent("android.intent.action.GET_CONTENT");
            i.setType("image/*");
            startActivityForResult(i, 1106);
        } else if (id == ViewIds.rl_input) {
            UtTracker.trackPageEvent("ocr_page", "ocr_page_textinput");
            EventPoster.getInstance().postCode(560);
            finish();
        } else if (id == ViewIds.rl_retake_photo) {
            UtTracker.trackPageEvent("ocr_page", "ocr_page_reshot");
            finish();
        } else if (id == ViewIds.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.sor_activity_preview);
        initView();
        loadIntentData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, hasFocus});
            return;
        }
        if (hasFocus && this.fromCamera && !this.ocrStarted) {
            this.maskView.setNeedRefresh(true);
            this.maskView.invalidate();
            processImage(false);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
