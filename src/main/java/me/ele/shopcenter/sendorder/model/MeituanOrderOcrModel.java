/*
 * A Serializable record that holds ocr_id, name, address, poi_id, and latitude and longitude kept
 * as strings, plus an integer result_score. Every getter and setter first tests
 * InstrumentAPI.support for its own key. When the key is supported, $surgeonFlag.surgeon$dispatch
 * produces the result or takes the write in place of the field. Because the coordinates are stored
 * as text here, any numeric use requires the caller to parse them.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class MeituanOrderOcrModel implements Serializable {
    /**
     * As a static field it is left out of serialization; only the seven instance fields below form
     * the serialized state.
     */
    private static transient ISurgeon $surgeonFlag;

    private String ocr_id;
    private String name;
    private String address;
    private String poi_id;
    /**
     * Latitude and longitude are strings, unlike the double coordinates in OcrInfoModel, so a
     * value moved between the two models has to be parsed or formatted.
     */
    private String latitude;
    private String longitude;
    /**
     * Defaults to 0 until set; the setter enforces no range.
     */
    private int result_score;

    public String getAddress() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return this.address;
    }

    public String getLatitude() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return this.latitude;
    }

    public String getLongitude() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.longitude;
    }

    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.name;
    }

    public String getOcr_id() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.ocr_id;
    }

    public String getPoi_id() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.poi_id;
    }

    public int getResult_score() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            // The handler's result is unboxed from Integer; a null or non-Integer return throws
            // instead of falling back to the field.
            return ((Integer) $surgeonFlag.surgeon$dispatch("13", new Object[]{this})).intValue();
        }
        return this.result_score;
    }

    public void setAddress(String address) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, address});
            return;
        }
        this.address = address;
    }

    public void setLatitude(String latitude) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, latitude});
            return;
        }
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, longitude});
            return;
        }
        this.longitude = longitude;
    }

    public void setName(String name) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setOcr_id(String ocr_id) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, ocr_id});
            return;
        }
        this.ocr_id = ocr_id;
    }

    public void setPoi_id(String poi_id) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, poi_id});
            return;
        }
        this.poi_id = poi_id;
    }

    public void setResult_score(int result_score) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            // result_score is boxed with Integer.valueOf to fit the Object array; returning right
            // after the dispatch leaves the field at its old value.
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(result_score)});
            return;
        }
        this.result_score = result_score;
    }
}
