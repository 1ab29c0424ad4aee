package me.ele.im.uikit;

import android.graphics.Bitmap;

public interface EIMBitmapCallback {
    void setBitmap(Bitmap bitmap);
}
