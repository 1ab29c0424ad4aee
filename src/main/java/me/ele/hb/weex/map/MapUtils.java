/*
 * Static helpers that prepare an AMap view and its markers: resolving drawable ids by name, fixing
 * UI controls and gestures, rendering a remotely loaded image into a marker icon, and moving the
 * camera. Each helper first checks the class's static hook and, if the hook supports that helper's
 * id, hands the arguments to it and returns. The helpers share no mutable state. The remote icon
 * is applied later, from Glide's callback, not by the time loadRemoteIcon returns.
 */
package me.ele.hb.weex.map;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;

import x7.c_2;
import y7.b_2;

import app.config4.AppContext2;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.DimenUtils;

import me.ele.hb.weex.map.model.WeexMarkerInfo;

public class MapUtils {

    private static transient ISurgeon $surgeonFlag;
    private final static  LatLng zeroLatLng = new LatLng(0, 0);

    /**
     * Looks the name up among the drawable resources of the app's own package through
     * Resources.getIdentifier, which returns 0 when no such resource exists; the name is given
     * without its file extension.
     */
    public static int getDrawableId(String imageName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{imageName});
        }
        ApplicationInfo appInfo = AppContext2.getApplication().getApplicationInfo();
        return AppContext2.getApplication().getResources().getIdentifier(imageName, "drawable", appInfo.packageName);
    }

    /**
     * Turns every gesture off first and then re-enables only scroll and zoom. The blanket call
     * must come first, or it would override the individual settings that follow. Compass, location
     * button, scale bar and zoom buttons are hidden, and rotate and tilt stay off.
     */
    public static void configureUiSettings(AMap map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{map});
            return;
        }
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomPosition(1);
        uiSettings.setLogoPosition(0);
    }


    /**
     * Fetches the marker's remote image with Glide and, once it is ready, renders a sized copy of
     * a marker layout into the marker's icon. It returns at once for a null context, info or
     * marker, for a missing remote icon, or for a null or empty URL. The marker keeps its current
     * icon until the image arrives.
     */
    public static void loadRemoteIcon(final Context context, WeexMarkerInfo markerInfo, final Marker marker) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{context, markerInfo, marker});
            return;
        }
        if (markerInfo == null || context == null || marker == null) {
            return;
        }

        final WeexMarkerInfo.RemoteIcon remoteIcon = markerInfo.getRemoteIcon();
        if (remoteIcon == null || TextUtils.isEmpty(remoteIcon.getIconUrl())) {
            return;
        }
        Glide.with(context)
                .load(remoteIcon.getIconUrl())
                .b0(0)
                .into(new c_2<Drawable>() {
                    private static transient ISurgeon $surgeonFlag;

                    // Does no local work when the request is cleared, so the icon already set on
                    // the marker stays in place.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, placeholder});
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable b_2<? super Drawable> transition) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, resource, transition});
                            return;
                        }
                        int resourceWidth = resource.getIntrinsicWidth();
                        int resourceHeight = resource.getIntrinsicHeight();

                        View markerView = View.inflate(context, LayoutIds.hc_layout_marker_view, null);
                        View ivIcon = markerView.findViewById(ViewIds.iv_icon);

                        int showWidth;
                        int showHeight;
                        // Explicit sizes, in dp, are used only when both width and height are
                        // nonzero. A single zero falls back to the 25dp default, whose height
                        // comes from the image's intrinsic size.
                        if (remoteIcon.getWidth() != 0 && remoteIcon.getHeight() != 0) {
                            showWidth = DimenUtils.dpToPx(context, (float) remoteIcon.getWidth());
                            showHeight = DimenUtils.dpToPx(context, (float) remoteIcon.getHeight());
                        } else {
                            // No size given: 25dp wide, height keeps the image's aspect ratio
                            showWidth = DimenUtils.dpToPx(context, 25);
                            // Example: where 25dp is 50px, an image of 120x90 gives 50 * 90 / 120
                            // = 37.5, which the cast truncates to 37px.
                            showHeight = (int) (1f * showWidth * resourceHeight / resourceWidth);
                        }

                        ViewGroup.LayoutParams ivIconParams = ivIcon.getLayoutParams();
                        ivIconParams.height = showHeight;
                        ivIconParams.width = showWidth;
                        ivIcon.setBackground(resource);
                        // The layout params are set before the view is rendered, so the icon takes
                        // those sizes. As a background, the image stretches to fill showWidth by
                        // showHeight.
                        marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                    }
                });
    }

    /**
     * Moves the camera to latLng at the given zoom while keeping the current tilt, either animated
     * or as an instant jump. Any exception from the map calls, including one from a null map, is
     * printed and swallowed.
     */
    public static void moveCameraToLatLng(AMap map, LatLng latLng, float zoom, boolean isAnim) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{map, latLng, zoom, isAnim});
            return;
        }
        try {
            CameraUpdate up = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
            CameraPosition cameraUpdateFactoryDelegate = map.getCameraPosition();
            // Copies the map's present tilt into the update, so the move carries over the tilt the
            // map has now.
            up.getCameraUpdateFactoryDelegate().tilt = cameraUpdateFactoryDelegate.tilt;
            if (isAnim) {
                map.animateCamera(up);
            } else {
                // Stops any running camera animation first, so it cannot keep moving the camera
                // after the jump.
                map.stopAnimation();
                map.moveCamera(up);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
