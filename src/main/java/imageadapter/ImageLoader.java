package imageadapter;

import app.callback2.BaseCallback;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.adapter.image.ImageRequest;

/**
 * Loads the images of a page's Mist cards (registered with the page engine); the request's loader
 * hears the result.
 */
public interface ImageLoader extends BaseCallback {

    void loadImage(PageHost host, ImageRequest request);
}
