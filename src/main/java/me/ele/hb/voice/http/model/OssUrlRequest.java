/*
 * Carries a file name and extension pair, set together by the constructor and changeable through
 * setters. Each accessor first offers its call to the $surgeonFlag hook under ids "1" to "4" and
 * only touches the field when the hook declines.
 */
package me.ele.hb.voice.http.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class OssUrlRequest implements Serializable {
    private transient static ISurgeon $surgeonFlag;
    private String extension;
    private String fileName;

    /**
     * No hook check here, so the constructor always stores both arguments as given, nulls
     * included.
     */
    public OssUrlRequest(String name, String extension) {
        this.fileName = name;
        this.extension = extension;
    }

    public void setFileName(String fileName) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // When the hook handles the setter, the early return skips the field write, so the
            // stored name stays unchanged unless the handler sets it.
            $ipChange.surgeon$dispatch("2", new Object[]{this, fileName});
            return;
        }
        this.fileName = fileName;
    }

    public String getFileName() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $ipChange.surgeon$dispatch("1", new Object[]{this});
        }
        return this.fileName;
    }

    public String getExtension() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $ipChange.surgeon$dispatch("3", new Object[]{this});
        }
        return this.extension;
    }

    public void setExtension(String extension) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            // Same pattern as setFileName: a handled call never reaches the assignment below.
            $ipChange.surgeon$dispatch("4", new Object[]{this, extension});
            return;
        }
        this.extension = extension;
    }
}
