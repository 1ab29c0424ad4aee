/*
 * Holds one immutable set of location strings: city code, city name, longitude, latitude and
 * address. LocationKey.invoke reads these from an EvaluationContext. Each getter first offers its
 * call to the static ISurgeon hook and returns the hook's result when InstrumentAPI.support
 * accepts that getter's id. Otherwise it returns the stored field.
 */
package location.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LocationInfo {

    /**
     * One hook is shared by every instance. While it is null, or does not support a getter's id
     * string, each getter falls through to its field. Ids are fixed per method, from "1" for city
     * code to "5" for address.
     */
    private transient static ISurgeon $surgeonFlag;
    private final String address;
    private final String cityCode;
    private final String cityName;
    private final String latitude;
    private final String longitude;

    /**
     * Longitude comes before latitude in the arguments, unlike the field order. Both are plain
     * strings, so a swapped call compiles and goes unnoticed.
     */
    public LocationInfo(String cityCode, String cityName, String longitude, String latitude, String address) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    public String getAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.address;
    }

    public String getCityCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.cityCode;
    }

    public String getCityName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.cityName;
    }

    public String getLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.latitude;
    }

    public String getLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.longitude;
    }
}
