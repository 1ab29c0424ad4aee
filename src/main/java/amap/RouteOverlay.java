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
 * A riding route on the map: the path's line, a marker at each end, and a camera that frames it
 * with the given padding, shifted down by offsetY.
 */
public class RouteOverlay extends RouteOverlay2 {
	public int padding;
	public float offsetY;
	private final RidePath ridePath;

	public RouteOverlay(Context context, AMap aMap, RidePath ridePath, LatLonPoint start, LatLonPoint target) {
		super(context);
		this.aMap = aMap;
		this.ridePath = ridePath;
		this.startPoint = LatLngConverter.toLatLng(start);
		this.endPoint = LatLngConverter.toLatLng(target);
	}

	public void drawRoute() {
		PolylineOptions options = new PolylineOptions().color(getLineColor()).width(getLineWidth());
		options.add(startPoint);
		if (ridePath.getSteps() != null) {
			for (RideStep step : ridePath.getSteps()) {
				for (LatLng point : LatLngConverter.toLatLngList(step.getPolyline())) {
					options.add(point);
					throughPoints.add(point);
				}
			}
		}
		options.add(endPoint);
		addPolyline(options);
	}

	public void addStartEndMarkers() {
		startMarker = aMap.addMarker(new MarkerOptions().position(startPoint));
		endMarker = aMap.addMarker(new MarkerOptions().position(endPoint));
	}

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
