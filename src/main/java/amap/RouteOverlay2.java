/*
 * Draws a route on an AMap map and frames the camera on it. addMarker and addPolyline place
 * objects on aMap and keep them in the markers and polylines lists, which removeFromMap walks to
 * take them off the map before it frees the cached bitmaps. zoomToSpan builds bounds from the
 * start, end and through points, then moves the camera using padding, tilt and scroll values that
 * subclasses can override. Every method except the constructor and the two throwing getters first
 * asks whether $surgeonFlag takes over that method's string id, and if so returns the dispatched
 * result instead of running its own body.
 */
package amap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay2 {
	/**
	 * Static, so one handler is shared by all instances; whenever InstrumentAPI.support accepts an
	 * id for it, the matching method's own body is skipped.
	 */
	private static transient ISurgeon $surgeonFlag;
	protected AMap aMap;
	protected LatLng startPoint;
	protected LatLng endPoint;
	/**
	 * Filled by addMarker; removeFromMap calls remove on each entry.
	 */
	protected List<Marker> markers = new ArrayList<Marker>() ;
	protected List<Polyline> polylines = new ArrayList<Polyline>();
	protected boolean selected = false ;
	protected ArrayList<LatLng> throughPoints = new ArrayList<LatLng>();
	/**
	 * Kept apart from markers, so removeFromMap removes these two on their own and skips whichever
	 * is null.
	 */
	protected Marker startMarker;
	protected Marker endMarker;
	/**
	 * Owned by this overlay and freed only through recycleBitmaps.
	 */
	private Bitmap startBitmap, endBitmap, nodeBitmap, waypointBitmap, arrowBitmap;
	private Context context;

	public RouteOverlay2(Context c) {
		context = c ;
	}
    
	/**
	 * Each non-null bitmap is recycled and its field set to null, so a second call finds nothing
	 * to free and never recycles the same bitmap twice.
	 */
	private void recycleBitmaps() {
		if (InstrumentAPI.support($surgeonFlag, "2")) {
			$surgeonFlag.surgeon$dispatch("2", new Object[]{this});
			return;
		}
		if (startBitmap != null) {
			startBitmap.recycle();
			startBitmap = null;
		}
		if (endBitmap != null) {
			endBitmap.recycle();
			endBitmap = null;
		}
		if (nodeBitmap != null) {
			nodeBitmap.recycle();
			nodeBitmap = null;
		}
		if (waypointBitmap != null) {
			waypointBitmap.recycle();
			waypointBitmap = null;
		}
		if (arrowBitmap != null) {
			arrowBitmap.recycle();
			arrowBitmap = null;
		}
	}
	
	protected void addPolyline(PolylineOptions options) {
		if (InstrumentAPI.support($surgeonFlag, "16")) {
			$surgeonFlag.surgeon$dispatch("16", new Object[]{this, options});
			return;
		}
		// Null options are ignored, and a null result from aMap.addPolyline is not recorded, so
		// the list holds no nulls and removeFromMap can call remove on every entry.
		if(options == null) {
			return;
		}
        Polyline polyline = aMap.addPolyline(options);
        if(polyline != null) {
        	polylines.add(polyline);
        }
	}
	
	protected void addMarker(MarkerOptions options) {
		if (InstrumentAPI.support($surgeonFlag, "15")) {
			$surgeonFlag.surgeon$dispatch("15", new Object[]{this, options});
			return;
		}
		// Same rule as addPolyline: null options and null markers are both skipped.
		if(options == null) {
			return;
		}
        Marker marker = aMap.addMarker(options);
        if(marker != null) {
        	markers.add(marker);
        }
	}

	/**
	 * Needs startPoint and endPoint to be set; with throughPoints null or empty, the box spans
	 * just the two ends, e.g. start (30, 120) and end (31, 121) give that rectangle.
	 */
	protected LatLngBounds getBounds() {
		if (InstrumentAPI.support($surgeonFlag, "13")) {
			return (LatLngBounds) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
		}
		LatLngBounds.Builder b = LatLngBounds.builder();
		b.include(new LatLng(startPoint.latitude, startPoint.longitude));
		b.include(new LatLng(endPoint.latitude, endPoint.longitude));
		if(throughPoints != null && throughPoints.size() > 0) {
			for(LatLng p : throughPoints) {
				b.include(p);
			}
		}
		return b.build();
	}
	
	public void removeFromMap() {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
			return;
		}
		if (startMarker != null) {
			startMarker.remove();
		}
		if (endMarker != null) {
			endMarker.remove();
		}
		for (Marker m : markers) {
			m.remove();
		}
		for (Polyline p : polylines) {
			p.remove();
		}
		recycleBitmaps();
	}
	
	public void zoomToSpan() {
		if (InstrumentAPI.support($surgeonFlag, "8")) {
			$surgeonFlag.surgeon$dispatch("8", new Object[]{this});
			return;
		}
		// Nothing can be framed without a start point or a map.
		if (startPoint == null) {
			return;
		}
		if (aMap == null) {
			return;
		}
		try {
			// Any failure in this block, including one thrown by a getter, is caught below and
			// only logged, so the camera may stop after a partial move.
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(getBounds(), getPadding());
			aMap.moveCamera(cameraUpdate);
			// Tilt and scroll are separate moves made after the bounds fit, so they adjust the
			// view already framed on the route.
			aMap.moveCamera(CameraUpdateFactory.changeTilt(getTilt()));
			aMap.moveCamera(CameraUpdateFactory.scrollBy(getScrollX(), getScrollY()));
		} catch (Throwable t) {
			Log.e("RouteOverlay", "zoomToSpan", t);
		}
	}

	// Has no usable body here; subclasses supply the padding.
	protected int getPadding() {
		throw null;
	}

	protected int getLineColor() {
		if (InstrumentAPI.support($surgeonFlag, "18")) {
			return (Integer) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
		}
		// Returns an opaque colour as an ARGB int.
		return Color.parseColor("#537edc");
	}

	protected float getLineWidth() {
		if (InstrumentAPI.support($surgeonFlag, "17")) {
			return (Float) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
		}
		return 18f;
	}
	
	protected float getScrollX() {
		if (InstrumentAPI.support($surgeonFlag, "11")) {
			return (Float) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
		}
		// No horizontal shift by default, so the scrollBy in zoomToSpan moves only vertically
		// unless this is overridden.
		return 0f;
	}

	// Has no usable body here; subclasses supply the vertical scroll.
	protected float getScrollY() {
		throw null;
	}
	
	protected float getTilt() {
		if (InstrumentAPI.support($surgeonFlag, "12")) {
			return (Float) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
		}
		// Default camera tilt in degrees, applied by zoomToSpan.
		return 45f;
	}
}
