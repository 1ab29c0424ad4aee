/*
 * Holds one data entry parsed from page JSON: its dataId, the isRequested flag, optional request
 * details and a body object, plus the raw JSON. Fields are read in order inside one try block, so
 * a parse failure is logged and leaves every later field null. requestedInfo is built only when
 * isRequested is exactly 1.
 */
package me.ele.lpd.dynamiclib.data;

import com.alibaba.fastjson.JSONObject;
import com.socks.library.KLog;

import java.io.Serializable;

public class DData implements Serializable {

    /**
     * Keeps the raw object; setBody replaces only the body field and leaves this unchanged.
     */
    private JSONObject originData;

    private String dataId;
    private Integer isRequested;
    private RequestedInfo requestedInfo;
    private JSONObject body;

    public DData(JSONObject data) {
        if (data == null) {
            return;
        }
        this.originData = data;
        try {
            dataId = data.getString("dataId");
            // A non-numeric value throws here, so requestedInfo and body stay null while dataId is
            // kept.
            isRequested = data.getInteger("isRequested");
            if (isRequested != null && isRequested == 1) {
                requestedInfo = new RequestedInfo(data.getJSONObject("requestedInfo"));
            }
            body = data.getJSONObject("body");
        } catch (Exception e) {
            KLog.e("Dynamic_Log", e.toString());
        }
    }

    public JSONObject getBody() {
        return body;
    }

    public String getDataId() {
        return dataId;
    }

    /**
     * Unboxes the stored Integer, so isRequested must have been present and parsed before this is
     * called.
     */
    public int getIsRequested() {
        return isRequested;
    }

    public JSONObject getOriginData() {
        return originData;
    }

    public RequestedInfo getRequestedInfo() {
        return requestedInfo;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    /**
     * Holds the url and method read from the requestedInfo object; a null object leaves both null.
     */
    public static class RequestedInfo implements Serializable {
        private String httpMethod;
        private String url;

        RequestedInfo(JSONObject requestedInfo) {
            if (requestedInfo == null) {
                return;
            }
            try {
                // url is read before method, so a failure on method keeps url.
                url = requestedInfo.getString("url");
                httpMethod = requestedInfo.getString("method");
            } catch (Exception e) {
                KLog.e("Dynamic_Log", e.toString());
            }
        }
    }
}
