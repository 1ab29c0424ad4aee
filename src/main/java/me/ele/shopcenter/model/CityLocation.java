package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The centre point of a city.
 */
public class CityLocation implements Parcelable {
    private double latitude;
    private double longitude;

    public CityLocation() {
    }

    protected CityLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<CityLocation> CREATOR = new Creator<CityLocation>() {
        @Override
        public CityLocation createFromParcel(Parcel in) {
            return new CityLocation(in);
        }

        @Override
        public CityLocation[] newArray(int size) {
            return new CityLocation[size];
        }
    };
}
