package infowindow;

import android.content.Context;
import android.view.View;

import me.ele.hb.weex.map.model.WeexMarkerInfo;

/**
 * The app's info windows for the markers of the Weex map.
 */
public interface InfoWindowContract {

    View createInfoWindow(Context context, WeexMarkerInfo markerInfo);

    void bindInfoWindow(View view, WeexMarkerInfo.InfoWindowData infoWindowData);

    String getDefaultIcon();
}
