/*
 * Shows a photo taken by the camera or picked from the album, uploads it for OCR recognition and
 * hands the recognized data back to the caller. onCreate runs initViews before setupPhotoView,
 * because setupPhotoView uses the mask and text views that initViews finds. setupPhotoView reads
 * the path and type from the intent and chooses how the photo is drawn. A click on the upload
 * button goes through handleClick to uploadPhoto, whose callback either finishes with a JSON
 * result or restores the controls. The uploading flag is shared with onBackPressed, so the back
 * key is ignored while a request is running.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.utils.JsonUtil;
import com.baidu.waimai.logisticslib.utils.Util;

import java.io.File;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.OcrInfoModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.AlbumUtil;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.widge.ParseView;

public class PreviewOcrPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result keys, set only after a successful upload: a true flag, and the OCR model serialized
     * to JSON.
     */
    public static final String EXTRA_OCR_RESULT = "ocr_result";
    public static final String EXTRA_OCR_DATA = "ocr_data";
    private ImageView previewImage;
    private ImageView backButton;
    private ImageView uploadButton;
    private LinearLayout bottomLayout;
    private String photoPath = "";
    private ParseView maskView;
    private String photoType = "";
    private TextView identifyText;
    /**
     * True from the moment the upload is sent until either callback runs.
     */
    private boolean uploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        initViews();
        setupPhotoView();
    }

    private void setupPhotoView() {
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, and that null replaces the
            // empty default; a null type matches neither branch below.
            photoPath = getIntent().getStringExtra("photo_path");
            photoType = getIntent().getStringExtra("photo_type");
        }
        // This cast only works if the text view's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) identifyText.getLayoutParams();
        // Camera photos are drawn by the mask view itself with its frame shown, and the text sits
        // 120dp from the bottom. The return stops the album branch from running even when the path
        // is empty.
        if ("camera".equals(photoType)) {
            if (!TextUtils.isEmpty(photoPath)) {
                maskView.setDrawBitmap(BitmapFactory.decodeFile(photoPath));
                maskView.setNeedShowFrame(true);
                params.setMargins(0, 0, 0, Util.dp2px(this, 120.0F));
                identifyText.setLayoutParams(params);
            }
            return;
        }

        // Album photos go into the plain image view, rotated by the degree AlbumUtil reports, with
        // the frame hidden and the text at 25dp. Any other type leaves the views as laid out.
        if ("album".equals(photoType) && !TextUtils.isEmpty(photoPath)) {
            previewImage.setImageBitmap(loadRotatedBitmap(photoPath));
            maskView.setNeedShowFrame(false);
            maskView.setDrawRange(maskView.getTop(), maskView.getBottom());
            params.setMargins(0, 0, 0, Util.dp2px(this, 25.0F));
            identifyText.setLayoutParams(params);
        }

    }

    private Bitmap loadRotatedBitmap(String path) {
        int deg = AlbumUtil.getRotationDegree(this, path);
        Bitmap source = BitmapFactory.decodeFile(path);

        // If the file cannot be decoded the method returns null, which clears the image view.
        if (source != null) {
            return AlbumUtil.rotateBitmap(deg, BitmapFactory.decodeFile(path));
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        if (!uploading) {
            super.onBackPressed();
        }
    }

    /**
     * Back logs an analytics event and finishes without setting a result. Upload first flags the
     * mask view for refresh and redraws it; the failure callback undoes this. Clicks on the
     * preview image and the bottom layout are also registered in initViews, but they match no case
     * and do nothing.
     */
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Analytics.onEvent("106886", "ocr");
                finish();
                break;
            case R.id.iv_upload:
                maskView.setNeedRefresh(true);
                maskView.invalidate();
                uploadPhoto();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    private void uploadPhoto() {
        Analytics.onEvent("106862", "ocr");
        File uploadFile = AlbumUtil.getUploadFile(PreviewOcrPhotoActivity.this, photoPath);
        // If no upload file is produced, nothing else happens and the buttons stay enabled.
        if (uploadFile != null) {
            // Both buttons are disabled so the request cannot be sent twice, and the screen cannot
            // be left through its back button while the request runs.
            uploadButton.setEnabled(false);
            backButton.setEnabled(false);
            identifyText.setVisibility(View.VISIBLE);

            uploading = true;

            getNetInterface().uploadOcrImage(uploadFile, new ResponseCallback<OcrInfoModel>(PreviewOcrPhotoActivity.this) {
                @Override
                public void onSuccess(final OcrInfoModel ocrInfo) {
                    super.onSuccess(ocrInfo);
                    // Only the back button is enabled again; the upload button stays disabled
                    // because the activity finishes right after.
                    uploading = false;

                    backButton.setEnabled(true);
                    Intent it = new Intent();
                    it.putExtra(EXTRA_OCR_RESULT, true);
                    it.putExtra(EXTRA_OCR_DATA, JsonUtil.toJson(ocrInfo));
                    // The result must be set before finish, or the caller will not receive it.
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    // Failure undoes each change made before the request, so the user can try
                    // again.
                    uploading = false;
                    backButton.setEnabled(true);
                    uploadButton.setEnabled(true);

                    identifyText.setVisibility(View.GONE);
                    maskView.setNeedRefresh(false);
                    maskView.invalidate();
                }
            });
        }
    }

    private void initViews() {
        previewImage = (ImageView) findViewById(R.id.iv_preview);
        backButton = (ImageView) findViewById(R.id.iv_back);
        uploadButton = (ImageView) findViewById(R.id.iv_upload);
        bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
        maskView = (ParseView) findViewById(R.id.mask);
        identifyText = (TextView) findViewById(R.id.tv_identify);
        previewImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
    }
}
