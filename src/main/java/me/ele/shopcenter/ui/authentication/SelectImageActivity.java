/*
 * Lets the user take a photo or pick one from the gallery, sends it through ZoomImageActivity, and
 * returns the URI that activity gives back with RESULT_OK. The three child activities are told
 * apart in onActivityResult by request code, and photoUri carries the image between steps.
 * photoUri is kept in the saved state so the capture step can still find its file if the activity
 * is recreated while the camera is open. Any non-OK result ends the activity.
 */
package me.ele.shopcenter.ui.authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import java.io.File;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.util.AppUtils;
import me.ele.shopcenter.util.ToastUtil;

@ActivityLayout(R.layout.activity_select_photo)
public class SelectImageActivity extends BaseActivity {

    /**
     * Request codes used only to route results in onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_GALLERY = 1002;
    private static final int REQUEST_CROP = 1003;

    @Bind(R.id.layout_select_photo_root) FrameLayout layoutRoot;

    /**
     * First the camera output file, then the picked gallery URI, then the URI returned by the crop
     * screen.
     */
    private Uri photoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera target so a capture result after recreation still knows which
            // file was written.
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", photoUri);
    }

    @OnClick({R.id.tv_camera, R.id.tv_gallery, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:
                openCamera();
                break;
            case R.id.tv_gallery:
                openGallery();
                break;
            case R.id.tv_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private boolean canResolve(Intent intent) {
        // Checks for a handler before launching. Starting an intent that nothing can handle would
        // throw ActivityNotFoundException, so a toast is shown instead.
        return getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    private void openCamera() {

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the storage path plus the current millisecond and ".jpg", so repeated
        // captures do not share a file. photoUri is set even when no camera app is found.
        photoUri = Uri.fromFile(new File(AppUtils.getStoragePath("ele") + System.currentTimeMillis() + ".jpg"));

        // With EXTRA_OUTPUT the camera writes to this file and returns no data URI, which is why
        // the capture result reuses photoUri.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        if (canResolve(captureIntent)) {
            startActivityForResult(captureIntent, REQUEST_CAPTURE);
        } else {
            ToastUtil.show(R.string.toast_no_camera);
        }
    }

    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        if (canResolve(galleryIntent)) {
            startActivityForResult(galleryIntent, REQUEST_GALLERY);
        } else {
            ToastUtil.show(R.string.toast_no_photo);
        }
    }

    private void openCrop(Uri photoUri) {
        Intent cropIntent = new Intent(this, ZoomImageActivity.class);
        cropIntent.setData(photoUri);
        cropIntent.putExtra("is_show", true);
        startActivityForResult(cropIntent, REQUEST_CROP);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The root is hidden while another activity covers this one and shown again on resume.
        layoutRoot.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        layoutRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after finishing: no enter animation, and this screen
        // slides out with bottom_out.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child result finishes without calling setResult, so the caller
        // receives RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE:
                    // Camera results carry no data, so the file URI chosen in openCamera is passed
                    // to the crop screen.
                    openCrop(photoUri);
                    break;
                case REQUEST_GALLERY:
                    // Gallery results carry the picked image's URI in data.
                    photoUri = data.getData();
                    openCrop(photoUri);
                    break;
                case REQUEST_CROP:
                    // The crop screen's URI replaces photoUri and is returned to the caller as the
                    // result data.
                    photoUri = data.getData();

                    Intent intent2 = new Intent();
                    intent2.setData(photoUri);
                    setResult(RESULT_OK, intent2);
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }
}
