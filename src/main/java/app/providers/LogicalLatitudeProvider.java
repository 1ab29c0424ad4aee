package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${logicalLatitude} in a scene's request: the latitude of the logical location.
 */
public class LogicalLatitudeProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.logical();
        return info != null ? String.valueOf(info.getLatitude()) : null;
    }
}
