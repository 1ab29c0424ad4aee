package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${districtId} in a scene's request: the district of the logical location.
 */
public class DistrictIdProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.logical();
        return info != null ? info.getDistrictId() : null;
    }
}
