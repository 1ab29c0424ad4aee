// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.graphics.Point;
import android.graphics.Rect;

public interface TextSelectionCallback {
    boolean needCustomMenu();
    boolean onSearchClicked(String p0);
    boolean onShareClicked(String p0);
    void onUpdateMenuPosition(Point p0, Point p1, Rect p2, Rect p3);
    boolean shouldShowSearchItem();
    boolean shouldShowShareItem();
    void showSelectionMenu(boolean p0);
}
