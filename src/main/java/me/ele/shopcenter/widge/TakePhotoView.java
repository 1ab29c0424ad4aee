/*
 * A photo-entry widget that shows a title, tips, content text and an image slot, and lets the user
 * take a picture or pick one from the gallery through a bottom dialog. takePhoto and pickFromAlbum
 * start activities for result on the context cast to Activity, with request codes 1015 and 1014,
 * so the host Activity must forward its onActivityResult here. Both camera shots and compressed
 * gallery images are written to the same cache file, image_temp.jpg, and imgPath, read through
 * getImgPath, follows the current image. Tapping the tips opens an identify dialog built from the
 * icon and text given to the chained setters.
 */
package me.ele.shopcenter.widge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.utils.ConfigUtil;
import com.baidu.waimai.rider.base.utils.IOUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import app.image.ImageUtil;
import me.ele.shopcenter.R;
import me.ele.shopcenter.account.activity.PhotoPreViewActivity;

public class TakePhotoView extends RelativeLayout {
    /**
     * Kept from the constructor; every startActivityForResult call here casts it to Activity.
     */
    Context context;
    /**
     * Path of the chosen image. It is set by onActivityResult and compressImage and is null until
     * an image is chosen.
     */
    private String imgPath;
    private int identifyIconRes;
    private String identifyText;
    @Bind(R.id.ll_add_img)
    LinearLayout mLlAddImg;
    @Bind(R.id.rl_take_photo)
    RelativeLayout mRlTakePhoto;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.iv_content)
    ImageView mIvContent;
    @Bind(R.id.tv_take_again)
    TextView mTvTakeAgain;

    public TakePhotoView(Context context) {
        super(context);
        init(context);
    }

    public TakePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout with this view as its root, then binds the fields. Binding must come
     * before setListeners, which uses the bound views.
     */
    private void init(Context context) {
        this.context = context;
        View view = View.inflate(this.context, R.layout.view_take_photo, this);
        ButterKnife.bind(view);
        setListeners();
    }

    private void setListeners() {
        mLlAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog();
            }
        });
        mTvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIdentifyDialog();
            }
        });
        mTvTakeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog();
            }
        });
        // Taps anywhere on the frame are routed to the add-image area, so they also open the
        // select dialog.
        mRlTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlAddImg.performClick();
            }
        });
    }

    /**
     * Shows a full-width dialog anchored to the bottom of the screen with take-photo, album and
     * cancel options. Each option dismisses the dialog after starting its action.
     */
    public void showSelectDialog() {
        final Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        View dialogView = View.inflate(context, R.layout.dialog_take_photo_select, null);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTakePhoto = (TextView) dialogView.findViewById(R.id.tv_take_photo);
        TextView tvFromAlbum = (TextView) dialogView.findViewById(R.id.tv_album);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tvFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromAlbum();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Handles the album result (1014) and the camera result (1015). Any other request code only
     * reaches the final check for result code 105.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String st0 = "no photo";
        // Album branch: the picked content Uri is resolved to a file path through the MediaStore
        // DATA column.
        if ((requestCode == 1014) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // A null cursor or an empty result shows a toast and returns, so imgPath and the shown
            // image stay unchanged.
            if (cursor == null) {
                Util.showToast("图片损坏，请重新选择");
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                Util.showToast("图片损坏，请重新选择");
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imgPath = cursor.getString(columnIndex);
            setImagePath(cursor.getString(columnIndex));
            cursor.close();
            // getImgPath returns the album path until the compressed cache copy is written and
            // imgPath is pointed at it on the UI thread.
            final String sourcePath = imgPath;
            // Decoding and compressing run off the UI thread. If decoding returns null, imgPath
            // stays at the album path.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtil.decodeSampledBitmap(context, sourcePath);
                    if (bitmap == null) {
                        return;
                    }
                    // The compressed copy goes to the same cache file that the camera writes to.
                    final String compressedPath = IOUtil.getCacheDir(context) + "image_temp.jpg";
                    ImageUtil.compressBitmapToPath(bitmap, compressedPath, 80, ConfigUtil.getIntegerConfig("config_image_limit_size"));
                    bitmap.recycle();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The path is switched only if no newer image was chosen in the
                            // meantime. For example, if a.jpg is picked and then b.jpg is picked
                            // before a.jpg finishes compressing, imgPath is b.jpg, which does not
                            // equal a.jpg, so the stale result is dropped.
                            if (TextUtils.equals(imgPath, sourcePath)) {
                                imgPath = compressedPath;
                            }
                        }
                    });
                }
            }).start();
        } else if ((requestCode == 1015) && (resultCode == Activity.RESULT_OK)) {
            // Camera branch: the camera wrote to image_temp.jpg through the FileProvider Uri. If
            // that file is missing, the free space reported by IOUtil decides between a
            // low-storage toast and a retake toast.
            if (!IOUtil.isFileExists(IOUtil.getCacheDir(context) + "image_temp.jpg")) {
                if (IOUtil.isSDCardExists()) {
                    long freeSize = IOUtil.getSDFreeSize();
                    Log.e("aaa", st0 + ",sd,freeSize=" + freeSize + ",allSize=" + IOUtil.getSDAllSize());
                    if (freeSize <= 20) {
                        Util.showToast("SD容量不足，请先清理");
                    } else {
                        Util.showToast("照片不存在，请重拍");
                    }
                } else {
                    long freeSize = IOUtil.getDataFreeSize(context);
                    Log.e("aaa", st0 + ",data,freeSize=" + freeSize + ",allSize=" + IOUtil.getDataAllSize(context));
                    if (freeSize <= 20) {
                        Util.showToast("内存不足，请先清理");
                    } else {
                        Util.showToast("照片不存在，请重拍");
                    }
                }
                return;
            }
            imgPath = IOUtil.getCacheDir(context) + "image_temp.jpg";
            setImagePath(imgPath);
            // Recompresses the captured file in place on a background thread. imgPath already
            // points at that file, so getImgPath returns the same path before and after.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtil.decodeSampledBitmap(context, imgPath);
                    ImageUtil.compressBitmapToPath(bitmap, imgPath, 80, ConfigUtil.getIntegerConfig("config_image_limit_size"));
                    bitmap.recycle();
                }
            }).start();
        }
        // Result code 105 reopens the select dialog whatever the request code. This check is
        // reached only when neither branch returned early.
        if (105 == resultCode) {
            showSelectDialog();
        }
    }

    /**
     * Requires mounted external storage. It starts the system image picker with request code 1014.
     */
    final void pickFromAlbum() {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) context).startActivityForResult(intent, 1014);
        } else {
            Util.showToast("SD卡不可用");
        }
    }


    /**
     * Asks a camera app to write into the cache file image_temp.jpg through a FileProvider content
     * Uri, granting it read and write access. The result arrives as request code 1015.
     */
    final void takePhoto() {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent();
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            File file = new File(IOUtil.getCacheDir(context) + "image_temp.jpg");
            Uri fileUri = FileProvider.getUriForFile(this.getContext(), "me.ele.shopcenter.fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Checks first that some app can handle the capture intent, because starting an
            // activity that none can handle throws ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                ((Activity) context).startActivityForResult(intent, 1015);
            } else {
                Util.showToast("相机启动失败");
            }
        } else {
            Util.showToast("SD卡不可用");
        }
    }

    final void showIdentifyDialog() {
        createIdentifyDialog(context, identifyIconRes, identifyText);
    }


    /**
     * Shows, then returns, a dialog sized to 80% of the screen width with the given drawable and
     * text. On a 1080-pixel-wide screen, for example, the width is (int)(1080 * 0.8) = 864.
     * drawableRes goes to getDrawable unchecked, so setIdentifyIconRes must be called before the
     * tips are tapped.
     */
    public Dialog createIdentifyDialog(Context context, int drawableRes, String identify) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View dialogView = View.inflate(this.context, R.layout.dialog_identify, null);
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.getWindow().setLayout((int) (Util.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
        ImageView ivIdentify = (ImageView) dialogView.findViewById(R.id.iv_identify);
        ImageView ivCancel = (ImageView) dialogView.findViewById(R.id.iv_cancel);
        ivIdentify.setImageDrawable(context.getResources().getDrawable(drawableRes));
        tvTips.setText(identify);
        LogUtil.i("++1");
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * The text setters return this so they can be chained, as in setTitle(a).setTips(b).
     */
    public TakePhotoView setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public TakePhotoView setContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    public TakePhotoView setTips(String tips) {
        mTvTips.setText(tips);
        return this;
    }

    /**
     * Loads the image into the content slot with Glide. It skips both the memory and disk caches,
     * so a rewritten image_temp.jpg is loaded again instead of being served from cache.
     */
    public void setImagePath(final String url) {
        // The take-again label is shown only for a non-empty path. Nothing here hides it again.
        if (!Util.isEmpty(url)) {
            mTvTakeAgain.setVisibility(View.VISIBLE);
        }
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)// 跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)// 禁用磁盘缓存
                .into(mIvContent);
        mIvContent.setClickable(true);
        if (mIvContent.isClickable()) {
            // Tapping the image opens the preview with request code 1016. The preview gets the url
            // passed to this call, not any later compressed imgPath.
            mIvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoPreViewActivity.class);
                    intent.putExtra("imgPath", url);
                    ((Activity) context).startActivityForResult(intent, 1016);
                }
            });
        }
    }

    public TakePhotoView setIdentifyIconRes(int res) {
        this.identifyIconRes = res;
        return this;
    }

    public TakePhotoView setIdentifyText(String text) {
        this.identifyText = text;
        return this;
    }

    /**
     * Returns null before any image is chosen. After an album pick, it returns the album path
     * until compression finishes.
     */
    public String getImgPath() {
        return imgPath;
    }

    /**
     * Ignores an empty url. Otherwise the image is shown and a compressed copy is written to the
     * cache file.
     */
    public void setImg(String url) {
        if (!Util.isEmpty(url)) {
            compressImage(url);
        }
    }

    /**
     * Shows the path at once, then loads it as a bitmap through Glide. When the bitmap arrives,
     * imgPath is set to the cache path, and the compressed copy is written there only if the
     * bitmap is neither null nor recycled.
     */
    private void compressImage(final String path) {
        setImagePath(path);
        Glide.with(context)
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        onBitmapReady(resource, transition);
                    }

                    public void onBitmapReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        imgPath = IOUtil.getCacheDir(context) + "image_temp.jpg";
                        if (bitmap != null && !bitmap.isRecycled()) {
                            ImageUtil.compressBitmapToPath(bitmap, imgPath, 80, ConfigUtil.getIntegerConfig("config_image_limit_size"));
                        }
                    }
                });
    }
}
