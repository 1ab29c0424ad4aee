/*
 * Runs a capture screen for photos that get recognized. onCreateView binds and wires the views,
 * then initData reads intent extras and sets the overlay state. A shutter tap decodes, compresses
 * and saves the JPEG on handler2, then opens PreviewOcrPhotoActivity under request code 1105. An
 * album tap first checks the storage permission, opens a content picker under 1106, and sends the
 * chosen image's path to the same preview. A successful 1105 result is copied onto the host
 * activity's result. The camera opens only while the fragment is user-visible, and controls are
 * disabled during capture or picking until onActivityResult or onResume re-enables them.
 */
package me.ele.shopcenter.sendorder.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.File;
import java.util.List;

import me.ele.log.LogManager;
import me.ele.shopcenter.base.context.BaseFragment;
import me.ele.shopcenter.base.permission.Permission;
import me.ele.shopcenter.base.permission.PermissionRequest;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.utils.ActivityHelper;
import me.ele.shopcenter.base.utils.AppUtils;
import me.ele.shopcenter.base.utils.BundleKeys;
import me.ele.shopcenter.base.utils.image.BitmapUtils;
import me.ele.shopcenter.base.utils.image.ImageUtils;
import me.ele.shopcenter.base.utils.imageLoader.ImageLoaderRequest;
import me.ele.shopcenter.base.utils.json.JsonUtils;
import me.ele.shopcenter.base.utils.track.TrackUtils;
import me.ele.shopcenter.sendorder.R;
import me.ele.shopcenter.sendorder.activity.PreviewOcrPhotoActivity;
import me.ele.shopcenter.sendorder.activity.SendOrderActivity;
import me.ele.shopcenter.sendorder.model.OcrInfoModel;
import me.ele.shopcenter.sendorder.utils.ImageProcessor;
import me.ele.shopcenter.sendorder.utils.OcrSettings;
import me.ele.shopcenter.sendorder.view.CameraSurfaceView;
import me.ele.shopcenter.sendorder.view.OcrMaskView;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import me.ele.util.PermissionUtil;

public class CameraFragment extends BaseFragment implements View.OnClickListener {

    /**
     * PHOTO_TYPE and PHOTO_PATH are extra keys read by PreviewOcrPhotoActivity. TYPE_CAMERA or
     * TYPE_ALBUM is sent under PHOTO_TYPE to say where the image came from.
     */
    public static final String PHOTO_TYPE = "photo_type";
    private static final int REQUEST_CODE_PERMISSION = 1324;
    public static final String TYPE_CAMERA = "camera";
    public static final String TYPE_ALBUM = "album";
    /**
     * Corner radius passed to the image loader when drawing the album thumbnail.
     */
    public static final int THUMB_RADIUS = 4;
    public static final String PHOTO_PATH = "photo_path";

    OcrInfoModel ocrInfo;
    private CameraSurfaceView cameraView;

    private Button ocrButton;
    private RelativeLayout loadingLayout;
    private Button retryButton;
    private RelativeLayout resultLayout;
    private Button resetButton;
    private RelativeLayout errorLayout;

    /**
     * Last value given to setUserVisibleHint. onResume opens the camera only when it is true.
     */
    private boolean userVisible;

    private ImageView backButton;
    private ImageView closeButton;
    private TextView toggleText;
    private ImageView shutterButton;
    private ImageView albumThumb;
    private LinearLayout maskLayout;
    private OcrMaskView maskView;
    private TextView tipView;
    private RelativeLayout cancelLayout;
    private RelativeLayout shootLayout;
    private RelativeLayout albumLayout;
    private TextView helpText;
    private TextView countText;
    /**
     * Kept in step by the preview-state listener set in initViews. refreshPreview reads it to
     * choose between restarting and pausing.
     */
    private boolean isPreviewing;//判断相机是否预览

    private ShopListInMapModel shopInfo;//店铺信息

    private ShopListInMapModel secondShopInfo;
    private final String logTag = "CameraFragment";
    /**
     * The picture callback posts its decoding work here. onDestroy clears anything still queued.
     */
    private Handler handler2 = new Handler();
    private long delayMillis = 5000;
    private boolean isPictureTaking = false;

    /**
     * Opens the album directly below Android 6.0 or when storage permission is already held.
     * Otherwise it first requests WRITE_EXTERNAL_STORAGE: a grant opens the album and a permanent
     * denial shows the settings dialog. A plain denial does nothing, so the controls stay
     * clickable. It returns early when the fragment is detached.
     */
    private void requestStoragePermission() {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }
        if (PermissionUtil.isAboveAndroid60() && !AppUtils.hasStoragePermission(activity)) {
            PermissionRequest.with(activity).permission(Permission.of(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .requiredPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(
                new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions) {
                    }

                    @Override
                    public void onDeniedForever(@NonNull List<String> permissions) {
                        AppUtils.showPermissionSettingDialog(getContext(), AppUtils.STORAGE_PERMISSION);
                    }

                    @Override
                    public void onGranted() {
                        openAlbum();
                    }
                }).build().request();

        } else {
            openAlbum();
        }

    }

    /**
     * Re-enables the view's preview flag, then starts the preview. Does nothing before initViews
     * has set cameraView.
     */
    private void restartCameraPreview() {
        if (cameraView != null) {
            cameraView.setPreviewEnabled(true);
            cameraView.startPreview();
        }
    }

    /**
     * Lowercases the path, then returns String.hashCode as a decimal string. findLatestImage
     * compares this value with the MediaStore BUCKET_ID column.
     */
    private static String hashLowerCase(String string) {
        return String.valueOf(string.toLowerCase().hashCode());
    }


    /**
     * Queries the uri with the given selection and returns the DATA column of the first row.
     * Returns null when the cursor is null or empty.
     */
    private String getPathFromUri(Uri uri, String where) {
        String path = null;

        Cursor cursor = getActivity().getContentResolver()
            .query(uri, null, where, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(idx);
            }
            cursor.close();
        }
        return path;
    }


    /**
     * 查询最新的图片
     *
     * @param context
     * @return 最新图片的修改时间和路径，没有时为null
     */
    private Pair<Long, String> findLatestImage(Context context) {
        try {
            String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
            String SCREENSHOT_BUCKET_NAME = getScreenshotDirectory();

            hashLowerCase(CAMERA_IMAGE_BUCKET_NAME);
            // Only the screenshot bucket id is used, in the second query's selection.
            String SCREENSHOT_BUCKET_ID = hashLowerCase(SCREENSHOT_BUCKET_NAME);


            final String[] PROJECTION_BUCKET = {MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_MODIFIED};

            final String SELECTION_BUCKET = MediaStore.Images.Media.BUCKET_ID + " = ?";
            final String[] SELECTION_BUCKET_ARGS = {
                SCREENSHOT_BUCKET_ID
            };

            Pair<Long, String> cameraFile = null;
            Pair<Long, String> screenshotFile = null;

            // The first query takes every JPEG or PNG in external images, newest modification
            // first, from any folder. Its first row becomes cameraFile.
            String where = MediaStore.Images.ImageColumns.MIME_TYPE + "=\"image/jpeg\""
                + " or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=\"image/png\"";
            String order = MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc";
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                where, null, order);
            if (cursor != null && cursor.moveToFirst()) {
                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cameraFile = new Pair<>(date, data);
            }
            if (cursor != null) {
                cursor.close();
            }


            // The second query is limited to the screenshot bucket and keeps only the path and
            // modification time. Its newest row becomes screenshotFile.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION_BUCKET,
                SELECTION_BUCKET,
                SELECTION_BUCKET_ARGS,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    screenshotFile = new Pair<>(date, data);
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }


            // The newer file wins and a tie goes to the screenshot. For example, times 1000 vs
            // 1000 return screenshotFile, and 1001 vs 1000 return cameraFile.
            if (cameraFile != null && screenshotFile != null) {
                if (cameraFile.first > screenshotFile.first) {
                    return cameraFile;
                }
                return screenshotFile;
            } else if (cameraFile != null && screenshotFile == null) {
                return cameraFile;
            } else if (cameraFile == null && screenshotFile != null) {
                return screenshotFile;
            }
        } catch (Exception e) {
            // 忽略
        }
        // Reached when neither query found a row or any step threw.
        return null;
    }

    /**
     * On API 19 and above the KitKat path helper resolves the uri. Older releases use the legacy
     * helper.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4以上
            return ImageUtils.getImagePathKitKat(context, uri);
        } else {
            return ImageUtils.getImagePathLegacy(context, uri);
        }
    }


    /**
     * Uses DCIM/Screenshots when that folder exists. Otherwise it returns Pictures/Screenshots
     * without checking that it exists.
     */
    public static String getScreenshotDirectory() {
        String ret = Environment.getExternalStorageDirectory().toString() + "/DCIM/Screenshots";
        if (!new File(ret).exists()) {
            ret = Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots";
        }
        return ret;
    }

    /**
     * Undoes showLoadingState: it re-enables close, shutter and album, and hides all three
     * overlays.
     */
    private void resetToReady() {
        closeButton.setEnabled(true);
        shutterButton.setEnabled(true);
        albumThumb.setEnabled(true);

        loadingLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }


    /**
     * Empty by default and replaced by the intent extra "ocr_re_data" when present. Only the
     * camera path forwards it to the preview; the album path does not.
     */
    private String ocrResultData = "";

    /**
     * Must run after initViews, because it writes to tipView, countText and the overlay layouts.
     */
    private void initData() {
        tipView.setText(getString(R.string.ocr_button_recognize_text));

        // updateCountVisibility has already shown or hidden countText. Its result says whether the
        // hint text should be filled.
        if (updateCountVisibility()) {
            showCountHint();
        }
        if (getActivity().getIntent().getStringExtra("ocr_re_data") != null) {
            ocrResultData = getActivity().getIntent().getStringExtra("ocr_re_data");
        }

        // 更新UI显示
        if (OcrSettings.isPending()) {
            OcrSettings.setPending(false);
            showLoadingState();
        } else {
            resetToReady();
        }

        // Shop extras are copied only when present. Otherwise the fields stay null and are
        // forwarded as null.
        if (getActivity().getIntent().getSerializableExtra(BundleKeys.SHOP_INFO) != null) {
            shopInfo = (ShopListInMapModel) getActivity().getIntent().getSerializableExtra(BundleKeys.SHOP_INFO);
        }
        if (getActivity().getIntent().getSerializableExtra(BundleKeys.SECOND_SHOP_INFO) != null) {
            secondShopInfo = (ShopListInMapModel) getActivity().getIntent()
                .getSerializableExtra(BundleKeys.SECOND_SHOP_INFO);
        }
        restartCameraPreview();
    }

    private void initViews(View view) {

        cameraView = (CameraSurfaceView) view.findViewById(R.id.camera_surface_view);
        // Mirrors the preview state into isPreviewing and notifies the host. The cast requires the
        // host activity to be a SendOrderActivity.
        cameraView.setOnPreviewStateListener(new CameraSurfaceView.OnPreviewStateListener() {
            @Override
            public void onPreviewStateChanged(boolean previewing) {
                if (previewing) {
                    CameraFragment.this.isPreviewing = true;
                    ((SendOrderActivity) getActivity()).onPreviewStarted();
                } else {
                    CameraFragment.this.isPreviewing = false;
                    ((SendOrderActivity) getActivity()).onPreviewStopped();
                }
            }
        });
        // The camera is closed right after setup. Opening is left to startCamera, called from
        // setUserVisibleHint or onResume.
        cameraView.closeCamera();

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        toggleText = (TextView) view.findViewById(R.id.tv_toggle);

        toggleText.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        shutterButton = (ImageView) view.findViewById(R.id.iv_shutter);
        shutterButton.setOnClickListener(this);

        albumThumb = (ImageView) view.findViewById(R.id.iv_album);
        albumThumb.setOnClickListener(this);

        maskLayout = (LinearLayout) view.findViewById(R.id.ll_mask);
        maskView = (OcrMaskView) view.findViewById(R.id.ocr_mask_view);
        tipView = (TextView) view.findViewById(R.id.tv_tip);

        maskLayout.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        maskView.setOnClickListener(this);
        tipView.setOnClickListener(this);

        ocrButton = (Button) view.findViewById(R.id.btn_ocr);
        ocrButton.setOnClickListener(this);

        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading);
        retryButton = (Button) view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        resultLayout = (RelativeLayout) view.findViewById(R.id.rl_result);
        resetButton = (Button) view.findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rl_error);

        // Each findLatestImage call runs both MediaStore queries, and this block may call it three
        // times. The thumbnail gets 6dp padding and an image only when the newest image has a
        // path.
        if (findLatestImage(getActivity()) != null && findLatestImage(getActivity()).second != null) {
            albumThumb.setPadding(ActivityHelper.dp2px(6.0F), ActivityHelper.dp2px(6.0F),
                ActivityHelper.dp2px(6.0F), ActivityHelper.dp2px(6.0F));
            new ImageLoaderRequest().loadImage(getActivity(), findLatestImage(getActivity()).second, albumThumb,
                THUMB_RADIUS);//加载图片
        }

        // Registering listeners on the overlays makes them clickable, so taps on them are consumed
        // by the empty branches in onClick.
        loadingLayout.setOnClickListener(this);
        resultLayout.setOnClickListener(this);
        errorLayout.setOnClickListener(this);

        cancelLayout = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        shootLayout = (RelativeLayout) view.findViewById(R.id.rl_shoot);
        albumLayout = (RelativeLayout) view.findViewById(R.id.rl_album);
        cancelLayout.setOnClickListener(this);
        shootLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);

        helpText = (TextView) view.findViewById(R.id.tv_toggle);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        countText = (TextView) view.findViewById(R.id.tv_count);
    }

    /**
     * Stops the running preview. Does nothing before cameraView is bound.
     */
    private void pausePreview() {
        if (cameraView != null) {
            cameraView.setPreviewEnabled(true);
            cameraView.stopPreview();
        }
    }

    /**
     * Appends the account service's count text to the hint string. countText is left unchanged
     * when that text is null or empty.
     */
    private void showCountHint() {
        if (!TextUtils.isEmpty(ModuleManager.getAccountService().getOcrCountText())) {
            countText.setText(getString(R.string.ocr_ok_count_hint)
                + ModuleManager.getAccountService().getOcrCountText());
        }
    }

    private void openModuleEntry() {
        ModuleManager.getWebService().openOcrModule();
    }

    /**
     * Disables close, shutter and album, and shows only the loading overlay. resetToReady reverses
     * it.
     */
    private void showLoadingState() {
        closeButton.setEnabled(false);
        shutterButton.setEnabled(false);
        albumThumb.setEnabled(false);
        loadingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

    }

    /**
     * Shows only the result overlay and leaves the buttons' enabled state as it was.
     */
    private void showReviewState() {

        loadingLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    // 数量大于1时才显示数量提示
    private boolean updateCountVisibility() {
        Integer count = ModuleManager.getAccountService().getOcrCount();
        // For example, a count of 0 or 1 hides the hint and a count of 2 shows it.
        if (count <= 1) {
            countText.setVisibility(View.GONE);
            return false;
        } else {
            countText.setVisibility(View.VISIBLE);
            return true;
        }
    }


    private void showErrorState() {
        loadingLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 拍摄照片
     */
    private void takePicture() {
        // Inputs are made unclickable first so a second tap cannot start another capture.
        // onActivityResult or onResume makes them clickable again.
        cameraView.setEnabled(false);
        cameraView.setClickable(false);
        albumThumb.setClickable(false);
        shutterButton.setClickable(false);
        closeButton.setClickable(false);
        isPictureTaking = true;
        cameraView.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] jpeg, final Camera camera) {
                // Decoding, saving and launching run on handler2's thread rather than inside the
                // camera callback.
                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap photo = null;
                            // A null JPEG leaves photo null, so nothing is saved or launched and
                            // the controls stay locked until onResume.
                            if (jpeg != null) {
                                photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                                // The preview callback is cleared and the preview stopped before
                                // the frame is processed.
                                camera.setPreviewCallback(null);
                                camera.stopPreview();
                            }

                            if (photo != null) {
                                // Passes the bitmap through ImageProcessor's rotation with angle
                                // 0, then compresses it and writes it to a file. Only the saved
                                // path is forwarded, so the bitmap is recycled afterwards.
                                photo = ImageProcessor.getInstance().rotate(
                                    0, photo);
                                photo = BitmapUtils.compress(photo);
                                String imagePath = BitmapUtils.saveToFile(activity, photo);
                                if (!photo.isRecycled()) {
                                    photo.recycle();
                                }
                                Intent intent = new Intent(getActivity(),
                                    PreviewOcrPhotoActivity.class);
                                intent.putExtra(PHOTO_PATH, imagePath);
                                intent.putExtra(PHOTO_TYPE, TYPE_CAMERA);
                                intent.putExtra("ocr_re_data", ocrResultData);
                                intent.putExtra(BundleKeys.SHOP_INFO,
                                    shopInfo);
                                intent.putExtra(BundleKeys.SECOND_SHOP_INFO,
                                    secondShopInfo);
                                intent.putExtra(BundleKeys.EXTRA_FLAG,
                                    getActivity().getIntent().getBooleanExtra(BundleKeys.EXTRA_FLAG, false));

                                // The preview's result comes back to onActivityResult under 1105.
                                startActivityForResult(intent, 1105);
                            }
                        } catch (Exception e) {
                            // Any failure is only logged, and no preview screen opens.
                            LogManager.getInstance().logError("sendorder", "cameraerror", "msg==" + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Follows the last state reported by the preview listener: it restarts if previewing,
     * otherwise it pauses.
     */
    public void refreshPreview() {
        if (isPreviewing) {
            restartCameraPreview();
        } else {
            pausePreview();
        }
    }

    public void resetPreview() {
        if (cameraView != null) {
            cameraView.setPreviewEnabled(true);
            restartCameraPreview();
        }
    }

    public void openAlbum() {
        albumThumb.setClickable(false);
        shutterButton.setClickable(false);
        closeButton.setClickable(false);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1106);
    }

    /**
     * Clears the view's preview flag. unlockCameraPreview and restartCameraPreview set it again.
     */
    public void lockCameraPreview() {
        if (cameraView != null) {
            cameraView.setPreviewEnabled(false);
        }
    }

    /**
     * Rotates by degree, then, for the front camera, flips horizontally. For example, a front
     * camera at 270 is rotated 270 and then mirrored. Returns a new bitmap and leaves the input as
     * it is.
     */
    public Bitmap mirrorAndRotate(int id, int degree, Bitmap b) {
        Matrix m = new Matrix();
        m.postRotate(degree);
        if (id == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            m.postScale(-1, 1);   //镜像水平翻转
        }
        Bitmap bmp2 = Bitmap
            .createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);

        return bmp2;
    }

    /**
     * Reads the sensor orientation of camera id and applies it through mirrorAndRotate.
     */
    public Bitmap correctCameraOrientation(int id, Bitmap input) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(id, info);

        //旋转矩阵
        return mirrorAndRotate(id, info.orientation, input);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controls are unlocked for every request and result, so a cancelled capture or pick
        // does not leave them disabled.
        albumThumb.setClickable(true);
        shutterButton.setClickable(true);
        closeButton.setClickable(true);
        isPictureTaking = false;
        // A successful preview result is copied to the host activity, which is not finished here.
        // When ocr_result is true, the result is set only if ocr_data parses as an OcrInfoModel;
        // otherwise no result is set.
        if (requestCode == 1105 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            boolean ocrResult = data.getBooleanExtra("ocr_result", false);
            if (ocrResult) {
                String ocr = data.getStringExtra("ocr_data");
                OcrInfoModel ocrInfo = (OcrInfoModel) JsonUtils.fromJson(ocr, OcrInfoModel.class);
                if (ocrInfo != null) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                }
            } else {
                getActivity().setResult(Activity.RESULT_OK, data);
            }
        } else if (requestCode == 1106 && resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = data.getData();
                if (uri != null) {
                    String imagePath = getRealPathFromUri(getActivity(), uri);
                    Intent intent = new Intent(getActivity(), PreviewOcrPhotoActivity.class);
                    intent.putExtra(PHOTO_PATH, imagePath);
                    intent.putExtra(PHOTO_TYPE, TYPE_ALBUM);
                    intent.putExtra(BundleKeys.SHOP_INFO, shopInfo);
                    intent.putExtra(BundleKeys.SECOND_SHOP_INFO, secondShopInfo);
                    intent.putExtra(BundleKeys.EXTRA_FLAG,
                        getActivity().getIntent().getBooleanExtra(BundleKeys.EXTRA_FLAG, false));

                    startActivityForResult(intent, 1105);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Empty branches handle taps on the mask, tip and overlays so those views do nothing.
        int id = v.getId();
        if (id == R.id.rl_cancel || id == R.id.iv_close) {
            //点击取消
            TrackUtils.trackClick("ocr_page", "ocr_page_cancel");
            getActivity().finish();//关闭界面
        } else if (id == R.id.iv_shutter || id == R.id.rl_shoot) {
            TrackUtils.trackClick("ocr_page", "ocr_page_shot");
            takePicture();
        } else if (id == R.id.rl_album || id == R.id.iv_album) {
            TrackUtils.trackClick("ocr_page", "ocr_page_album");
            requestStoragePermission();
        } else if (id == R.id.camera_surface_view) {
            // A tap on the preview surface triggers autofocus.
            cameraView.autoFocus();
        } else if (id == R.id.ll_mask) {
        } else if (id == R.id.ocr_mask_view) {
        } else if (id == R.id.tv_tip) {
        } else if (id == R.id.btn_ocr) {
            showReviewState();
        } else if (id == R.id.btn_retry) {
            showErrorState();
        } else if (id == R.id.btn_reset) {
            resetToReady();
        } else if (id == R.id.tv_toggle) {
            openModuleEntry();
        } else if (id == R.id.rl_loading) {
        } else if (id == R.id.rl_result) {
        } else if (id == R.id.rl_error) {
        } else if (id == R.id.iv_back) {
            TrackUtils.trackClick("ocr_page", "ocr_page_back");
            getActivity().finish();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: inflate, bind, look up and wire views in initViews, then fill state
        // in initData.
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, view);

        initViews(view);

        initData();

        return view;

    }

    @Override
    public void onDestroy() {
        // Drops any queued capture work so it cannot run after the fragment is destroyed.
        handler2.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The camera view is torn down before the fragment's view is released.
        if (cameraView != null) {//销毁camera
            cameraView.destroy();
        }
        super.onDestroyView();

    }

    /**
     * Re-enables the controls locked by takePicture or openAlbum. The camera reopens only when the
     * fragment was last marked user-visible.
     */
    @Override
    public void onResume() {
        TrackUtils.onPageResume(activity);
        TrackUtils.setPageName(activity, "ocr_page");
        cameraView.setEnabled(true);
        cameraView.setClickable(true);
        albumThumb.setClickable(true);
        shutterButton.setClickable(true);
        closeButton.setClickable(true);
        isPictureTaking = false;
        if (userVisible) {//UI可见的时候才打开camera
            startCamera();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        TrackUtils.onPageStop(activity);
    }


    /**
     * Opens the camera through the view. Does nothing before onCreateView.
     */
    public void startCamera() {
        if (cameraView != null) {
            cameraView.openCamera(getActivity());
        }
    }

    /**
     * Can arrive before onCreateView, when startCamera does nothing. The stored flag then lets
     * onResume open the camera. Becoming invisible releases it.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        userVisible = visible;
        if (visible) {
            startCamera();
        } else {
            releaseCamera();
        }
    }

    /**
     * Counterpart of lockCameraPreview: it sets the preview flag back without starting a preview.
     */
    public void unlockCameraPreview() {
        cameraView.setPreviewEnabled(true);
    }

    /**
     * Closes the camera. Does nothing when no view is bound.
     */
    public void releaseCamera() {
        if (cameraView != null) {
            cameraView.closeCamera();
        }
    }
}
