package me.ele.im.uikit;

public interface EIMBitmapLoaderAdapter {
    void loadBitmap(String url, EIMBitmapCallback callback);
}
