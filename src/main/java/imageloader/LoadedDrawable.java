package imageloader;

import android.graphics.drawable.Drawable;

/**
 * A loaded image that says where it came from: an image loader may hand back a drawable that
 * wraps the image with its cache source (0 none, 1 memory, 2 disk, 3 network) and whether it is
 * animated.
 */
public interface LoadedDrawable {

    boolean isAnimated();

    int getCacheType();

    Drawable getInnerDrawable();
}
