/*
 * Custom RelativeLayout that shows a photo given by path, opens a preview Activity on tap, and
 * keeps a compressed copy of the loaded bitmap in app external storage. setImg drops empty paths
 * and calls loadImage. loadImage first runs setImagePath to resolve the host Activity and display
 * the image, then loads the same path again as a Bitmap and writes it to a temp file. That file's
 * path goes into imagePath, which getImgPath reports. It is set only when the bitmap load
 * succeeds. The request-code setters store caller-chosen values, and the take-again code is the
 * one sent when the preview starts.
 */
package me.ele.shopcenter.account.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import me.ele.shopcenter.account.activity.PhotoPreViewActivity;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import me.ele.shopcenter.base.utils.CommonUtils;

import app.image.ImageUtil;
import app.util10.ActivityFinder;

public class TakePhotoView extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = TakePhotoView.class.getSimpleName();

    @BindView(4262)
    TextView complianceHint;
    @BindView(6430)
    TextView mTvTitle;
    @BindView(6429)
    TextView mTvTips;
    @BindView(6270)
    TextView mTvContent;
    @BindView(5914)
    RelativeLayout mRlTakePhoto;
    @BindView(5275)
    LinearLayout mLlAddImg;
    @BindView(5160)
    ImageView mIvContentBg;
    @BindView(5159)
    ImageView mIvContent;
    @BindView(6414)
    TextView mTvTakeAgain;


    /**
     * Taken from the view's context in setImagePath, since Glide and the preview both use it.
     */
    private Activity activity;

    /**
     * These default to 0 until the matching setter runs. requestCodeTakeAgain is the value passed
     * when the preview Activity is started.
     */
    private int requestCodePick;
    private int requestCodeTakeAgain;
    private int requestCodePickAlbum;
    /**
     * Holds the path of the compressed temp copy, not the source path. It stays null until a
     * bitmap load finishes.
     */
    private String imagePath;

    private void loadImage(final String path) {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            $surgeonFlag.surgeon$dispatch("27", new Object[]{this, path});
            return;
        }
        // This must come first: setImagePath fills activity when it is null, and both
        // Glide.with(activity) and buildTempImagePath below dereference it.
        setImagePath(path);
        // Memory and disk caches are both bypassed, so each call decodes the file afresh instead
        // of reusing an older bitmap for the same path.
        Glide.with(activity)
                .asBitmap()
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Bitmap>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (InstrumentAPI.support($surgeonFlag, "2")) {
                            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, placeholder});
                            return;
                        }

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, resource, transition});
                            return;
                        }
                        // The temp name comes from an md5 of the source path. Loading the same
                        // path twice overwrites the same file, while different paths get different
                        // files.
                        imagePath = buildTempImagePath(path);
                        ImageUtil.compressBitmapToPath(resource, imagePath, 100, 3072);
                    }

                });
    }

    public void setComplianceHintDisplay(boolean display) {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            $surgeonFlag.surgeon$dispatch("32", new Object[]{this, display});
            return;
        }

        if (display) {
            complianceHint.setVisibility(VISIBLE);
        } else {
            complianceHint.setVisibility(GONE);
        }
    }

    public void setImagePath(final String path) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, path});
            return;
        }
        // activity is resolved once from the view's context and reused by every later call.
        if (activity == null) {
            activity = ActivityFinder.getActivity(getContext());
        }
        // Only a path that CommonUtils.isTextEmpty accepts reveals the take-again and background
        // views. An empty one does not hide them again, and Glide is still asked to load it.
        if (!CommonUtils.isTextEmpty(path)) {
            mTvTakeAgain.setVisibility(View.VISIBLE);
            mIvContentBg.setVisibility(View.VISIBLE);
        }
        Glide.with(activity)
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvContent);
        // The view was just made clickable, so this check always passes and a new listener
        // replaces any earlier one on every call.
        mIvContent.setClickable(true);
        if (mIvContent.isClickable()) {
            mIvContent.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // The preview receives the source path given here, not the compressed copy in
                    // imagePath. Its result returns to the activity under requestCodeTakeAgain, so
                    // that setter should run before the user taps.
                    Intent intent = new Intent(activity, PhotoPreViewActivity.class);
                    intent.putExtra("imgPath", path);
                    activity.startActivityForResult(intent, requestCodeTakeAgain);
                }
            });
        }
    }

    public void setImg(String img) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            $surgeonFlag.surgeon$dispatch("26", new Object[]{this, img});
            return;
        }
        // Paths rejected by CommonUtils.isTextEmpty are ignored, leaving the shown image and
        // imagePath untouched.
        if (!CommonUtils.isTextEmpty(img)) {
            loadImage(img);
        }
    }

    private String buildTempImagePath(String path) {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            return (String) $surgeonFlag.surgeon$dispatch("30", new Object[]{this, path});
        }
        // Example: a source path whose md5 is h becomes <external pictures dir>/h_image_temp.jpg
        // under the app's own external files directory.
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator
                + NumberFormatUtil.md5(path) + "_image_temp.jpg";
    }

    private String getImageCachePath() {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            return (String) $surgeonFlag.surgeon$dispatch("28", new Object[]{this});
        }
        // The current time in milliseconds gives a fresh name on each call. Unlike the method
        // below, no underscore separates the time from image_temp.jpg.
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator
                + System.currentTimeMillis() + "image_temp.jpg";
    }

    private String getImageCachePathWithTimestamp() {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            return (String) $surgeonFlag.surgeon$dispatch("29", new Object[]{this});
        }
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator
                + System.currentTimeMillis() + "_image_temp.jpg";
    }



    public String getImgPath() {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            return (String) $surgeonFlag.surgeon$dispatch("25", new Object[]{this});
        }
        // Never returns null: an unset or empty imagePath yields "", which is what callers see
        // before the compressed copy exists.
        return !TextUtils.isEmpty(imagePath) ? imagePath : "";
    }

    public void setRequestCode_ACTION_PICK(int requestCodePick){
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, requestCodePick});
            return;
        }
        this.requestCodePick = requestCodePick;
    }

    public void setRequestCode_ACTION_PICK_ALBUM(int requestCodePickAlbum){
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, requestCodePickAlbum});
            return;
        }
        this.requestCodePickAlbum = requestCodePickAlbum;
    }

    public void setRequestCode_TAKE_AGAIN(int requestCodeTakeAgain) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, requestCodeTakeAgain});
            return;
        }
        this.requestCodeTakeAgain = requestCodeTakeAgain;
    }

    protected TakePhotoView() {
        super(null);
    }
}
