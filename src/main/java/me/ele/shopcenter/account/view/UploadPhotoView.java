/*
 * Implements a photo tile that lets the user take or pick a picture, previews it, re-encodes it
 * and uploads it, with an optional credential OCR step on the uploaded image. A tap opens a bottom
 * chooser. Camera or album start after a permission check, and the host activity must pass its
 * results to onActivityResult, which turns them into a file path. That path is previewed, decoded
 * at a sampled size and written to a timestamped file on an IO thread, then sent by uploadImage.
 * The upload result fills picUrl and picHash and drives UploadCallback. The field imagePath is
 * shared by every step and is overwritten on the way, first with the source file and then with the
 * re-encoded copy.
 */
package me.ele.shopcenter.account.view;

import me.ele.shopcenter.account.R2;

import app.toast.ToastHelper;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;

import app.lifecycle2.BaseActivity2;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.rx.support.RxSchedulers;
import rx.android.schedulers.AndroidSchedulers;

import app.image.ImageUtil;
import app.util11.FileUtils2;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import merchant.verify.CommonSubscriber;
import merchant.verify.MerchantVerifyService;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.shopcenter.account.activity.PhotoPreViewActivity;
import me.ele.shopcenter.account.activity.api.model.MerchantVerifyOcrInfo;
import me.ele.shopcenter.account.model.PTShopVerifyUploadResultModel;
import me.ele.shopcenter.account.view.exception.CompressException;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import me.ele.shopcenter.base.utils.CommonUtils;
import app.util10.PermissionUtils2;
import me.ele.util.PermissionUtil;

import permission.PermissionInfoHelper;
import permission.PermissionRequests;

import p.r.o.x.y.PrivacyApi;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Must be created with a BaseActivity2 context that is also a FragmentActivity: init casts the
 * context to the first type, and both permission requests cast it to the second.
 */
public class UploadPhotoView extends ConstraintLayout {
    @BindView(R2.id.photoAdd)
    ImageView mPhotoAdd;
    @BindView(R2.id.takeAgain)
    TextView mTvTakeAgain;
    /**
     * Receives the picture loaded by Glide and opens the full-screen preview when tapped.
     */
    @BindView(R2.id.ivContentConner)
    ImageView mIvContent;
    /**
     * Only ever made visible once a non-empty path is shown; nothing is loaded into it here.
     */
    @BindView(R2.id.ivContent)
    ImageView mIvContentBg;

    /**
     * These three request codes are compared in onActivityResult, so they must stay distinct from
     * each other and from any other codes the host activity uses.
     */
    private int requestCodeAlbum;
    private int requestCodeCapture;
    private int requestCodeTakeAgain;
    /**
     * The host activity: it launches the intents, receives their results and owns the resolveUri
     * subscription.
     */
    private Activity activity;
    /**
     * Both are set from the upload response and reset to "" by clearPicInfo before every upload,
     * so a failed upload leaves them empty rather than stale.
     */
    private String picUrl;
    private String picHash;
    /**
     * Sent with picUrl to the OCR service to choose the credential type.
     */
    private String credentialTypeName;
    private boolean takeAgainEnabled;
    /**
     * When false, an upload ends after the file is stored and no OCR request is made.
     */
    private boolean needOcr = true;
    /**
     * Holds the source file after picking, and from compressImage on holds the re-encoded copy
     * that uploadImage sends.
     */
    private String imagePath;
    private boolean pendingFlag = false;

    ArrayList<String> imagePathList = new ArrayList<String>();
    ArrayList<Integer> imageIdList = new ArrayList<Integer>();
    private UploadCallback callback;
    /**
     * The camera result is matched to the file chosen for EXTRA_OUTPUT when the camera was
     * launched, so the path is kept here between openCamera and onActivityResult.
     */
    private String cameraImagePath;

    public UploadPhotoView(Context context, @Nullable AttributeSet attrs) {
        // getId() already returns the XML id here, because the super constructor reads it from
        // attrs. Setters can replace the derived codes later.
        super(context, attrs);
        // request codes derived from the view id
        requestCodeAlbum = (getId() + 1014) & 0x10063;
        requestCodeCapture = (getId() + 1015) & 0x100c7;
        requestCodeTakeAgain = (getId() + 1016) & 0x1012b;
        init(context);
    }

    private void init(Context context) {
        activity = (BaseActivity2) context;
        View view = View.inflate(activity, LayoutIds.ac_view_upload_photo, this);
        // Binding must come before bindListeners, or mTvTakeAgain would still be null when its
        // listener is set.
        ButterKnife.bind(view);
        bindListeners();
    }

    private void bindListeners() {
        mTvTakeAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog();
            }
        });
        // Tapping anywhere on the tile opens the same chooser as the retake button.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog();
            }
        });
    }

    /**
     * 显示拍照/相册选择窗口
     */
    public void showSelectDialog() {
        final Dialog selectDialog = new Dialog(activity, DialogStyles.bottom_dialog);
        View inflate = View.inflate(activity, LayoutIds.base_dialog_take_photo_select,
                null);
        selectDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectDialog.setContentView(inflate);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        // Full width and wrap-content height are applied after show(), on the window that is now
        // displayed.
        selectDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        final TextView tvTakePhoto = (TextView) inflate.findViewById(ViewIds.tv_take_photo);
        final TextView tvAlbum = (TextView) inflate.findViewById(ViewIds.tv_album);
        final TextView tvCancel = (TextView) inflate.findViewById(ViewIds.tv_cancel);
        tvTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request may finish after the dialog has closed; the camera opens
                // from its listener, not from this click.
                requestCameraPermission();
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
            }
        });
        tvAlbum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStoragePermission();
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectDialog != null) {
                    selectDialog.dismiss();
                }
            }
        });
    }

    private void requestCameraPermission() {
        // Below Android 6, or with the permission already granted, the camera opens at once. A
        // plain denial does nothing, and a permanent denial hands over to PermissionUtils2.
        if (PermissionUtil.isAboveAndroid60() && !PermissionUtils2.hasCameraPermission(activity)) {
            PermissionRequests.with((FragmentActivity) this.activity).setPermissionInfo(PermissionInfoHelper.getPermissionInfo("android.permission.CAMERA")).permissions("android.permission.CAMERA").setListener(new PermissionRequests.CombinedListener() {
                @Override
                public void onGranted() {
                    openCamera();
                }

                @Override
                public void onDenied(@NonNull List<String> permissionList) {
                }

                @Override
                public void onForeverDenied(@NonNull List<String> permissionList) {
                    PermissionUtils2.requestCameraPermission(activity, PermissionUtils2.CAMERA_PERMISSIONS);
                }
            }).then().start();
        } else {
            openCamera();
        }
    }

    private void requestStoragePermission() {
        // Album access is gated on WRITE_EXTERNAL_STORAGE, with the same three outcomes as the
        // camera request.
        if (PermissionUtil.isAboveAndroid60() && !PermissionUtils2.hasStoragePermission(activity)) {
            PermissionRequests.with((FragmentActivity) activity).setPermissionInfo(PermissionInfoHelper.getPermissionInfo("android.permission.WRITE_EXTERNAL_STORAGE")).permissions("android.permission.WRITE_EXTERNAL_STORAGE").setListener(new PermissionRequests.CombinedListener() {
                @Override
                public void onGranted() {
                    openAlbum();
                }

                @Override
                public void onDenied(@NonNull List<String> permissionList) {
                }

                @Override
                public void onForeverDenied(@NonNull List<String> permissionList) {
                    PermissionUtils2.requestStoragePermission(getContext(), PermissionUtils2.STORAGE_PERMISSIONS);
                }
            }).then().start();
        } else {
            openAlbum();
        }
    }

    /**
     * 展示选择的图片
     *
     * @param imgPath 图片路径
     */
    public void setImagePath(final String imgPath) {
        // An empty path leaves the placeholder and retake button alone, but Glide and the preview
        // listener are still set up. Caching is switched off so a file rewritten at the same path
        // is loaded fresh.
        if (!CommonUtils.isTextEmpty(imgPath)) {
            showTakeAgain();
            mIvContentBg.setVisibility(VISIBLE);
            mPhotoAdd.setVisibility(GONE);
        }
        Glide.with(activity).load(imgPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvContent);
        mIvContent.setClickable(true);
        if (mIvContent.isClickable()) {
            mIvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PhotoPreViewActivity.class);
                    intent.putExtra("imgPath", imgPath);
                    // The preview answers with its result under requestCodeTakeAgain;
                    // onActivityResult reopens the chooser when that result is 105.
                    activity.startActivityForResult(intent, requestCodeTakeAgain);
                }
            });
        }
    }

    /**
     * 展示选择的图片
     *
     * @param imgPath 图片路径
     */
    public void setImageCheck(final String imgPath) {
        // Same as setImagePath, except the add-photo icon keeps its current visibility.
        if (!CommonUtils.isTextEmpty(imgPath)) {
            showTakeAgain();
            mIvContentBg.setVisibility(VISIBLE);
        }
        Glide.with(activity).load(imgPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvContent);
        mIvContent.setClickable(true);
        if (mIvContent.isClickable()) {
            mIvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PhotoPreViewActivity.class);
                    intent.putExtra("imgPath", imgPath);
                    activity.startActivityForResult(intent, requestCodeTakeAgain);
                }
            });
        }
    }

    private void showTakeAgain() {
        // The retake button appears only when it has been enabled, so callers control whether a
        // shown image can be replaced.
        if (takeAgainEnabled) {
            mTvTakeAgain.setVisibility(VISIBLE);
        }
    }

    private void handleGalleryUri(Uri uri) {
        // From Android Q the media DATA column is not used. The URI is copied to a private path
        // asynchronously instead, and the rest of the work continues in resolveUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolveUri(uri);
            return;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = PrivacyApi.query(activity.getContentResolver(), uri, projection, null, null, null);
            if (cursor == null) {
                ToastHelper.showShort("图片损坏，请重新选择");
                return;
            }
            // An empty cursor makes getString throw, and that is caught below and shown as the
            // damaged-image toast.
            cursor.moveToFirst();
            imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));

            setImagePath(imagePath);
            cursor.close();
            if (TextUtils.isEmpty(imagePath)) {
                ToastHelper.showShort("图片损坏，请重新选择");
                return;
            }
            compressImage();
        } catch (Throwable e) {
            ToastHelper.showShort("图片损坏，请重新选择");
        }
    }

    /**
     * Resolves the URI on the IO scheduler, then previews and compresses on the main thread,
     * because both touch views. The subscription is handed to the activity.
     */
    private void resolveUri(Uri uri) {
        Subscription subscription = Observable.just(uri)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .flatMap(new Func1<Uri, Observable<String>>() {
                    @Override
                    public Observable<String> call(Uri uri) {
                        return Observable.just(FileUtils2.getPrivatePath(uri));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String path) {
                        imagePath = path;
                        setImagePath(imagePath);
                        if (TextUtils.isEmpty(imagePath)) {
                            ToastHelper.showShort("图片损坏，请重新选择");
                            return;
                        }
                        compressImage();
                    }
                }
                );
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).addSubscription(subscription);
        }
    }

    /**
     * Observable.just captures imagePath at once, so the source path is read here, before the
     * field is overwritten. Example: a picked file at /sdcard/a.jpg is decoded; imagePath becomes
     * <pictures dir>/<millis>_image_temp.jpg; the bitmap is written there; uploadImage then sends
     * that new file.
     */
    private void compressImage() {
        Observable.just(imagePath)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .flatMap(new Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(String path) {
                        Bitmap bitmap = ImageUtil.decodeSampledBitmap(activity, path);
                        if (bitmap == null) {
                            // A null decode becomes a CompressException, so onError can tell it
                            // apart and show its message as a toast.
                            return Observable.error(new CompressException("图片损坏，请重新选择"));
                        }
                        return Observable.just(bitmap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(Bitmap bitmap) {
                        // Switching to the main thread before this assignment keeps every write to
                        // imagePath on the UI thread.
                        imagePath = getImageCachePathWithTimestamp();
                        return Observable.just(bitmap);
                    }
                })
                .observeOn(RxSchedulers.getIoScheduler())
                .flatMap(new Func1<Bitmap, Observable<String>>() {
                    @Override
                    public Observable<String> call(Bitmap bitmap) {
                        ImageUtil.compressBitmapToPath(bitmap, imagePath, 100, 3 * 1024);
                        // Recycled right after it is written, so the bitmap must not be used
                        // further down the chain.
                        bitmap.recycle();
                        return Observable.just(imagePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        uploadImage();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof CompressException) {
                            ToastHelper.showShort(e.getMessage());
                        } else {
                            // Failures other than a decode failure are only logged; no toast is
                            // shown and no callback runs.
                            KLog.e("UploadPhotoView", "compressImg error", e);
                        }

                    }
                }
                );
    }

    /**
     * Shows the remote image and stores a local copy under a name derived from the URL's md5, so
     * loading the same URL twice reuses one file. No upload starts here; the copy only makes
     * getImgPath and hasImage non-empty.
     */
    private void loadImageFromUrl(final String imageUrl) {
        setImagePath(imageUrl);

        Glide.with(activity)
                .asBitmap()
                .load(imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imagePath = buildTempImagePath(imageUrl);
                        ImageUtil.compressBitmapToPath(resource, imagePath, 100, 3 * 1024);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });
    }

    private void openCamera() {
        // The photo goes to the app's external pictures directory, so the camera is offered only
        // while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent cameraIntent = new Intent();
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

            File file = new File(getImageCachePath());
            cameraImagePath = file.getAbsolutePath();

            // The authority string has to match a FileProvider declared for the app, otherwise
            // getUriForFile throws. The grant flags let the camera app write to the returned URI.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                    "me.ele.shopcenter.fileprovider", file));
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // When no app can handle the capture intent, a toast is shown instead of launching.
            if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(cameraIntent, requestCodeCapture);
            } else {
                ToastHelper.showShort("相机启动失败");
            }
        } else {
            ToastHelper.showShort("SD卡不可用");
        }
    }

    private void openAlbum() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI);
        try {
            // When no gallery app exists the launch throws, and the catch turns that into a toast.
            activity.startActivityForResult(pickIntent, requestCodeAlbum);
        } catch (Throwable e) {
            ToastHelper.showShort("未找到相册");
        }
    }

    private void uploadImage() {
        // Cleared before the empty-path check, so an empty imagePath still wipes the old result
        // while sending nothing and firing no callbacks.
        clearPicInfo();
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (callback != null) {
                callback.onStart();
            }
            MerchantApi.uploadFile(file, new HttpCallBack<PTShopVerifyUploadResultModel>() {

                @Override
                public void onSuccess(PTShopVerifyUploadResultModel resultModel) {
                    super.onSuccess(resultModel);
                    if (resultModel != null) {
                        picUrl = resultModel.getPic_url();
                        picHash = resultModel.getPic_md5();
                        // Without OCR, onFinish fires as soon as the URL and hash are stored, and
                        // onSuccess is never called.
                        if (!needOcr) {
                            if (callback != null) {
                                callback.onFinish();
                            }
                            return;
                        }
                        // OCR runs on the IO scheduler and reports back on the main thread. Its
                        // onSuccess or onFailure is followed by onFinish from onFinally.
                        MerchantVerifyService.getInstance().identifyCredential(picUrl, credentialTypeName).
                                subscribeOn(RxSchedulers.getIoScheduler()).
                                observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new CommonSubscriber<MerchantVerifyOcrInfo>() {

                                            @Override
                                            public void onSuccess(MerchantVerifyOcrInfo verifyOcrInfo) {
                                                super.onSuccess(verifyOcrInfo);
                                                if (callback != null) {
                                                    callback.onSuccess(verifyOcrInfo);
                                                }
                                            }

                                            @Override
                                            public void onFailure(ErrorResponse error) {
                                                super.onFailure(error);
                                                if (callback != null) {
                                                    callback.onFailure();
                                                }
                                            }

                                            @Override
                                            public void onFinally() {
                                                if (callback != null) {
                                                    callback.onFinish();
                                                }
                                            }
                                        });
                    }
                }

                @Override
                public void handleError(int id, String info) {
                    super.handleError(id, info);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void finishRequest() {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            });
        }
    }

    /**
     * Callbacks run in this order: onStart, then onSuccess or onFailure, then onFinish.
     */
    public interface UploadCallback {
        void onStart();

        void onSuccess(MerchantVerifyOcrInfo verifyOcrInfo);

        void onFailure();

        void onFinish();
    }

    /**
     * Empty strings rather than null, so hasImage and setTakeAgainEnabled treat the picture as not
     * uploaded.
     */
    public void clearPicInfo() {
        picUrl = "";
        picHash = "";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive after the activity is destroyed are ignored, so no view or dialog is
        // touched on a dead screen.
        if (activity != null && !activity.isDestroyed()) {
            // An album result needs RESULT_OK and a data intent with a URI; a missing URI shows a
            // toast and stops.
            if ((requestCode == requestCodeAlbum) && resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();

                if (uri == null) {
                    ToastHelper.showShort("未选择图片，请重新选择！");
                    return;
                } else {
                    handleGalleryUri(uri);
                }
            } else if (requestCode == requestCodeCapture && resultCode == Activity.RESULT_OK) {
                // The result intent is not read for captures; the file chosen in openCamera is
                // used as the source.
                imagePath = cameraImagePath;
                setImagePath(imagePath);
                compressImage();
            }
            // Checked apart from the two branches above. Result code 105 from the preview screen
            // reopens the chooser.
            if (requestCodeTakeAgain == requestCode) {
                if (resultCode == 105) {
                    showSelectDialog();
                }
            }
        }
    }

    private String buildTempImagePath(String url) {
        // The same URL always gives the same file name, so a later load overwrites the earlier
        // copy.
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + NumberFormatUtil.md5(url) + "_image_temp.jpg";
    }

    private String getImageCachePath() {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + "image_temp.jpg";
    }

    private String getImageCachePathWithTimestamp() {
        // The millisecond timestamp gives each compression its own output file.
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + "_image_temp.jpg";
    }

    public void setTakeAgainEnabled(boolean takeAgainEnabled) {
        this.takeAgainEnabled = takeAgainEnabled;
        // Enabling shows the button only when both upload fields are non-empty; disabling hides it
        // at once. A later setImagePath with a non-empty path can show it too.
        if (takeAgainEnabled) {
            if (!TextUtils.isEmpty(getPicUrl()) && !TextUtils.isEmpty(getPicHash())) {
                showTakeAgain();
            }
        } else {
            mTvTakeAgain.setVisibility(GONE);
        }
    }

    public void setCallback(UploadCallback callback) {
        // Every call site checks the callback for null, so clearCallback simply stops all
        // notifications.
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void setCredentialTypeName(String credentialTypeName) {
        this.credentialTypeName = credentialTypeName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicHash() {
        return picHash;
    }

    public void setIsNeedOcr(boolean needOcr) {
        this.needOcr = needOcr;
    }

    public void setPicHash(String picHash) {
        this.picHash = picHash;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Makes the add-photo icon visible with the given drawable, even if an image is already shown.
     */
    public void setPhotoAddImgBg(@DrawableRes int resId) {
        mPhotoAdd.setVisibility(VISIBLE);
        mPhotoAdd.setImageResource(resId);
    }

    /**
     * Empty or null URLs are ignored, so the tile keeps whatever it already shows.
     */
    public void setImg(String imgUrl) {
        if (!CommonUtils.isTextEmpty(imgUrl)) {
            loadImageFromUrl(imgUrl);
        }
    }

    public boolean hasImage() {
        // True for a local file, or for an upload with both URL and hash. Example: setPicUrl("u")
        // alone gives false; adding setPicHash("h") gives true.
        return !TextUtils.isEmpty(getImgPath()) || (!TextUtils.isEmpty(getPicUrl()) && !TextUtils.isEmpty(getPicHash()));
    }

    /**
     * onActivityResult compares against the current values, so these overrides must be set before
     * a picker or preview is launched.
     */
    public void setRequestCode_ACTION_PICK_ALBUM(int requestCodeAlbum) {
        this.requestCodeAlbum = requestCodeAlbum;
    }

    public void setRequestCode_ACTION_PICK(int requestCodeCapture) {
        this.requestCodeCapture = requestCodeCapture;
    }

    public void setRequestCode_TAKE_AGAIN(int requestCodeTakeAgain) {
        this.requestCodeTakeAgain = requestCodeTakeAgain;
    }

    public String getImgPath() {
        // Never returns null; an unset path comes back as "".
        return !TextUtils.isEmpty(imagePath) ? imagePath : "";
    }
}
