package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${poiName} in a scene's request: the name of that point of interest.
 */
public class PoiNameProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.logical();
        return info != null ? info.getPoiName() : null;
    }
}
