/*
 * Shows one image full screen in a zoomable view. When the intent flags an example it shows a
 * drawable resource; otherwise it loads the intent's data URI through Universal Image Loader with
 * memory and disk caching. When EXTRA_IS_SHOW is true, the commit and cancel buttons appear and
 * return RESULT_OK with the same URI or RESULT_CANCELED; when it is false, a single tap cancels. A
 * missing URI or a failed load ends the activity as cancelled with a toast, and every exit goes
 * through finish, which adds the zoom transition.
 */
package me.ele.shopcenter.ui.authentication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.ui.widget.TouchImageView;
import me.ele.shopcenter.util.ToastUtil;

/**
 * @name: 预览大图
 */
@ActivityLayout(R.layout.activity_zoom_image)
public class ZoomImageActivity extends BaseActivity {
    /**
     * Set only on the URI path; on the example path it stays null, and commitOnclick then returns
     * an intent with no data.
     */
    private Uri imageUri;

    @Bind(R.id.iv_zoom)
    TouchImageView touchImageView;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Intent key for the drawable resource id shown in example mode; when the extra is absent, the
     * default sample drawable is used.
     */
    public static final String EXTRA_EXAMPLE_ID = "example_id";

    public static final String EXTRA_IS_EXAMPLE = "is_example";
    public static final String EXTRA_IS_SHOW = "is_show";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).build();

        // Tap-to-close works only in plain preview mode; with EXTRA_IS_SHOW true, the user must
        // choose commit or cancel.
        touchImageView.setOnSingleTapListener(new TouchImageView.OnSingleTapListener() {
            @Override
            public void onSingleTap() {
                if (!getIntent().getBooleanExtra(EXTRA_IS_SHOW, false)) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });

        // The buttons are only ever made visible here, so their default visibility comes from the
        // layout.
        if (getIntent().getBooleanExtra(EXTRA_IS_SHOW, false)) {
            tvCommit.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }

        // Example mode returns before the data URI is read, so neither the loader nor the
        // missing-URI failure path runs.
        if (getIntent().getBooleanExtra(EXTRA_IS_EXAMPLE, false)) {
            touchImageView.setImageResource(getIntent().getIntExtra(EXTRA_EXAMPLE_ID, R.drawable.sample_authentication_id));
            return;
        }

        /**
         * 如果是示例图片, 那么直接用ID加载, 否则用下面的URI加载
         */
        imageUri = getIntent().getData();
        if (imageUri != null) {
            ImageLoader.getInstance().displayImage(imageUri.toString(), touchImageView, defaultOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                // Ends the activity as cancelled with the same toast as the missing-URI branch, so
                // the caller never gets RESULT_OK for an image that did not load.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                    setResult(RESULT_CANCELED);
                    finish();
                    ToastUtil.show("解析图片失败");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            setResult(RESULT_CANCELED);
            finish();
            ToastUtil.show("解析图片失败");
        }
    }

    /**
     * Returns the previewed URI to the caller as the result data.
     */
    @OnClick(R.id.tv_commit)
    public void commitOnclick() {
        Intent intent = new Intent();
        intent.setData(imageUri);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void cancelOnclick() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Because finish is overridden, every close path in this class, including both failure paths,
     * plays the zoom animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

}
