package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${cityId} in a scene's request: the city of the logical location.
 */
public class CityIdProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.logical();
        return info != null ? info.getCityId() : null;
    }
}
