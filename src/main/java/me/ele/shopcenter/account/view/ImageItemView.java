/*
 * Shows one labelled image loaded from a URL and keeps a JPEG copy of it on external storage.
 * setImage passes a non-empty URL to cacheImage. cacheImage starts one Glide request that draws
 * into the ImageView and a second that decodes the same URL to a Bitmap and writes it to a temp
 * file named from the URL. Both requests bypass Glide's memory and disk caches. Tapping the image
 * opens the preview activity for that URL, and the label can be retitled, recoloured or hidden on
 * its own.
 */
package me.ele.shopcenter.account.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import me.ele.shopcenter.account.AccountResIds;
import me.ele.shopcenter.account.activity.PhotoPreViewActivity;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.KeyUtils;
import me.ele.shopcenter.base.utils.image.ImageUtils;

public class ImageItemView extends RelativeLayout {

    private ImageView imageView;

    private TextView label;

    /**
     * Size limit and quality passed straight to ImageUtils.saveBitmap when the temp copy is
     * written.
     */
    private static final int MAX_SIZE = 3072;
    private static final int QUALITY = 100;
    /**
     * Set once in initView and used later for Glide requests, the temp path and launching the
     * preview.
     */
    private Context context;

    public ImageItemView(Context context) {
        super(context);
        initView(context);
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // Temp file in the app's external pictures directory, keyed by the image URL.
    private String getTempImagePath(String imageUrl) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + File.separator + KeyUtils.toFileKey(imageUrl) + "_image_temp.jpg";
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout's children directly, so the
        // lookups below search the inflated tree.
        View view = View.inflate(context, AccountResIds.AccountLayoutIds.view_image_item, this);
        label = (TextView) view.findViewById(AccountResIds.AccountViewIds.image_item_label);
        imageView = (ImageView) view.findViewById(AccountResIds.AccountViewIds.image_item_image);
    }

    // Shows the image and saves a copy of it to the temp file.
    private void cacheImage(final String url) {
        showImage(url);
        // This request is separate from the one in showImage, so with both caches off the URL is
        // fetched twice: once for display and once as a Bitmap to save.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        String path = getTempImagePath(url);
                        // A null or recycled Bitmap is skipped, so no file is written for it.
                        if (resource != null && !resource.isRecycled()) {
                            ImageUtils.saveBitmap(resource, path, QUALITY, MAX_SIZE);
                        }
                    }
                });
    }

    private void showImage(final String url) {
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
        imageView.setClickable(true);
        // Each call replaces the listener, so the preview opens the most recently shown URL.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPreViewActivity.start(context, url, false);
            }
        });
    }

    public void hideLabel() {
        label.setVisibility(GONE);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setLabelBackground(int color) {
        label.setBackgroundColor(color);
    }

    public void setImage(String url) {
        // An empty URL loads nothing and leaves the current image and click listener in place.
        if (!CommonUtils.isTextEmpty(url)) {
            cacheImage(url);
        }
    }
}
