package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${gpsLongitude} in a scene's request: the device's longitude.
 */
public class GpsLongitudeProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.gps();
        return info != null ? String.valueOf(info.getLongitude()) : null;
    }
}
