/*
 * Holds three map points, shop, user and knight, each a Location with latitude and longitude; any
 * point is null when not set.
 */
package me.ele.shopcenter.model;

public class RiderLocationModel {
    private Location shop;
    private Location user;
    private Location knight;

    public Location getShop () {
        return shop;
    }

    public Location getUser () {
        return user;
    }

    public Location getKnight () {
        return knight;
    }

    /**
     * Non-static inner class; getLat and getLng return 0.0 for a coordinate that was never set.
     */
    public class Location {

        private double latitude;
        private double longitude;

        public double getLng () {
            return longitude;
        }

        public double getLat () {
            return latitude;
        }
    }
}
