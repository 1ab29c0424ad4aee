// Part of the stand-in for the app's server: the cities the app delivers in and the places an address is picked from.
package server.order;

import java.util.ArrayList;
import java.util.List;

/** Cities (id, name, centre) and named places in them; a search finds places by name or address. */
public class Places {

    public static class City {
        public final int cityId;
        public final String cityName;
        public final String pinyin;
        public final double latitude;
        public final double longitude;

        City(int cityId, String cityName, String pinyin, double latitude, double longitude) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.pinyin = pinyin;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static class Place {
        public final int cityId;
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;

        Place(int cityId, String name, String address, double latitude, double longitude) {
            this.cityId = cityId;
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public final List<City> cities = new ArrayList<>();
    public final List<Place> places = new ArrayList<>();

    public Places() {
        // By pinyin, as the city picker lists them.
        cities.add(new City(2, "北京", "beijing", 39.9042, 116.4074));
        cities.add(new City(1, "上海", "shanghai", 31.2304, 121.4737));
        places.add(new Place(1, "人民广场", "上海市黄浦区人民大道 120 号", 31.2317, 121.4752));
        places.add(new Place(1, "南京东路步行街", "上海市黄浦区南京东路 300 号", 31.2380, 121.4820));
        places.add(new Place(1, "徐家汇", "上海市徐汇区虹桥路 1 号", 31.1950, 121.4370));
        places.add(new Place(2, "王府井", "北京市东城区王府井大街 255 号", 39.9140, 116.4110));
    }

    /** The places whose name or address holds the keyword, nearest first. */
    public synchronized List<Place> search(String keyword, double latitude, double longitude) {
        List<Place> found = new ArrayList<>();
        for (Place place : places) {
            if (place.name.contains(keyword) || place.address.contains(keyword)) {
                found.add(place);
            }
        }
        found.sort((a, b) -> Double.compare(metres(a, latitude, longitude), metres(b, latitude, longitude)));
        return found;
    }

    /** The distance in metres on the sphere. */
    public static double metres(Place place, double latitude, double longitude) {
        double p1 = Math.toRadians(latitude);
        double p2 = Math.toRadians(place.latitude);
        double dp = p2 - p1;
        double dl = Math.toRadians(place.longitude - longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
