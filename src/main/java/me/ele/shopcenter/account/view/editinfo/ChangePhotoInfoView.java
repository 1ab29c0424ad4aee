/*
 * Shows one verification photo from a PTVerifyImageModel item and lets the user replace it with a
 * new photo from the camera or the album. setImg fills in the title, the image and the retake
 * label from the model. A click opens a bottom sheet that requests the needed permission, then
 * launches the camera or the picker through the host activity. The host must forward its
 * onActivityResult to handleActivityResult, which shows the chosen file and passes it to
 * processAndSaveImage. That method re-encodes the file on a worker thread and posts
 * setChangedValue back to the UI thread, and isProcessing stays true until the copy is written or
 * the work fails.
 */
package me.ele.shopcenter.account.view.editinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.lifecycle2.BaseActivity2;

import app.resources.ColorIds;
import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.image.ImageUtil;

import java.io.File;
import java.util.List;

import me.ele.shopcenter.account.R2;
import me.ele.shopcenter.account.activity.PhotoPreViewActivity;
import me.ele.shopcenter.account.model.PTVerifyImageModel;
import me.ele.shopcenter.account.model.local.ImageInfo;
import me.ele.shopcenter.base.utils.CommonUtils;
import app.util10.PermissionUtils2;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.UiThreadUtil;
import me.ele.util.PermissionUtil;

import permission.PermissionInfoHelper;
import permission.PermissionRequests;

import p.r.o.x.y.PrivacyApi;

/**
 * 描述: 修改图片
 */
public class ChangePhotoInfoView extends RelativeLayout {
    private static final String TAG = ChangePhotoInfoView.class.getSimpleName();
    @BindView(R2.id.tv_take_again)
    TextView mTvTakeAgain;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.iv_content)
    ImageView mIvContent;
    @BindView(R2.id.ll_add_img)
    LinearLayout mLlAddImg;
    @BindView(R2.id.rl_take_photo)
    RelativeLayout mRlTakePhoto;
    @BindView(R2.id.demo_photo)
    TextView demoPhoto;
    @BindView(R2.id.iv_content_bg)
    ImageView mIvContentBg;
    @BindView(R2.id.change_photo_title)
    TextView changePhotoTitle;

    /**
     * Path of the re-encoded copy written by processAndSaveImage; it stays null until the first
     * copy finishes, and getChangePath turns that into "".
     */
    private String changedPath;
    /**
     * Host activity taken from the constructor context; every intent is launched through it, so
     * results arrive at the host and not at this view.
     */
    private Activity activity;
    /**
     * The addition binds before the mask, and getId() is read while the object is still being
     * constructed, before any id a caller sets later, so these codes do not follow setId; the
     * setters at the end can assign distinct codes when several rows share one host.
     */
    private int requestCodeAlbum = 1014 + this.getId() & 0x10063;
    private int requestCodeTakePhoto = 1015 + this.getId() & 0x100c7;
    private int requestCodeTakeAgain = 1016 + this.getId() & 0x1012b;
    /**
     * Model shown by this view; it stays null until setImg, and getOriginPath then yields "".
     */
    private PTVerifyImageModel.PTVerifyImageItemModel imageItemModel;
    /**
     * Absolute path the camera was told to write to; the camera branch of handleActivityResult
     * reads it back because that result carries no file.
     */
    private String captureFilePath;
    /**
     * Set to true on the calling thread when processing starts, and cleared on the worker thread
     * on every exit path.
     */
    private boolean isProcessing = false;

    public ChangePhotoInfoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The context is cast to BaseActivity2, so this view can only be built inside that
        // activity type; inflating with this view as root attaches the layout before ButterKnife
        // binds the fields.
        View v1 = View.inflate(activity = (BaseActivity2) context, LayoutIds.ac_view_change_photo, this);
        ButterKnife.bind(v1);
        initListeners();
    }

    private void initListeners() {
        mLlAddImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });

        mTvTakeAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });

        // The whole photo area forwards its click to the add button, so both open the same
        // selection sheet.
        mRlTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlAddImg.performClick();
            }
        });

        changePhotoTitle.setBackgroundColor(ResourceUtils.getColor(ColorIds.black_f5));
        changePhotoTitle.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
    }

    /**
     * The retake label changes only when the new path differs from the origin URL; a copy always
     * gets a fresh local path, so it normally differs, including when no model is set and the
     * origin path is "".
     */
    private void setChangedValue(String changedPath) {
        this.changedPath = changedPath;
        if (!this.getOriginPath().equals(changedPath)) {
            setTakeAgainText("重拍");
            setTakeAgainBackground(ResourceUtils.getColor(ColorIds.color_black_30));
        }
    }

    private void showSelectDialog() {
        final Dialog selectDialog = new Dialog(activity, DialogStyles.bottom_dialog);

        View view1 = View.inflate(activity, LayoutIds.base_dialog_take_photo_select, null);
        selectDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectDialog.setContentView(view1);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        // This is called after show(): width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so
        // the sheet spans the bottom of the screen.
        selectDialog.getWindow().setLayout(-1, -2);


        TextView mTvTakePhoto = (TextView) view1.findViewById(ViewIds.tv_take_photo);
        TextView mTvAlbum = (TextView) view1.findViewById(ViewIds.tv_album);
        TextView mTvCancel = (TextView) view1.findViewById(ViewIds.tv_cancel);


        mTvTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission flow may finish later; the sheet is dismissed straight away
                // either way.
                takePhotoWithPermission();
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
            }
        });


        //相册选择
        mTvAlbum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromAlbumWithPermission();
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
            }
        });

        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
            }
        });

    }

    private void takePhotoWithPermission() {

        // Below Android 6.0, or when the permission is already held, the camera starts directly;
        // otherwise startCamera runs only from onGranted.
        if (PermissionUtil.isAboveAndroid60() && !PermissionUtils2.hasCameraPermission(activity)) {
            PermissionRequests
                    .with((FragmentActivity) activity).setPermissionInfo(PermissionInfoHelper
                    .getPermissionInfo(Manifest.permission.CAMERA)
            ).permissions(Manifest.permission.CAMERA)
                    .setListener(new PermissionRequests.CombinedListener() {
                        @Override
                        public void onGranted() {
                            startCamera();
                        }

                        // A plain denial does nothing, and the user can tap again.
                        @Override
                        public void onDenied(@NonNull List<String> permissions) {

                        }

                        @Override
                        public void onForeverDenied(@NonNull List<String> denied) {
                            // On permanent denial, PermissionUtils2 is asked again with its
                            // CAMERA_PERMISSIONS set.
                            PermissionUtils2.requestCameraPermission(activity, PermissionUtils2.CAMERA_PERMISSIONS);
                        }

                    }).then().start();
        } else {
            startCamera();
        }
    }

    private void pickFromAlbumWithPermission() {

        // Album access checks the storage permission and requests WRITE_EXTERNAL_STORAGE,
        // following the same steps as takePhotoWithPermission.
        if (PermissionUtil.isAboveAndroid60() && !PermissionUtils2.hasStoragePermission(activity)) {
            PermissionRequests.with((FragmentActivity) activity)
                    .setPermissionInfo(PermissionInfoHelper.getPermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setListener(new PermissionRequests.CombinedListener() {
                        @Override
                        public void onGranted() {
                            startAlbumPicker();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions) {

                        }

                        @Override
                        public void onForeverDenied(@NonNull List<String> denied) {
                            PermissionUtils2.requestStoragePermission(ChangePhotoInfoView.this.getContext(), PermissionUtils2.STORAGE_PERMISSIONS);
                        }

                    }).then().start();
        } else {
            startAlbumPicker();
        }
    }

    private void startCamera() {

        // Each launcher starts only when external storage is mounted, since the capture file and
        // the copies live under getExternalFilesDir.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent openCameraIntent = new Intent();
            openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(getImageCachePath());
            captureFilePath = file.getAbsolutePath();
            // The authority string must match a FileProvider declared for the app; the camera app
            // is given a content URI instead of a raw file path.
            Uri uri = FileProvider.getUriForFile(getContext(), "me.ele.shopcenter.fileprovider", file);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            //授予相机应用读写输出文件的权限
            openCameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // If no activity can handle the capture intent, it is not sent and an error is
            // reported instead.
            if (openCameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(openCameraIntent, requestCodeTakePhoto);
            } else {
                CommonUtils.reportError("相机启动失败");
            }
        } else {
            CommonUtils.reportError("SD卡不可用");
        }
    }

    private void startAlbumPicker() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, requestCodeAlbum);

        } else {
            CommonUtils.reportError("SD卡不可用");
        }
    }

    public String getChangePath() {
        if (TextUtils.isEmpty(changedPath)) {
            return "";
        }
        return changedPath;
    }

    public String getOriginPath() {
        if (imageItemModel != null && !CommonUtils.isTextEmpty(imageItemModel.getOriginValue().getUrl())) {
            return imageItemModel.getOriginValue().getUrl();
        } else {
            return "";
        }
    }

    /**
     * The host must call this for every result; the album and camera branches exclude each other,
     * but the retake check stands apart and is tested on every call.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // An album result is a content URI; its DATA column is read to get a file path that Glide
        // and the decoder can load.
        if (requestCode == requestCodeAlbum && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                //选择本地照片
                Cursor cursor = PrivacyApi.query(activity.getContentResolver(), uri, proj, null, null, null);
                if (cursor == null) {
                    CommonUtils.reportError("图片损坏，请重新选择");
                    return;
                }
                // On an empty cursor, moveToFirst returns false and getString throws, and the
                // catch below reports the same broken-image message.
                cursor.moveToFirst();
                final String imgPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                if (TextUtils.isEmpty(imgPath)) {
                    CommonUtils.reportError("图片损坏，请重新选择");
                    return;
                }
                // Memory and disk caching are skipped, so a reused path always shows the file's
                // current contents.
                Glide.with(activity).load(imgPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvContent);
                processAndSaveImage(imgPath);
            } catch (Throwable e) {
                CommonUtils.reportError("图片损坏，请重新选择");
                return;
            }
        } else if (requestCode == requestCodeTakePhoto && resultCode == Activity.RESULT_OK) {
            // The camera branch does not check data, because the output location is the
            // captureFilePath set in startCamera.
            Glide.with(activity).load(captureFilePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvContent);
            processAndSaveImage(captureFilePath);
        }
        // Result code 105 from the activity launched with requestCodeTakeAgain (the preview opened
        // in setImagePath) reopens the selection sheet.
        if (requestCodeTakeAgain == requestCode && resultCode == 105) {
            //重拍
            showSelectDialog();
        }
    }

    /**
     * An empty path is still loaded and still gets the preview listener; only the retake label and
     * the background overlay stay hidden.
     */
    public void setImagePath(final String imagePath) {
        if (!CommonUtils.isTextEmpty(imagePath)) {
            mTvTakeAgain.setVisibility(View.VISIBLE);
            mIvContentBg.setVisibility(View.VISIBLE);
        }

        Glide.with(activity).load(imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvContent);
        mIvContent.setClickable(true);
        if (mIvContent.isClickable()) {
            mIvContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview is launched with requestCodeTakeAgain, so its result reaches the
                    // retake check in handleActivityResult.
                    Intent intent = new Intent(activity, PhotoPreViewActivity.class);
                    intent.putExtra("imgPath", imagePath);
                    activity.startActivityForResult(intent, requestCodeTakeAgain);
                }
            });
        }
    }

    /**
     * An edit-after value takes priority, and one with an empty URL marks the row as needing a new
     * upload; without it, the changing or origin value is shown, and the hasProblem flag chooses
     * between the re-upload label and the retake label.
     */
    public void setImg(PTVerifyImageModel.PTVerifyImageItemModel model) {
        this.imageItemModel = model;
        if (model != null) {
            setChangePhotoTitle(model.getTitle());

            if (model.getEditAfterValue() != null) {
                if (!CommonUtils.isTextEmpty(model.getEditAfterValue().getUrl())) {
                    setImagePath(model.getEditAfterValue().getUrl());
                    setTakeAgainBackground(ResourceUtils.getColor(ColorIds.color_black_30));
                    setTakeAgainText("重拍");
                } else {
                    setTakeAgainBackground(ResourceUtils.getColor(ColorIds.red_55E84827));
                    setTakeAgainText("需重新上传");
                }
            } else {
                ImageInfo info;
                // When isNeedDisplayChanging is true, the pending changed image is shown instead
                // of the original.
                if (model.isNeedDisplayChanging()) {
                    info = model.getChangingValue();
                } else {
                    info = model.getOriginValue();
                }

                if (!CommonUtils.isTextEmpty(info.getUrl())) {
                    setImagePath(info.getUrl());
                }

                if (imageItemModel.isHasProblem()) {
                    setTakeAgainBackground(ResourceUtils.getColor(ColorIds.red_55E84827));
                    setTakeAgainText("需重新上传");
                } else {
                    setTakeAgainBackground(ResourceUtils.getColor(ColorIds.color_black_30));
                    setTakeAgainText("重拍");
                }
            }
        }
    }

    /**
     * Used for camera output; the millisecond timestamp gives each capture its own file.
     */
    private String getImageCachePath() {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator
                + System.currentTimeMillis()
                + "image_temp.jpg";
    }

    /**
     * The name differs from getImageCachePath only by the underscore, so a copy never overwrites
     * the capture it came from, even within the same millisecond: "…/1234image_temp.jpg" versus
     * "…/1234_image_temp.jpg".
     */
    private String getImageCachePathWithTimestamp() {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator
                + System.currentTimeMillis() + "_image_temp.jpg";
    }

    /**
     * 处理并保存图片到外部存储（在子线程中执行）
     *
     * @param imagePath 图片路径
     */
    private void processAndSaveImage(final String imagePath) {
        // Set before the thread starts, so a caller that checks isProcessing right after
        // handleActivityResult already sees true.
        isProcessing = true;

        // 在子线程中处理图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Decoding runs off the UI thread, and a null bitmap is reported as a broken
                    // image.
                    Bitmap bitmap = ImageUtil.decodeSampledBitmap(activity, imagePath);
                    if (bitmap == null) {
                        isProcessing = false;
                        UiThreadUtil.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.reportError("图片损坏，请重新选择");
                            }
                        });
                        return;
                    }

                    final String path = getImageCachePathWithTimestamp();

                    // The bitmap is written to a new file with the arguments 100 and 3072 passed
                    // to ImageUtil; this copy, not the source file, becomes changedPath.
                    ImageUtil.compressBitmapToPath(bitmap, path, 100, 3072);

                    // 回收原始bitmap
                    bitmap.recycle();

                    // 在主线程中更新UI
                    isProcessing = false;
                    // The bitmap is recycled once it has been written; setChangedValue is posted
                    // to the UI thread because it updates views.
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            setChangedValue(path);
                        }
                    });
                } catch (Throwable e) {
                    isProcessing = false;
                    // On any failure, changedPath keeps its previous value, so getChangePath still
                    // returns the last good copy or "".
                    CommonUtils.reportError("图片损坏，请重新选择");
                }
            }
        }).start();
    }

    private void setTakeAgainBackground(int resId) {
        mTvTakeAgain.setBackgroundColor(resId);

    }

    private void setTakeAgainText(String text) {
        mTvTakeAgain.setText(text);
    }

    private void setChangePhotoTitle(String title) {
        changePhotoTitle.setText(title);
    }

    public PTVerifyImageModel.PTVerifyImageItemModel getImageItemModel() {
        return imageItemModel;
    }

    /**
     * Builds the id as a String from the model key, so setImg must have been given a model first.
     */
    public String getPhotoId() {
        return "" + imageItemModel.getKey();
    }

    /**
     * 检查照片是否正在处理中
     *
     * @return true表示正在处理，false表示处理完成
     */
    public boolean isProcessing() {
        // Hosts can check this before reading getChangePath, which still returns the previous
        // value while a copy is being made.
        return isProcessing;
    }

    /**
     * Each setter replaces a default request code; call them before any picker is launched,
     * because handleActivityResult compares against the current values.
     */
    public void setRequestCode_ACTION_PICK_ALBUM(int requestCode_ACTION_PICK_ALBUM) {
        requestCodeAlbum = requestCode_ACTION_PICK_ALBUM;
    }

    public void setRequestCode_ACTION_PICK(int requestCode_ACTION_PICK) {
        requestCodeTakePhoto = requestCode_ACTION_PICK;
    }

    public void setRequestCode_TAKE_AGAIN(int requestCode_TAKE_AGAIN) {
        requestCodeTakeAgain = requestCode_TAKE_AGAIN;
    }
}
