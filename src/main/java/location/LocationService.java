package location;

import app.callback2.BaseCallback;
import me.ele.android.oblevel.PageHost;

/**
 * The app's location for the page engine (registered with it as a service): where the device is,
 * and the logical location (the address the user works from) card scripts and page requests use.
 */
public interface LocationService extends BaseCallback {

    /** The device's location. */
    LocationInfo getLocation(PageHost host);

    /** The address the user works from. */
    LocationInfo getLogicalLocation(PageHost host);

    /** The location a page's cached data is keyed by. */
    LocationInfo getLocationInfo(PageHost host);

    class Coordinate {
        protected double latitude;
        protected double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    class LocationInfo extends Coordinate {
        public String cityId;
        public String cityName;
        public String districtId;
        public String address;
        public String geoHash;
        public String poiId;
        public String poiName;
        public String prefectureId;
        public String prefectureAdcode;

        public LocationInfo(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictId() {
            return districtId;
        }

        public String getAddress() {
            return address;
        }

        public String getGeoHash() {
            return geoHash;
        }

        public String getPoiId() {
            return poiId;
        }

        public String getPoiName() {
            return poiName;
        }

        public String getPrefectureId() {
            return prefectureId;
        }

        public String getPrefectureAdcode() {
            return prefectureAdcode;
        }
    }
}
