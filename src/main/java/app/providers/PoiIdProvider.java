package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${poiId} in a scene's request: the point of interest of the logical location.
 */
public class PoiIdProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.logical();
        return info != null ? info.getPoiId() : null;
    }
}
