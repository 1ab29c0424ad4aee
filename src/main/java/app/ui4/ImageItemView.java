/*
 * Image tile that shows a picture from a path or URL, plus a hint label. setImg ignores empty
 * paths; otherwise it displays the image with Glide and makes a tap open PhotoPreViewActivity. A
 * second Glide request decodes the same source as a Bitmap and writes a compressed copy to the
 * app's external pictures directory, in a file named after the MD5 of the path. Both requests
 * bypass Glide's memory and disk caches, so every call reloads the source.
 */
package app.ui4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.image.ImageUtil;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import me.ele.shopcenter.account.activity.PhotoPreViewActivity;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import me.ele.shopcenter.base.utils.CommonUtils;

public class ImageItemView extends RelativeLayout {

    private Context context;
    private ImageView imageView;
    private TextView hintView;

    public ImageItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        this.context = context;
        // Inflating with this view as root attaches the layout to the view itself, so both lookups
        // search the inflated children.
        View view = inflate(context, LayoutIds.ac_view_image_item, this);
        hintView = view.findViewById(ViewIds.image_hint);
        imageView = view.findViewById(ViewIds.image_content);
    }

    private void loadImage(final String path) {
        setImagePath(path);
        // Also saves a compressed copy of the image to a temporary file.
        Glide.with(context).asBitmap().load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                ImageUtil.compressBitmapToPath(bitmap, getTempImagePath(path), 100, 3 * 1024);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }

    private void setImagePath(final String imagePath) {
        Glide.with(context).load(imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

        imageView.setClickable(true);
        // The listener captures this call's path, so a later setImg replaces it and a tap previews
        // the newest image.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                PhotoPreViewActivity.start(context, imagePath, false);
            }
        });
    }

    /**
     * 设置图片
     *
     * @param path
     */
    public void setImg(String path) {
        if (CommonUtils.isTextEmpty(path)) {
            return;
        }
        loadImage(path);
    }

    private String getTempImagePath(String url) {
        // The same path always maps to the same file name, so loading it again overwrites the
        // earlier copy.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + NumberFormatUtil.md5(url) + "_image_temp.jpg";
    }

    /**
     * 隐藏提示
     */
    public void hideHint() {
        hintView.setVisibility(GONE);
    }
    public void setHint(String hint) {
        hintView.setText(hint);
    }
    /**
     * 设置提示的背景颜色
     *
     * @param color
     */
    public void setHintColor(int color) {
        hintView.setBackgroundColor(color);
    }

}
