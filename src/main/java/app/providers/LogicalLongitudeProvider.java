package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${logicalLongitude} in a scene's request: the longitude of the logical location.
 */
public class LogicalLongitudeProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.logical();
        return info != null ? String.valueOf(info.getLongitude()) : null;
    }
}
