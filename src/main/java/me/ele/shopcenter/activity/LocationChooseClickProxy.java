package me.ele.shopcenter.activity;

import android.view.View;

/**
 * The click hook of SearchSugDeliveryActivity's map button: hands the click to
 * openLocationChooser.
 */
final class LocationChooseClickProxy {
    private LocationChooseClickProxy() {
    }

    static void proceed(SearchSugDeliveryActivity.LocationChooseListener listener, View v) {
        listener.openLocationChooser(v);
    }
}
