package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

/**
 * Loads remote images into views through Glide.
 */
public class ImageLoader2 {

    /**
     * Loads url into view; a placeholder id of 0 shows nothing while loading.
     */
    public void load(Context context, String url, ImageView view, int placeholder) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        request.into(view);
    }
}
