/*
 * Wraps a single file name from a response, read and written by Gson under the JSON key file_name
 * rather than the field name.
 */
package me.ele.hb.voice.http.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoiceResponse implements Serializable {
    private transient static ISurgeon $surgeonFlag;
    @SerializedName("file_name")
    private String fileName;

    public String getFileName() {
        ISurgeon $ipChange = $surgeonFlag;
        // Accessors use hook ids "1" to "3": getter, setter, then toString.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $ipChange.surgeon$dispatch("1", new Object[]{this});
        }
        return this.fileName;
    }

    public void setFileName(String fileName) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $ipChange.surgeon$dispatch("2", new Object[]{this, fileName});
            return;
        }
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $ipChange.surgeon$dispatch("3", new Object[]{this});
        }
        // For a name a.wav this prints VoiceResponse{fileName='a.wav'}, and with no name set it
        // prints fileName='null'.
        return "VoiceResponse{fileName='" + this.fileName + '\'' + '}';
    }
}
