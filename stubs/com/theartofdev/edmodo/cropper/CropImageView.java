// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper): shows the picture; the crop window is the whole picture.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {

    public enum ScaleType {
        FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE
    }

    private final ImageView imageView;
    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoZoomEnabled(boolean enabled) {
    }

    public void setScaleType(ScaleType scaleType) {
        imageView.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getCroppedImage() {
        return bitmap;
    }
}
