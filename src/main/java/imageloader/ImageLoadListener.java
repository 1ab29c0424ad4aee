package imageloader;

import android.graphics.drawable.Drawable;

/**
 * Hears how one image request of the page engine ended (ImageRequest.setLoader).
 */
public interface ImageLoadListener {

    void onSuccess(Drawable drawable);

    void onFailure(Throwable exception);
}
