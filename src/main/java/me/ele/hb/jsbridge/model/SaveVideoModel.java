/*
 * Carries one video path string for serialization; both accessors go through the static
 * $surgeonFlag handler under ids 1 and 2 when InstrumentAPI.support accepts them, and through the
 * plain field otherwise.
 */
package me.ele.hb.jsbridge.model;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SaveVideoModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    private String videoPath;

    public String getVideoPath() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // When the call is dispatched, this method never assigns videoPath, so it keeps its
            // old value.
            surgeon.surgeon$dispatch("2", new Object[]{this, videoPath});
        } else {
            this.videoPath = videoPath;
        }
    }
}
