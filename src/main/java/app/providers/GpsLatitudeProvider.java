package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${gpsLatitude} in a scene's request: the device's latitude.
 */
public class GpsLatitudeProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.gps();
        return info != null ? String.valueOf(info.getLatitude()) : null;
    }
}
