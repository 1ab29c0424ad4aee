// Stand-in for the Ele.me location SDK (me.ele.location): the last known coordinates, none here.
package me.ele.location;

public final class LocationHelper {
    private static double latitude;
    private static double longitude;

    private LocationHelper() {
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static void setLocation(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }
}
