/*
 * Holds one recommend-stream reply: a list of result strings plus pvid, scm, solution id, cluster
 * and host, debug info, time used, trace text and version, all stored as Strings. Every accessor
 * first asks InstrumentAPI whether $surgeonFlag handles its key. A handled call is forwarded with
 * this and any argument, and the method returns without touching the field; otherwise the field is
 * read or written directly. Each getter's key is odd, and its setter uses the next even number,
 * for example getPvid "17" and setPvid "18".
 */
package me.ele.shopcenter.settings.mtop.mocksse;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import upload.UploadSource;

public class MtopRelationrecommendElemeRecommendRecommendstreamResponseData implements UploadSource {

    private static transient ISurgeon $surgeonFlag;
    /**
     * All ten fields start null, and the setters are the only shown writers, so a getter returns
     * null until its setter runs.
     */
    private String debuginfo;
    private String pvid;
    private List<String> result;
    private String scm;
    private String solutionCluster;
    private String solutionHost;
    private String solutionid;
    /**
     * Held as a String, so any duration value stays unparsed here.
     */
    private String time_used;
    private String tpp_trace;
    private String version;

    public String getDebuginfo() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return this.debuginfo;
    }

    public String getPvid() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        }
        return this.pvid;
    }

    public List<String> getResult() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // The dispatched value is cast to a raw List, so its element types go unchecked, and a
            // non-String element fails only when it is read as a String.
            return (List) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.result;
    }

    public String getScm() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.scm;
    }

    public String getSolutionCluster() {
        // Keys do not follow field order: solutionCluster uses "19" while solutionHost uses "9",
        // so match a key by its method, not by position.
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (String) $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
        }
        return this.solutionCluster;
    }

    public String getSolutionHost() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return this.solutionHost;
    }

    public String getSolutionid() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.solutionid;
    }

    public String getTime_used() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.time_used;
    }

    public String getTpp_trace() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
        return this.tpp_trace;
    }

    public String getVersion() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (String) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        }
        return this.version;
    }

    public void setDebuginfo(String debuginfo) {
        // A handled key "12" returns before the assignment, so debuginfo keeps its previous value.
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, debuginfo});
            return;
        }
        this.debuginfo = debuginfo;
    }

    public void setPvid(String pvid) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, pvid});
            return;
        }
        this.pvid = pvid;
    }

    public void setResult(List<String> list) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, list});
            return;
        }
        // The list reference is stored as given, so later changes to the caller's list show
        // through getResult.
        this.result = list;
    }

    public void setScm(String scm) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, scm});
            return;
        }
        this.scm = scm;
    }

    public void setSolutionCluster(String solutionCluster) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, solutionCluster});
            return;
        }
        this.solutionCluster = solutionCluster;
    }

    public void setSolutionHost(String solutionHost) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, solutionHost});
            return;
        }
        this.solutionHost = solutionHost;
    }

    public void setSolutionid(String solutionid) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, solutionid});
            return;
        }
        this.solutionid = solutionid;
    }

    public void setTime_used(String timeUsed) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, timeUsed});
            return;
        }
        this.time_used = timeUsed;
    }

    public void setTpp_trace(String tppTrace) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, tppTrace});
            return;
        }
        this.tpp_trace = tppTrace;
    }

    public void setVersion(String version) {
        // This version is a field of the reply, separate from the VERSION setting on the request
        // class.
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, version});
            return;
        }
        this.version = version;
    }
}
