/*
 * Gathers the on-screen positions of a page's tracked views, scales them into bitmap coordinates
 * and hands them to a listener in a HeatMapInfo. The single enum constant reads the screen size
 * once when it is initialized. getHeadMapInfo builds the info and fills it from
 * getLocationInfoListForNative. It then uses a WebLocation to check for web views. When web views
 * are present, their reported positions are appended to the same list, and only after that does
 * the listener fire from the web callback. When there are none, the listener is called straight
 * away.
 */
package com.ralrolia.android.ltracker.logtools.spmlocation;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.ralrolia.android.ltracker.TrackerHelper;
import com.ralrolia.android.ltracker.ViewTrackInfo;
import com.ralrolia.android.ltracker.logtools.heatmap.HeatMapRuntime;
import com.ralrolia.android.ltracker.logtools.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public enum SpmLocation {
    instance;

    public enum PageType {
        /**
         * 原生页面
         */
        NATIVE("1"),
        /**
         * 小程序
         */
        MINIAPP("2"),
        /**
         * H5页面
         */
        H5("3");

        private String value;

        PageType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    public interface SpmLocationListener {
        void onGetSpmDetails(HeatMapInfo heatMapInfo);
    }
    /**
     * Read once in the constructor, so later size changes are not seen. Used for both the
     * half-on-screen test and the bitmap scale factor.
     */
    final int SCREEN_WIDTH;
    final int SCREEN_HEIGHT;

    SpmLocation() {
        SCREEN_WIDTH = HeatMapRuntime.INSTANCE.getDeviceInfo().getScreenWidth();
        SCREEN_HEIGHT = HeatMapRuntime.INSTANCE.getDeviceInfo().getScreenHeight();
    }

    /**
     * radio converts screen pixels to bitmap pixels. Returns an empty list, never null, when the
     * activity is missing or unfocused, or when the page has no tracked views.
     */
    private List<HeatMapInfo.LocationInfo> getLocationInfoListForNative(Activity activity, float radio, Object pageObject) {
        List<HeatMapInfo.LocationInfo> spmPositionDetails = new ArrayList<>();
        if (activity == null || !activity.hasWindowFocus()) {
            return spmPositionDetails;
        }
        Set<ViewTrackInfo> viewTrackInfos = TrackerHelper.instance.getViewListByPage(pageObject);
        if (viewTrackInfos == null || viewTrackInfos.isEmpty()) {
            return spmPositionDetails;
        }
        // The loop walks a copy, so the set returned by getViewListByPage is not iterated
        // directly.
        Set<ViewTrackInfo> viewSet = new HashSet<>(viewTrackInfos);
        Iterator<ViewTrackInfo> iterator = viewSet.iterator();
        while (iterator.hasNext()) {
            ViewTrackInfo viewTrackInfo = iterator.next();
            View targetView = viewTrackInfo.getView();
            // A view must carry an spm or a parent spm, exist and be shown to produce any entry.
            if (((TextUtils.isEmpty(viewTrackInfo.getSpm()) && TextUtils.isEmpty(viewTrackInfo.getParentSpm()))) || targetView == null || !targetView.isShown()) {
                continue;
            }
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            // skip views that are less than half inside the screen
            if (-location[0] > targetView.getWidth() / 2 || SCREEN_WIDTH - location[0] < targetView.getWidth() / 2
                    || -location[1] > targetView.getHeight() / 2 || SCREEN_HEIGHT - location[1] < targetView.getHeight() / 2) {
                continue;
            }

            Rect rect = new Rect();
            boolean ret = targetView.getLocalVisibleRect(rect);

            // getLocalVisibleRect gives the visible part in the view's own coordinates and returns
            // false when nothing is visible. Views whose visible part is under 40 pixels tall are
            // dropped.
            if (ret && rect.bottom >= 0 && rect.right >= 0 && rect.bottom - rect.top >= 40) {
                // The spm entry is sized by the visible rect. The parent entry below uses the full
                // view size with the same origin, so a view with both ids yields two entries.
                if (!TextUtils.isEmpty(viewTrackInfo.getSpm())) {
                    spmPositionDetails.add(new HeatMapInfo.LocationInfo.Builder()
                            .spm(viewTrackInfo.getSpm())
                            .width(Math.round((rect.right - rect.left) * radio))
                            .height(Math.round((rect.bottom - rect.top) * radio))
                            .x(Math.round((location[0] + rect.left) * radio) )
                            .y(Math.round((location[1] + rect.top) * radio))
                            .args(ToolsUtils.filterArgs(viewTrackInfo.getTagParams()))
                            .build());
                }
                if (!TextUtils.isEmpty(viewTrackInfo.getParentSpm())) {
                    spmPositionDetails.add(new HeatMapInfo.LocationInfo.Builder()
                            .spm(viewTrackInfo.getParentSpm())
                            .width(Math.round(targetView.getWidth() * radio))
                            .height(Math.round(targetView.getHeight() * radio))
                            .x(Math.round((location[0] + rect.left) * radio) )
                            .y(Math.round((location[1] + rect.top) * radio))
                            .args(ToolsUtils.filterArgs(viewTrackInfo.getTagParams()))
                            .build());
                }
            }
        }
        return spmPositionDetails;
    }

    /**
     * 根据view 获取当前窗口的所有组件的位置信息
     * @param activity
     * @param bitmapWidth
     * @param bitmapHeight
     * @param spmLocationListener
     */
    public void getHeadMapInfo(Activity activity, Object pageObject, int bitmapWidth, int bitmapHeight, final SpmLocationListener spmLocationListener) {
        // Returns without calling the listener at all on these inputs.
        if (activity == null || bitmapWidth <=0 || bitmapHeight <= 0) {
            return;
        }
        final HeatMapInfo heatMapInfo = new HeatMapInfo();
        heatMapInfo.setImageHeight(bitmapHeight);
        heatMapInfo.setImageWidth(bitmapWidth);
        heatMapInfo.setPageSpm(TrackerHelper.instance.getPageSpm(pageObject));

        // Only the width ratio is used, so y and heights use it too. Example: a 540-wide bitmap on
        // a 1080-wide screen gives 0.5.
        float radio = (float)bitmapWidth / SCREEN_WIDTH;
        final List<HeatMapInfo.LocationInfo> locationInfoList = getLocationInfoListForNative(activity, radio, pageObject);
        heatMapInfo.setSpmPositionDetails(locationInfoList);
        // The constructor walks the window's view tree here to collect web views.
        final WebLocation webLocation = new WebLocation(activity, radio);
        heatMapInfo.setPageType((ToolsUtils.getPageType(activity)).value());
        if (webLocation.needCallWeb()) {
            webLocation.getLocation(new WebLocation.WebLocationCallback() {
                @Override
                public void onReceiveLocation(List<HeatMapInfo.LocationInfo> locationList) {
                    if (locationList != null && !locationList.isEmpty()) {
                        // locationInfoList is the same list already set on heatMapInfo, so
                        // appending here updates the delivered object in place.
                        locationInfoList.addAll(locationList);
                    }
                    // Also reached with a null list when no script is available or no web view is
                    // shown, so the listener still gets the native entries.
                    if (spmLocationListener != null) {
                        spmLocationListener.onGetSpmDetails(heatMapInfo);
                    }
                }
            });
        } else {
            if (spmLocationListener != null) {
                spmLocationListener.onGetSpmDetails(heatMapInfo);
            }
        }
    }

}
