// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import java.util.List;

public class BaseSurfaceProvider {
    public int height;
    public List listeners;
    public View view;
    public int width;
    public BaseSurfaceProvider(Context p0, SurfaceView p1) {}
    public BaseSurfaceProvider(Context p0, TextureView p1) {}
    public void addListener(PlayerListener p0) {}
    public Bitmap captureBitmap(int p0, int p1) { return null; }
    public View getView() { return null; }
    public void release3() {}
    public void removeListener(PlayerListener p0) {}
    public void requestLayout() {}
    public void setKeepScreenOn(boolean p0) {}
    public void setViewEnabled(boolean p0) {}
}
