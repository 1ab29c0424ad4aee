/*
 * A photo-picker widget that lets the user add an image from the camera or the gallery, previews
 * it, and keeps a path to a compressed copy for later upload. Taps on the add area, the retake
 * text or the photo area open a bottom chooser dialog; each choice goes through a
 * runtime-permission wrapper and then starts the camera or gallery for a result. The host activity
 * must forward its activity results to handleActivityResult. That method shows the picked file
 * through setImagePath and compresses it on a background thread, then points imagePath at the copy
 * on the UI thread. imagePath, changedValue, cameraFilePath and the three request codes are the
 * state shared across these steps.
 */
package me.ele.shopcenter.account.view;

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
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.lifecycle2.BaseActivity2;

import app.resources.DialogStyles;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.R2;
import me.ele.shopcenter.account.activity.PhotoPreViewActivity;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import app.util10.PermissionUtils2;
import me.ele.shopcenter.base.utils.UiThreadUtil;
import me.ele.util.PermissionUtil;

import permission.PermissionInfoHelper;
import permission.PermissionRequests;

import p.r.o.x.y.PrivacyApi;

import app.image.ImageUtil;

import image.ImageLoader2;

public class PhotoChangeView extends RelativeLayout {
    private static final String TAG = PhotoChangeView.class.getSimpleName();

    @BindView(R2.id.ll_add_img)
    LinearLayout mLlAddImg;
    @BindView(R2.id.tv_content)
    TextView mTvContent;

    @BindView(R2.id.rl_take_photo)
    RelativeLayout mRlTakePhoto;
    @BindView(R2.id.iv_content)
    ImageView mIvContent;
    @BindView(R2.id.iv_content_bg)
    ImageView mIvContentBg;
    @BindView(R2.id.tv_take_again)
    TextView mTvTakeAgain;
    @BindView(R2.id.change_photo_title)
    TextView changePhotoTitle;

    @BindView(R2.id.demo_photo)
    TextView demoPhoto;

    /**
     * Holds the constructor's context, which init casts to BaseActivity2; the permission paths
     * also cast it to FragmentActivity, so the view must be built from such an activity.
     */
    private Activity activity;
    private String imagePath;
    /**
     * Unlike imagePath, this keeps the originally picked or captured path and is not replaced by
     * the compressed copy.
     */
    private String changedValue; //选择上传图片时, 上传置此字段
    /**
     * The three request codes are derived from getId() while fields initialize, before any id is
     * assigned by a caller; the setRequestCode_ setters replace them, and handleActivityResult
     * compares against whatever values are current.
     */
    private int albumRequestCode = (this.getId() + 1014) & 0x10063;  //用作调用系统相册后返回的requestCode, 根据id生成
    private int cameraRequestCode = (this.getId() + 1015) & 0x100c7; //用作调用相机后返回的requestCode
    private int takeAgainRequestCode = (this.getId() + 1016) & 0x1012b; //用作已选择图片，点击预览图片后的requestCode
    /**
     * Set by startCamera and read back in handleActivityResult, because the camera writes to this
     * file through EXTRA_OUTPUT and returns no path of its own.
     */
    private String cameraFilePath;
    /**
     * When true, setImagePath hides the retake text even after a photo is set.
     */
    private boolean checkStatus;

    public PhotoChangeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Throws ClassCastException if the context is not a BaseActivity2.
        activity = (BaseActivity2) context;
        View rootView = View.inflate(activity, LayoutIds.ac_view_change_photo, this);
        // Binding must happen before bindListeners, which dereferences the bound views.
        ButterKnife.bind(rootView);
        bindListeners();
    }

    //绑定监听器
    private void bindListeners(){
        //点击添加图片的加号
        mLlAddImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSelectDialog();
            }
        });
        //点击再拍一张，弹出选择框
        mTvTakeAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoSelectDialog();
            }
        });

        mRlTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the photo area reuses the add button's handler, so all three entry
                // points open the same chooser.
                mLlAddImg.performClick();
            }
        });

    }

    //加载图片并压缩保存到缓存路径
    private void loadImage(String path) {
        // Shows the remote or local image right away; the compressed copy below is written later.
        setImagePath(path);

        RequestBuilder<Bitmap> builder = Glide.with(activity).asBitmap().load(path)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Runs on the main thread after Glide decodes the image, so imagePath is swapped
                // to the cache file only once the bitmap exists. The md5-based name means loading
                // the same URL twice overwrites the same file.
                imagePath = getImageCachePathForUrl(path);
                // Passes the same arguments as the compression in handleActivityResult, so loaded
                // and picked images are stored the same way.
                ImageUtil.compressBitmapToPath(resource, imagePath, 100, 3072);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private Dialog showIdentifyDialog(Context context, final String tips, final String demoUrl) {
        final Dialog identifyDialog = new Dialog(context, DialogStyles.dialog);
        View inflate = View.inflate(activity, LayoutIds.ac_dialog_identify, null);
        identifyDialog.setContentView(inflate);
        // The window size is set after show(), taking 80% of the screen width with wrap-content
        // height.
        identifyDialog.show();

        Window window = identifyDialog.getWindow();
        window.setLayout((int) (CommonUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        identifyDialog.setCanceledOnTouchOutside(false);

        TextView tipText = (TextView) inflate.findViewById(ViewIds.tv_tips);
        ImageView demoIcon = (ImageView) inflate.findViewById(ViewIds.iv_identify);
        ImageView cancel = (ImageView) inflate.findViewById(ViewIds.iv_cancel);

        ImageLoader2 imageLoader = new ImageLoader2();
        // Loads the example picture for demoUrl, falling back to the default banner drawable.
        imageLoader.loadImage(context, demoUrl, demoIcon, DrawableIds.base_default_banner_net);
        tipText.setText(tips);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (identifyDialog != null) {
                    identifyDialog.dismiss();
                }
            }
        });

        return identifyDialog;
    }

    /**
     * Builds a bottom sheet with take-photo, album and cancel options; each option dismisses the
     * sheet after starting its action, and touching outside also dismisses it.
     */
    private void showPhotoSelectDialog() {

        final Dialog selectedDialog = new Dialog(activity, DialogStyles.bottom_dialog);
        View view = View.inflate(activity, LayoutIds.base_dialog_take_photo_select, null);
        Window window = selectedDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        selectedDialog.setContentView(view);
        selectedDialog.setCanceledOnTouchOutside(true);
        selectedDialog.show();


        // The window layout is applied after show() so the sheet spans the full screen width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView take_photo = (TextView) view.findViewById(ViewIds.tv_take_photo);
        TextView album = (TextView) view.findViewById(ViewIds.tv_album);
        TextView cancel = (TextView) view.findViewById(ViewIds.tv_cancel);

        take_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openCameraWithPermission();
                if (selectedDialog != null) {
                    selectedDialog.dismiss();
                }
            }
        });

        album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbumWithPermission();
                if (selectedDialog != null) {
                    selectedDialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedDialog != null) {
                    selectedDialog.dismiss();
                }
            }
        });

    }


    private void startCamera() {
        // Stops with an error message when external storage is not mounted, since the capture file
        // lives in the app's external pictures directory.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CommonUtils.reportError("SD卡不可用");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = new File(getImageCachePath());
        // Stored before launching so the result handler knows where the camera wrote the photo.
        cameraFilePath = file.getAbsolutePath();
        // The file is shared through a FileProvider URI with this authority, and the read/write
        // flags below let the camera app write to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "me.ele.shopcenter.fileprovider", file));

        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Only launches if some activity can handle image capture; otherwise it reports a camera
        // start failure.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, cameraRequestCode);
        } else {
            CommonUtils.reportError("相机启动失败");
        }
    }

    private void openCameraWithPermission() {
        // Below Android 6.0, or when the permission is already held, the camera starts directly.
        // Otherwise it waits for the request result: granted starts the camera, a plain denial
        // does nothing, and a permanent denial calls requestCameraPermission.
        if (PermissionUtil.isAboveAndroid60() && !PermissionUtils2.hasCameraPermission(activity)) {
            PermissionRequests.with((FragmentActivity) activity)
                    .setPermissionInfo(PermissionInfoHelper.getPermissionInfo(Manifest.permission.CAMERA))
                    .permissions(Manifest.permission.CAMERA)
                    .setListener(new PermissionRequests.CombinedListener() {
                        @Override
                        public void onGranted() {
                            startCamera();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> deniedPermissions) {

                        }

                        @Override
                        public void onForeverDenied(@NonNull List<String> foreverDeniedPermissions) {
                            PermissionUtils2.requestCameraPermission(activity, PermissionUtils2.CAMERA_PERMISSIONS);
                        }
                    }).then().start();
        } else {
            startCamera();
        }
    }

    private void openAlbum() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CommonUtils.reportError("SD卡不可用");
            return;
        }
        // ACTION_PICK on the external images collection; the chosen item's content URI comes back
        // in the result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, albumRequestCode);
    }

    private void openAlbumWithPermission() {
        // Same flow as the camera wrapper, gated on WRITE_EXTERNAL_STORAGE; a permanent denial
        // calls requestStoragePermission with the view's context.
        if (PermissionUtil.isAboveAndroid60() && !PermissionUtils2.hasStoragePermission(activity)) {
            PermissionRequests.with((FragmentActivity) activity)
                    .setPermissionInfo(PermissionInfoHelper.getPermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setListener(new PermissionRequests.CombinedListener() {
                        @Override
                        public void onGranted() {
                            openAlbum();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> deniedPermissions) {

                        }

                        @Override
                        public void onForeverDenied(@NonNull List<String> foreverDeniedPermissions) {
                            PermissionUtils2.requestStoragePermission(getContext(), PermissionUtils2.STORAGE_PERMISSIONS);
                        }
                    }).then().start();

        } else {
            openAlbum();
        }
    }


    public String getChangePhotoTitle() {
        // Returns an empty string instead of null when the title has no text.
        return TextUtils.isEmpty(changePhotoTitle.getText()) ? "" : changePhotoTitle.getText().toString();
    }

    //处理从相册和相机回调
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results must be OK and carry data; the chosen URI is turned into a file path
        // through the DATA column.
        if (requestCode == albumRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            //获得已选择图片的Uri
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = PrivacyApi.query(activity.getContentResolver(), selectedImage, filePathColumn, null, null, null);
            if (cursor == null) {
                CommonUtils.reportError("图片损坏，请重新选择");
                return;
            }
            // An empty cursor is closed before returning, so both failure paths report the same
            // error and the cursor is released on every path.
            if (!cursor.moveToFirst()) {
                cursor.close();
                CommonUtils.reportError("图片损坏，请重新选择");
                return;
            }
            imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            // Until the compressed copy is written and imagePath is pointed at it on the UI thread,
            // getImgPath returns the picked path. changedValue keeps the picked path.
            setImagePath(imagePath);
            setChangedValue(imagePath);
            cursor.close();
            // Copied into a final local so the background thread and the later UI-thread check
            // compare against the path picked at this moment.
            final String sourcePath = imagePath;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Decoding and compression run off the UI thread; failure is reported back on
                    // the UI thread through UiThreadUtil.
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
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The swap happens only if imagePath still holds this source; if the
                            // user picked another image in the meantime, this older result does
                            // not overwrite the newer path.
                            if (TextUtils.equals(sourcePath, imagePath)) {
                                imagePath = compressedPath;
                            }
                        }
                    });
                    // The posted runnable uses only the path strings, so recycling the bitmap
                    // right after posting does not affect it.
                    bitmap.recycle();
                }
            }).start();

        } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            imagePath = cameraFilePath;
            setImagePath(imagePath);
            setChangedValue(imagePath);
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
                    UiThreadUtil.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.equals(sourcePath, imagePath)) {
                                imagePath = compressedPath;
                            }
                        }
                    });
                    bitmap.recycle();
                }
            }).start();
        }

        //从预览页返回105时，重新弹出选择框
        if (takeAgainRequestCode == requestCode && resultCode == 105) {
            showPhotoSelectDialog();
        }
    }

    ArrayList<String> selectedPaths = new ArrayList<String>();
    ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    public void setImagePath(final String path) {

        // An empty path leaves the retake text and background as they were; Glide still loads it
        // into mIvContent.
        if (!CommonUtils.isTextEmpty(path)) {  //路径不为空
            mTvTakeAgain.setVisibility(View.VISIBLE);
            mIvContentBg.setVisibility(View.VISIBLE);
        }

        // Checked after the visibility change above, so checkStatus hides the retake text even
        // when a path is set.
        if (checkStatus){
            mTvTakeAgain.setVisibility(View.GONE);
        }

        // Both caches are skipped, so the file is always read fresh from disk.
        RequestBuilder<Drawable> builder = Glide.with(activity).load(path).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(mIvContent);
        mIvContent.setClickable(true);
        if (mIvContent.isClickable()) {
            mIvContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击图片放大显示
                    Intent photoIntent = new Intent(activity, PhotoPreViewActivity.class);
                    // The preview receives the path given to this call, which may be the original
                    // rather than the compressed copy.
                    photoIntent.putExtra("imgPath", path);
                    // Uses takeAgainRequestCode so its 105 result reaches the retake branch of
                    // handleActivityResult.
                    activity.startActivityForResult(photoIntent, takeAgainRequestCode);
                }
            });
        }
    }

    public void setImg(String path) {
        // Empty paths are ignored; otherwise the image is shown and a compressed copy is cached
        // under a URL-derived name.
        if (!CommonUtils.isTextEmpty(path)) {
            loadImage(path);
        }
    }

    public void setDemoPhoto(final String title, final String demoUrl) {
        // No demo URL hides the demo link; otherwise tapping it opens a dialog using title as the
        // tip text and demoUrl as the example image.
        if (TextUtils.isEmpty(demoUrl)) {
            demoPhoto.setVisibility(GONE);
        }else {
            demoPhoto.setVisibility(VISIBLE);
            demoPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showIdentifyDialog(activity, title, demoUrl);
                }
            });
        }
    }

    /**
     * Names the camera output file from the current milliseconds, for example
     * "<millis>image_temp.jpg" in the external pictures directory; a new name is made for each
     * capture.
     */
    private String getImageCachePath() {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + "image_temp.jpg";
    }

    /**
     * Same directory with an underscore before the suffix, for example "<millis>_image_temp.jpg",
     * used for compressed copies of picked or captured photos.
     */
    private String getImageCachePathWithTimestamp() {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + "_image_temp.jpg";
    }

    /**
     * The name is the md5 of the URL plus "_image_temp.jpg", so the same URL always maps to the
     * same file.
     */
    private String getImageCachePathForUrl(String url) {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + NumberFormatUtil.md5(url) + "_image_temp.jpg";
    }


    public String getChangeImae() {
        // Returns "" rather than null when nothing has been picked.
        return (!TextUtils.isEmpty(changedValue)) ? changedValue : "";
    }

    public String getImgPath() {
        // Returns the compressed copy's path once the background work has swapped it in; before
        // that, the original path; "" if none is set.
        return (!TextUtils.isEmpty(imagePath)) ? imagePath : "";
    }

    private String photoId;
    private boolean submitted = false;

    public String getPhotoId() {
        return photoId;
    }

    public void setChangePhotoTitle(String changePhotoTitle) {
        this.changePhotoTitle.setText(changePhotoTitle);
    }

    public void setChangedValue(String changedValue) {
        this.changedValue = changedValue;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    /**
     * Despite its name, this replaces the camera request code.
     */
    public void setRequestCode_ACTION_PICK(int cameraRequestCode) {
        this.cameraRequestCode = cameraRequestCode;
    }

    /**
     * Replaces the gallery request code matched in handleActivityResult.
     */
    public void setRequestCode_ACTION_PICK_ALBUM(int albumRequestCode) {
        this.albumRequestCode = albumRequestCode;
    }

    /**
     * Replaces the code used when opening the preview, which the retake check matches.
     */
    public void setRequestCode_TAKE_AGAIN(int takeAgainRequestCode) {
        this.takeAgainRequestCode = takeAgainRequestCode;
    }

    /**
     * Returns this so calls can be chained.
     */
    public PhotoChangeView setContentText(String content) {
        mTvContent.setText(content);
        return this;
    }
}
