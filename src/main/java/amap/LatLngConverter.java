/*
 * Converts search-service LatLonPoint values into map LatLng values, singly or as a list.
 */
package amap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class LatLngConverter {
  /**
   * The result keeps the input order, an empty list gives an empty result, and a null list throws
   * on iteration.
   */
  public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> list) {
    ArrayList<LatLng> result = new ArrayList<>();
    for (LatLonPoint latLonPoint : list) {
      result.add(toLatLng(latLonPoint));
    }
    return result;
  }

  public static LatLng toLatLng(LatLonPoint latLonPoint) {
    return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
  }
}
