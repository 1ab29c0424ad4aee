// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

import android.graphics.Point;
import android.graphics.Rect;

public class TextSelectionExtension {

    public static class TextSelectionClient {
        public boolean needCustomMenu() { return false; }
        public boolean onSearchClicked(String p0) { return false; }
        public boolean onShareClicked(String p0) { return false; }
        public void onUpdateMenuPosition(Point p0, Point p1, Rect p2, Rect p3) {}
        public boolean shouldShowSearchItem() { return false; }
        public boolean shouldShowShareItem() { return false; }
        public void showSelectionMenu(boolean p0) {}
    }
}
