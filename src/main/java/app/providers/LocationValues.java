package app.providers;

import location.LocationService;
import me.ele.android.oblevel.ObleVelInitializer;

/**
 * The locations the expression providers read: the logical one (the address the user works from)
 * and the device's own, from the page engine's LocationService. Null without a service.
 */
final class LocationValues {

    private LocationValues() {
    }

    static LocationService.LocationInfo logical() {
        LocationService service = ObleVelInitializer.getService(LocationService.class);
        return service != null ? service.getLogicalLocation(null) : null;
    }

    static LocationService.LocationInfo gps() {
        LocationService service = ObleVelInitializer.getService(LocationService.class);
        return service != null ? service.getLocation(null) : null;
    }
}
