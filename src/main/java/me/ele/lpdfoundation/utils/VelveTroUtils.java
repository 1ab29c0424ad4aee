/*
 * Sends records and measurements to VelveTro.getInstance(). The nested enums supply the strings
 * that are sent: RecordType gives the record type for recordEvent, and Measurement gives the
 * measurement name for recordMeasurement. Both methods hand the call to $surgeonFlag instead when
 * it supports their key.
 */
package me.ele.lpdfoundation.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import me.ele.wp.apfanswers.VelveTro;

public class VelveTroUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Codes do not follow declaration order: BIZERROR is 1 and NETERROR is 2.
     */
    public enum CustomLogStatus {
        SUCCESS(0),
        NETERROR(2),
        BIZERROR(1);

        public int status;

        CustomLogStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return this.status;
        }
    }

    public enum Measurement {
        /**
         * These strings are the measurement names sent to VelveTro.
         */
        FETCH_ORDER("fetch_order_status"),
        ARRIVE_STORE("arrive_store_status"),
        PICK_UP("pick_up_status"),
        COMPLETE("complete_status"),
        WITHDRAW("withdraw_status"),
        LOGIN("login_status"),
        KICK_OUT("kick_out_count");

        public String name;

        Measurement(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    public enum RecordType {
        LAUNCH("launch"),
        PAGE("page"),
        NETWORK("network"),
        MODELMAPERROR("model_map_error"),
        WEBIMAGE("web_image");

        public String type;

        RecordType(String type) {
            this.type = type;
        }

        public String getType() {
            return this.type;
        }
    }

    public static void recordEvent(RecordType recordType, HashMap<String, Object> hashMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{recordType, hashMap});
        } else {
            // The caller's map is passed on unchanged as the record's data.
            VelveTro.getInstance().logRecord(recordType.getType(), hashMap);
        }
    }

    public static void recordMeasurement(Measurement measurement, CustomLogStatus customLogStatus) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{measurement, customLogStatus});
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // String.valueOf gives the constant's name, so NETERROR is sent as "NETERROR", not as its
        // code 2.
        hashMap.put("status", String.valueOf(customLogStatus));
        // The second argument is 0L and the third is a new empty map; the status map goes last.
        VelveTro.getInstance().logMeasurement(measurement.getName(), 0L, new HashMap<String, Object>(), hashMap);
    }
}
