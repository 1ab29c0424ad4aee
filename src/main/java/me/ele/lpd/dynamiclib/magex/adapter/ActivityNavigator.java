/*
 * Turns a page event URL into navigation: it builds a router request, adds clear-top and
 * single-top flags when the URL contains "flagsActivityClearTop=true", and starts the request
 * unless the popup manager accepts the URL.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.content.Intent;
import android.text.TextUtils;

import me.ele.android.oblevel.PageHost;
import me.ele.lpd.dynamiclib.magex.popup.MagexPopupManager;
import app.callback2.PageEventListener;
import router.RouterUtil;

public class ActivityNavigator implements PageEventListener {

    @Override
    public void onPageEvent(PageHost pageHost, String url) {
        RouterUtil.RouterRequest routerRequest = RouterUtil.create(pageHost.getContext(), url);
        try {
            if (!TextUtils.isEmpty(url) && url.contains("flagsActivityClearTop=true")) {
                routerRequest.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // A true result from pushFromUrl returns before the request is started; an exception
            // in this block is only printed, and navigation still starts.
            if (MagexPopupManager.getInstance().pushFromUrl(url)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        routerRequest.start();
    }
}
