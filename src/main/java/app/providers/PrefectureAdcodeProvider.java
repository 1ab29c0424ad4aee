package app.providers;

import app.expression.ValueProvider;
import location.LocationService;

/**
 * ${prefectureAdcode} in a scene's request: the prefecture's area code.
 */
public class PrefectureAdcodeProvider implements ValueProvider {

    @Override
    public String provideValue() {
        LocationService.LocationInfo info = LocationValues.logical();
        return info != null ? info.getPrefectureAdcode() : null;
    }
}
