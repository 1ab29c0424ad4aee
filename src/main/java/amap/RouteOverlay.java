package amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

/**
 * A riding route on the map: one line through the points of every step, from the start to the
 * target. The owner sets the padding and the vertical offset the camera keeps clear.
 */
public class RouteOverlay extends RouteOverlay2 {

    public int padding;
    public float offsetY;

    private final RidePath ridePath;
    private PolylineOptions polylineOptions;

    public RouteOverlay(Context context, AMap aMap, RidePath ridePath, LatLonPoint start, LatLonPoint target) {
        super(context);
        this.aMap = aMap;
        this.ridePath = ridePath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(target);
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** A fresh line in the route's colour and width. */
    public void prepare() {
        polylineOptions = new PolylineOptions().color(getLineColor()).width(getLineWidth());
    }

    /** The points of the line: the start, every step's points, the target. */
    public void render() {
        if (polylineOptions == null) {
            prepare();
        }
        if (startPoint != null) {
            polylineOptions.add(startPoint);
        }
        if (ridePath != null && ridePath.getSteps() != null) {
            for (RideStep step : ridePath.getSteps()) {
                if (step.getPolyline() == null) {
                    continue;
                }
                for (LatLonPoint point : step.getPolyline()) {
                    LatLng latLng = toLatLng(point);
                    polylineOptions.add(latLng);
                    throughPoints.add(latLng);
                }
            }
        }
        if (endPoint != null) {
            polylineOptions.add(endPoint);
        }
    }

    /** Puts the line on the map. */
    public void attach() {
        addPolyline(polylineOptions);
    }

    /** The whole line at once: prepare, render and attach. */
    public void drawRoute() {
        prepare();
        render();
        attach();
    }

    public void addStartEndMarkers() {
        startMarker = aMap.addMarker(new MarkerOptions().position(startPoint));
        endMarker = aMap.addMarker(new MarkerOptions().position(endPoint));
    }

    /** Moves the camera so the whole route shows. */
    public void fitBounds() {
        zoomToSpan();
    }

    @Override
    protected int getPadding() {
        return padding;
    }

    @Override
    protected float getScrollY() {
        return offsetY;
    }
}
