package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${geoHash} in a scene's request: the geohash of the logical location.
 */
public class GeoHashProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.logical();
        return info != null ? info.getGeoHash() : null;
    }
}
