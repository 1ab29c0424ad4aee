package image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture from its URL into a view.
 */
public class ImageLoader2 {

    /**
     * placeholder is a drawable id shown until the picture arrives and when it fails; 0 for none.
     */
    public void loadImage(Context context, String url, ImageView view, int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(view);
    }

    /**
     * A plain colour stands in for the picture until it arrives and when it fails.
     */
    public void loadWithPlaceholderColor(Context context, String url, ImageView view, int color) {
        ColorDrawable placeholder = new ColorDrawable(color);
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    /** The picture with its corners rounded by radiusDp. */
    public void loadRoundImage(Context context, String url, ImageView view, int radiusDp) {
        int radius = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density));
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(view);
    }
}
