package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${prefectureId} in a scene's request: the prefecture of the logical location.
 */
public class PrefectureIdProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.logical();
        return info != null ? info.getPrefectureId() : null;
    }
}
