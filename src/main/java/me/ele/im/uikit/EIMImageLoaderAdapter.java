/*
 * Declares the hook the UI uses to load images into views, passing a requested size and a usage
 * type.
 */
package me.ele.im.uikit;

import android.widget.ImageView;

public interface EIMImageLoaderAdapter {

    @Deprecated
    int AVATAR_LEFT = 10000;
    @Deprecated
    int AVATAR_RIGHT = 10001;
    int THUMBNAIL = 10002;
    int PREVIEW = 10003;

    /**
     * type is one of the constants above; Quality carries the requested width and height.
     */
    void loadImage(String url, ImageView view, Quality quality, int type);

    class Quality {
        public final int width;
        public final int height;

        public Quality(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "Quality{" + "width=" + width + ", height=" + height + '}';
        }
    }
}
