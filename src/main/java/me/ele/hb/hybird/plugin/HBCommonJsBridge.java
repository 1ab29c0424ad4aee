/*
 * Lets a page adjust its host screen's navigation bar through two actions named after their
 * methods, "setNavigator" and "setToolbarGradual". BaseJsBridge finds them by their
 * @JsBridgeMethod mark and deserializes params into ViewModel or NavigatorGradual. It passes the
 * callback as the second argument. Each method forwards the values to mContext only when mContext
 * implements WebHostCallback, and answers the callback either way.
 */
package me.ele.hb.hybird.plugin;

import app.dialog.WebHostCallback;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import app.util.DimenUtils;
import app.util.HybridLog;

import java.io.Serializable;

import me.ele.hb.hybird.annotation.JsBridgeMethod;

public class HBCommonJsBridge extends BaseJsBridge {
    private static final String TAG = HBCommonJsBridge.class.getSimpleName();

    /**
     * Protected visibility is enough, because the base class scans declared methods and makes them
     * accessible.
     */
    @JsBridgeMethod
    protected void setNavigator(ViewModel viewModel, WVCallBackContext callback) {
        HybridLog.logDebug(TAG, "HBCommonJsBridge.setNavigator, viewmode: " + viewModel.getViewMode());
        // If the host is not a WebHostCallback, the view mode is dropped but the page is still
        // answered.
        if (mContext instanceof WebHostCallback) {
            ((WebHostCallback) mContext).setViewMode(viewModel.getViewMode());
        }
        // Reached in both branches, so the page cannot tell whether the setting was applied.
        callback.t();
    }

    @JsBridgeMethod
    protected void setToolbarGradual(HBCommonJsBridge.NavigatorGradual navigatorGradual, WVCallBackContext callback) {
        // The log line carries the setNavigator label but prints the NavigatorGradual fields.
        HybridLog.logDebug(TAG, "HBCommonJsBridge.setNavigator " + navigatorGradual.toString());
        if (mContext instanceof WebHostCallback) {
            ((WebHostCallback) mContext).setToolbarGradual(navigatorGradual);
        }
        callback.t();
    }

    /**
     * Carries one int view mode from the page; its meaning is left to the host's setViewMode.
     */
    public static final class ViewModel implements Serializable {
        int viewmode;

        public int getViewMode() {
            return this.viewmode;
        }

        public void setViewMode(int viewMode) {
            this.viewmode = viewMode;
        }
    }


    /**
     * Transparent title bar related settings:
     * start: int value (dp).
     * height: int value (dp), default 50 when 0; getHeight() adds start.
     */
    public static final class NavigatorGradual implements Serializable {
        /**
         * Offset in dp. getHeight adds it in, so changing it moves the end of the gradient range
         * as well as the start.
         */
        int start;
        int height;
        String startColor;
        String endColor;
        String startBackground;
        String endBackground;
        String startStyle;
        String endStyle;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getHeight() {
            // For example, height 0 with start 20 returns 70, and height 30 with start 10 returns
            // 40.
            return (height == 0 ? 50 : height) + start;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getStartColor() {
            return startColor;
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        public String getEndColor() {
            return endColor;
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }

        public String getStartBackground() {
            return startBackground;
        }

        public void setStartBackground(String startBackground) {
            this.startBackground = startBackground;
        }

        public String getEndBackground() {
            return endBackground;
        }

        public void setEndBackground(String endBackground) {
            this.endBackground = endBackground;
        }

        public String getStartStyle() {
            return startStyle;
        }

        public void setStartStyle(String startStyle) {
            this.startStyle = startStyle;
        }

        public String getEndStyle() {
            return endStyle;
        }

        public void setEndStyle(String endStyle) {
            this.endStyle = endStyle;
        }

        public int getStart(Context context) {
            // Converts the dp offset to pixels for the given context.
            return DimenUtils.dpToPx(context, getStart());
        }

        public int getHeight(Context context) {
            // Converts the adjusted value from getHeight, so the pixel result already includes
            // start and the 50 dp fallback.
            return DimenUtils.dpToPx(context, getHeight());
        }

        @Override
        public String toString() {
            // Prints the raw height field rather than getHeight, and leaves out startStyle and
            // endStyle.
            return "NavigatorGradual{" +
                    "start=" + start +
                    ", height=" + height +
                    ", startColor='" + startColor + '\'' +
                    ", endColor='" + endColor + '\'' +
                    ", startBackground='" + startBackground + '\'' +
                    ", endBackground='" + endBackground + '\'' +
                    '}';
        }
    }

}
