/*
 * Holds a picked location (file path, name, address, latitude and longitude) as a Parcelable so it
 * can be passed between Android components. The public constructor fills the fields directly, and
 * the getters only read them because there are no setters. writeToParcel flattens the fields, and
 * CREATOR rebuilds an instance through the protected Parcel constructor. That constructor must
 * read values in exactly the order writeToParcel writes them.
 */
package me.ele.im.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LocationResult implements Parcelable {
    // Hotfix hook: when supported, calls are redirected through the patch dispatcher.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Android looks up this static field by name when unmarshalling. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<LocationResult> CREATOR = new Parcelable.Creator<LocationResult>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public LocationResult createFromParcel(Parcel source) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (LocationResult) surgeon.surgeon$dispatch("1", new Object[]{this, source});
            }
            return new LocationResult(source);
        }

        @Override
        public LocationResult[] newArray(int size) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (LocationResult[]) surgeon.surgeon$dispatch("2", new Object[]{this, size});
            }
            return new LocationResult[size];
        }
    };
    private String filePath;
    private double latitude;
    private double longitude;
    private String locationName;
    private String locationAddress;

    /**
     * Reads the three strings (path, name, address) and then the two doubles. A Parcel carries no
     * field names, so any change to this order must be mirrored in writeToParcel, or every later
     * value shifts.
     */
    protected LocationResult(Parcel in) {
        this.filePath = in.readString();
        this.locationName = in.readString();
        this.locationAddress = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, dest, flags});
            return;
        }
        // The write order is filePath, locationName, locationAddress, latitude, longitude, which
        // differs from the field declaration order. Follow this sequence, not the declarations,
        // when adding a field.
        dest.writeString(this.filePath);
        dest.writeString(this.locationName);
        dest.writeString(this.locationAddress);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public String getFilePath() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return filePath;
    }

    public double getLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Double) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return latitude;
    }

    public String getLocationAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return locationAddress;
    }

    public String getLocationName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return locationName;
    }

    public double getLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Double) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return longitude;
    }

    /**
     * The name and address come before the coordinates here. Latitude and longitude are stored as
     * given, with no range check.
     */
    public LocationResult(String filePath, String locationName, String locationAddress, double latitude, double longitude) {
        this.filePath = filePath;
        this.locationName = locationName;
        this.locationAddress = locationAddress;
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
