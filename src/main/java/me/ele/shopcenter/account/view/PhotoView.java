/*
 * A form field that lets the user attach one photo, taken with the camera or picked from the
 * gallery, and reports a local file path for it. Taps on the field or the retake button open a
 * bottom dialog. The chosen source starts only after any runtime permission is granted, and it is
 * launched through the host activity. That activity must pass its results back through
 * onActivityResult. The picked image is shown at once, then decoded and compressed on a background
 * thread, and the compressed copy's path replaces imagePath. Callers read the path with
 * getImgPath, and setImg or setImagePath preload an existing image.
 */
package me.ele.shopcenter.account.view;

import me.ele.shopcenter.account.R2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.lifecycle2.BaseActivity2;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.image.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.activity.PhotoPreViewActivity;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import app.util10.PermissionUtils2;
import me.ele.shopcenter.base.utils.UiThreadUtil;
import me.ele.util.PermissionUtil;

import permission.PermissionInfoHelper;
import permission.PermissionRequests;

import p.r.o.x.y.PrivacyApi;

/**
 * Views are bound by ButterKnife from the layout inflated in initView. Request codes are matched
 * against the host activity's results, so each instance on one screen needs its own codes.
 */
public class PhotoView extends RelativeLayout {

    @BindView(R2.id.tv_take_again)
    TextView mTvTakeAgain;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.iv_content_bg)
    ImageView mIvContentBg;
    @BindView(R2.id.rl_take_photo)
    RelativeLayout mRlTakePhoto;
    @BindView(R2.id.iv_content)
    ImageView mIvContent;
    @BindView(R2.id.ll_add_img)
    LinearLayout mLlAddImg;

    private static final String TAG = PhotoView.class.getSimpleName();
    /**
     * Addition binds tighter than the mask, so the id is offset first and then masked; for example
     * an id of -1 gives 1013 & 0x10063 = 97. The result only keeps bits of the mask, so it is
     * never negative. getId() runs after the superclass constructor has read the attributes.
     */
    private int albumRequestCode = getId() + 1014 & 0x10063;
    private int pickRequestCode = getId() + 1015 & 0x100c7;
    private int takeAgainRequestCode = getId() + 1016 & 0x1012b;
    /**
     * Set once in initView from the constructor's context; every launch, dialog and Glide call
     * goes through it.
     */
    private Activity activity;
    /**
     * Path handed out by getImgPath. It first points at the picked or captured file, then at its
     * compressed copy once the background work ends.
     */
    private String imagePath;
    /**
     * Remembered before the camera starts, because the camera result intent carries no path for an
     * EXTRA_OUTPUT capture.
     */
    private String cameraImagePath;
    private boolean pending = false;

    ArrayList<String> pathList = new ArrayList<>();
    ArrayList<Integer> codeList = new ArrayList<>();

    /**
     * Only the XML inflation constructor exists, and the context must be a BaseActivity2 (see
     * initView).
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Below Android 6.0, or when the permission is already held, the camera opens at once.
     * Otherwise it opens only from onGranted. A plain denial does nothing, and a permanent denial
     * points the user to the settings dialog.
     */
    private void takePhotoWithPermission() {
        if (PermissionUtil.isAboveAndroid60()) {
            if (!PermissionUtils2.hasCameraPermission(activity)) {
                // The permission helper needs a FragmentActivity, so the host must be one or this
                // cast throws.
                PermissionRequests.with((FragmentActivity) activity)
                        .setPermissionInfo(PermissionInfoHelper.getPermissionInfo(Manifest.permission.CAMERA))
                        .permissions(Manifest.permission.CAMERA)
                        .setListener(new PermissionRequests.CombinedListener() {
                            @Override
                            public void onGranted() {
                                openCamera();
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissions) {

                            }

                            @Override
                            public void onForeverDenied(@NonNull List<String> permissions) {
                                PermissionUtils2.showPermissionSettingDialog(activity, PermissionUtils2.CAMERA_TIP);
                            }
                        }).then().start();
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * Same flow as the camera, gated on the storage permission. On a permanent denial only a tip
     * is shown, not a settings dialog.
     */
    private void pickAlbumWithPermission() {
        if (PermissionUtil.isAboveAndroid60()) {
            if (!PermissionUtils2.hasStoragePermission(activity)) {
                PermissionRequests.with((FragmentActivity) activity)
                        .setPermissionInfo(PermissionInfoHelper.getPermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setListener(new PermissionRequests.CombinedListener() {
                            @Override
                            public void onGranted() {
                                openAlbum();
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissions) {

                            }

                            @Override
                            public void onForeverDenied(@NonNull List<String> permissions) {
                                PermissionUtils2.showPermissionDeniedTip(getContext(), PermissionUtils2.STORAGE_TIP);
                            }
                        }).then().start();
            } else {
                openAlbum();
            }
        } else {
            openAlbum();
        }
    }

    private void initView(Context context) {
        // The cast throws ClassCastException unless the view is inflated with a BaseActivity2
        // context.
        activity = (BaseActivity2) context;
        // Inflates into this layout, so the bound views become children of this view before
        // ButterKnife looks them up.
        View inflate = View.inflate(activity, LayoutIds.ac_view_photo, this);
        ButterKnife.bind(inflate);
        bindClickListeners();
    }

    /**
     * Both the add area and the retake label open the same chooser dialog.
     */
    private void bindClickListeners() {
        mLlAddImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });

        mTvTakeAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog();
            }
        });

        mRlTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the photo area is forwarded to the add area, so it follows the
                // same path.
                mLlAddImg.performClick();
            }
        });
    }

    /**
     * The preview is shown at once through setImagePath. The field imagePath changes only when the
     * bitmap arrives, when it is set to a cache file named from the MD5 of the path. Loading the
     * same URL twice writes to the same file. Both caches are skipped so that a file rewritten at
     * the same path is read fresh.
     */
    private void loadImage(final String path){
        setImagePath(path);
        Glide.with(activity)
                .asBitmap()
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Until this callback runs, getImgPath still returns the previous value.
                        imagePath = getUrlImageCachePath(path);
                        ImageUtil.compressBitmapToPath(resource, imagePath, 100, 3072);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * 打开相机，调用系统的拍照功能
     */
    private void openCamera() {
        // The capture file lives in app-specific external storage, so nothing starts unless that
        // storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent takeIntent = new Intent();
            takeIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // A millisecond timestamp in the name gives each capture its own file.
            File tempFile = new File(getImageCachePath());
            cameraImagePath = tempFile.getAbsolutePath();
            // The camera app cannot be handed a raw file path, so it gets a content URI from the
            // app's FileProvider authority, with read and write grants below.
            Uri imageUri = FileProvider.getUriForFile(getContext(), "me.ele.shopcenter.fileprovider", tempFile);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            takeIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Checked first so a device with no camera app reports an error instead of throwing
            // from startActivityForResult.
            if (takeIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(takeIntent, pickRequestCode);
            } else {
                CommonUtils.reportError("相机启动失败");
            }
        } else {
            CommonUtils.reportError("SD卡不可用");
        }
    }

    /**
     * 打开相册，调用系统的相册功能
     */
    private void openAlbum() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Any failure to start the picker, such as no app handling ACTION_PICK, is caught and
            // reported.
            try {
                activity.startActivityForResult(pickIntent, albumRequestCode);
            } catch (Throwable e) {
                CommonUtils.reportError("未找到相册");
            }
        } else {
            CommonUtils.reportError("SD卡不可用");
        }
    }

    /**
     * The host activity must call this from its own onActivityResult. Codes are compared with the
     * current fields, so setters called after a launch change which results are handled. A result
     * for an activity that is gone is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (albumRequestCode == requestCode
                && resultCode == Activity.RESULT_OK && data != null) {
            Uri getuMri = data.getData();
            if (getuMri == null) {
                CommonUtils.reportError("未选择图片，请重新选择！");
                return;
            }
            // The DATA column holds the file system path of the chosen media row.
            String[] keys = {MediaStore.Images.Media.DATA};

            try {
                Cursor cursor = PrivacyApi.query(activity.getContentResolver(), getuMri, keys, null, null, null);
                if (cursor == null) {
                    CommonUtils.reportError("图片损坏，请重新选择");
                    return;
                }
                // Only the first row is read. A query is expected to return exactly one row for
                // the picked URI.
                cursor.moveToFirst();
                imagePath = cursor.getString(cursor.getColumnIndex(keys[0]));
                // Shows the original picked file right away. setImagePath only updates views and
                // does not touch the field.
                setImagePath(imagePath);
                cursor.close();
                if (TextUtils.isEmpty(imagePath)) {
                    CommonUtils.reportError("图片损坏，请重新选择");
                    return;
                }
                // Decoding and compressing run off the UI thread. imagePath is reassigned on the
                // UI thread once the compressed copy is written, so getImgPath returns the picked
                // file's path until then.
                final String sourcePath = imagePath;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ImageUtil.decodeSampledBitmap(activity, sourcePath);
                        if (bitmap == null) {
                            UiThreadUtil.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.reportError("图片损坏，请重新选择");
                                }
                            });
                            return;
                        }
                        // Each compressed copy gets a new timestamped name, so it never overwrites
                        // the source file.
                        final String compressedPath = getImageCachePathWithTimestamp();
                        ImageUtil.compressBitmapToPath(bitmap, compressedPath, 100, 3072);
                        // Frees the decoded pixels as soon as they are written, since only the
                        // file is needed.
                        bitmap.recycle();
                        UiThreadUtil.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // The swap happens only if no newer pick or capture has replaced
                                // imagePath meanwhile. A slower older job therefore cannot
                                // overwrite the newer path.
                                if (TextUtils.equals(imagePath, sourcePath)) {
                                    imagePath = compressedPath;
                                }
                            }
                        });
                    }
                }).start();
            } catch (Throwable e) {
                CommonUtils.reportError("图片损坏，请重新选择");
            }
            return;
        }
        // The camera wrote to cameraImagePath via EXTRA_OUTPUT, so the returned intent is not
        // needed and may be null. This path then goes through the same display, compress and
        // conditional swap as the album branch.
        if (pickRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
            imagePath = cameraImagePath;
            setImagePath(imagePath);
            final String sourcePath = imagePath;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtil.decodeSampledBitmap(activity, sourcePath);
                    if (bitmap == null) {
                        UiThreadUtil.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.reportError("图片损坏，请重新选择");
                            }
                        });
                        return;
                    }
                    final String compressedPath = getImageCachePathWithTimestamp();
                    ImageUtil.compressBitmapToPath(bitmap, compressedPath, 100, 3072);
                    bitmap.recycle();
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.equals(imagePath, sourcePath)) {
                                imagePath = compressedPath;
                            }
                        }
                    });
                }
            }).start();
        }
        // The preview screen, opened by tapping the image, can return result code 105 to reopen
        // the chooser for a retake.
        if (takeAgainRequestCode == requestCode && resultCode == 105) {
            showSelectDialog();
        }
    }

    /**
     * 底部选择框
     */
    public void showSelectDialog() {
        // A new dialog is built on each call; its buttons act on this instance.
        final Dialog selectDialog = new Dialog(activity, DialogStyles.bottom_dialog);
        View dialogView = View.inflate(activity, LayoutIds.base_dialog_take_photo_select, null);
        Window window = selectDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        selectDialog.setContentView(dialogView);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        // After show, the window is set to span the full screen width at the bottom, with height
        // fitting the content.
        selectDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView takePhoto = (TextView) dialogView.findViewById(ViewIds.tv_take_photo);
        TextView photoAlbum = (TextView) dialogView.findViewById(ViewIds.tv_album);
        TextView cancel = (TextView) dialogView.findViewById(ViewIds.tv_cancel);

        takePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after the request starts. The permission prompt or
                // picker then runs on its own, and its result comes back through onActivityResult.
                takePhotoWithPermission();
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
            }
        });

        photoAlbum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAlbumWithPermission();
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
            }
        });
    }


    /**
     * Same behaviour as setImagePath: it shows the image and enables the preview tap, but does not
     * change the path returned by getImgPath.
     */
    public void setImageCheck(final String path) {
        // An empty path leaves the retake button and background in their current visibility.
        if (!CommonUtils.isTextEmpty(path)) {
            mTvTakeAgain.setVisibility(View.VISIBLE);
            mIvContentBg.setVisibility(View.VISIBLE);
        }
        Glide.with(activity).load(path).
                skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvContent);
        mIvContent.setClickable(true);
        if (mIvContent.isClickable()) {
            // The listener captures this call's path, so the preview always opens the image last
            // set here.
            mIvContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PhotoPreViewActivity.class);
                    intent.putExtra("imgPath", path);
                    activity.startActivityForResult(intent, takeAgainRequestCode);
                }
            });
        }
    }

    /**
     * Display only, and used by this class after each pick or capture. The field imagePath is set
     * separately by the callers.
     */
    public void setImagePath(final String path) {
        if (!CommonUtils.isTextEmpty(path)) {
            mTvTakeAgain.setVisibility(View.VISIBLE);
            mIvContentBg.setVisibility(View.VISIBLE);
        }
        Glide.with(activity).load(path).
                skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvContent);
        mIvContent.setClickable(true);
        if (mIvContent.isClickable()) {
            mIvContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PhotoPreViewActivity.class);
                    intent.putExtra("imgPath", path);
                    activity.startActivityForResult(intent, takeAgainRequestCode);
                }
            });
        }
    }

    /**
     * Preloads an existing image, for example a remote one. Empty paths are ignored. getImgPath
     * reports a local compressed copy only after loadImage's callback has run.
     */
    public void setImg(final String path){
        if(!CommonUtils.isTextEmpty(path)){
            loadImage(path);
        }
    }

    /**
     * The name has no underscore before the suffix, unlike the compressed-copy name below. This
     * keeps camera captures and compressed copies apart even when created in the same millisecond.
     */
    private String getImageCachePath() {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + "image_temp.jpg";
    }

    private String getImageCachePathWithTimestamp() {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + "_image_temp.jpg";
    }

    /**
     * Hashing the URL makes the name stable and file-system friendly for any URL text.
     */
    private String getUrlImageCachePath(String url) {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + File.separator + NumberFormatUtil.md5(url) + "_image_temp.jpg";
    }

    /**
     * Returns an empty string rather than null when nothing has been chosen yet.
     */
    public String getImgPath() {
        return !TextUtils.isEmpty(imagePath) ? imagePath : "";
    }

    /**
     * Returns this so the label can be set inline while configuring the view.
     */
    public PhotoView setContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    /**
     * Overrides the derived album code. It must differ from the other codes and from any other
     * PhotoView on the same screen, or one result could be handled by the wrong branch or view.
     */
    public void setRequestCode_ACTION_PICK_ALBUM(int requestCode) {
        this.albumRequestCode = requestCode;
    }

    /**
     * Code used for the camera capture result, despite the name.
     */
    public void setRequestCode_ACTION_PICK(int requestCode) {
        this.pickRequestCode = requestCode;
    }

    /**
     * Code used when opening the preview screen; a result of 105 under it reopens the chooser.
     */
    public void setRequestCode_TAKE_AGAIN(int requestCode) {
        this.takeAgainRequestCode = requestCode;
    }
}
