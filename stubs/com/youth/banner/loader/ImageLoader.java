// Stand-in for the youth banner library's image loader (banner 1.x, not served by a registry): the banner hands each page's image to displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
