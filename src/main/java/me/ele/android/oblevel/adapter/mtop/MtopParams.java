/*
 * Holds the parameters of one mtop call. Each field is mapped by fastjson from the JSON name given
 * in its JSONField annotation. parse builds an instance from a plain map, and copy makes a second
 * instance that shares the nested maps with the first.
 */
package me.ele.android.oblevel.adapter.mtop;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.Map;

public class MtopParams implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable for as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1135298668611741247L;

    @JSONField(name = "api")
    public String api;
    @JSONField(name = "instanceID")
    public String instanceID = "INNER";
    @JSONField(name = "version")
    public String version;
    @JSONField(name = "bizType")
    public String bizType;
    @JSONField(name = "method")
    public String method;
    @JSONField(name = "dataType")
    public String dataType;
    @JSONField(name = "useWua")
    public boolean useWua;
    @JSONField(name = "needEcode")
    public boolean needEcode;
    @JSONField(name = "sessionExpiredOption")
    public String sessionExpiredOption;
    @JSONField(name = "headers")
    public Map<String, String> headers;
    @JSONField(name = "data")
    public Map<String, Object> data;
    @JSONField(name = "domain")
    public Map<String, String> domain;
    @JSONField(name = "pageName")
    public String pageName;
    /**
     * This field has no JSONField name. copy does not carry it over, so a copy always starts with
     * false.
     */
    public boolean isRecoveryRequest;
    @JSONField(name = "recoveryApi")
    public String recoveryApi;
    @JSONField(name = "recoveryApiVersion")
    public String recoveryApiVersion;

    public MtopParams copy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (MtopParams) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The copy is shallow. The headers, data and domain maps are the same objects as in the
        // source, so a change to one of these maps through either instance shows in both.
        MtopParams clonedMtopParams = new MtopParams();
        clonedMtopParams.api = api;
        clonedMtopParams.instanceID = instanceID;
        clonedMtopParams.version = version;
        clonedMtopParams.bizType = bizType;
        clonedMtopParams.method = method;
        clonedMtopParams.dataType = dataType;
        clonedMtopParams.useWua = useWua;
        clonedMtopParams.needEcode = needEcode;
        clonedMtopParams.sessionExpiredOption = sessionExpiredOption;
        clonedMtopParams.headers = headers;
        clonedMtopParams.data = data;
        clonedMtopParams.domain = domain;
        clonedMtopParams.pageName = pageName;
        clonedMtopParams.recoveryApi = recoveryApi;
        clonedMtopParams.recoveryApiVersion = recoveryApiVersion;
        return clonedMtopParams;
    }

    public static MtopParams parse(Map<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MtopParams) surgeon.surgeon$dispatch("1", new Object[]{params});
        }
        // The map is wrapped in a fastjson JSONObject and converted by matching keys to the
        // JSONField names. Keys that match no field are dropped.
        return new JSONObject(params).toJavaObject(MtopParams.class);
    }

}
