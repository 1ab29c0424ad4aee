package me.ele.hb.hybird.model;

import java.io.Serializable;

/**
 * A location handed to pages, with the coordinates as text.
 */
public class LocationModel implements Serializable {

    public final String latitude;
    public final String longitude;

    public LocationModel(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
