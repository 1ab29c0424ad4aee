// Stand-in for the MTOP SDK's response (Taobao mtop, not served by a registry): the body and its "ret" code.
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MtopResponse {

    public enum ResponseSource {
        NETWORK_REQUEST, FRESH_CACHE, EXPIRED_CACHE
    }

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private int responseCode;
    private Map<String, List<String>> headerFields = Collections.emptyMap();

    /** An answer made on this side (no call reached the gateway). */
    public MtopResponse(String retCode, String retMsg) {
        this(null, null, retCode, retMsg);
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /**
     * Reads the gateway's answer {"api", "v", "ret": ["CODE::message"], "data"}.
     */
    public static MtopResponse parse(int responseCode, byte[] body, Map<String, List<String>> headers) {
        MtopResponse response = new MtopResponse(null, null, "ANDROID_SYS_NETWORK_ERROR", "网络错误");
        response.responseCode = responseCode;
        response.bytedata = body;
        if (headers != null) {
            response.headerFields = headers;
        }
        try {
            JSONObject json = new JSONObject(new String(body, "UTF-8"));
            response.api = json.optString("api");
            response.v = json.optString("v");
            JSONArray ret = json.optJSONArray("ret");
            String first = ret != null && ret.length() > 0 ? ret.getString(0) : "";
            int sep = first.indexOf("::");
            response.retCode = sep < 0 ? first : first.substring(0, sep);
            response.retMsg = sep < 0 ? "" : first.substring(sep + 2);
            response.dataJsonObject = json.optJSONObject("data");
        } catch (Exception e) {
            response.retCode = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
            response.retMsg = "数据解析错误";
        }
        return response;
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    /** The call's statistics; the gateway stand-in records none. */
    public mtopsdk.mtop.util.e_2 getMtopStat() {
        return null;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public ResponseSource getSource() {
        return ResponseSource.NETWORK_REQUEST;
    }

    public boolean isApiSuccess() {
        return "SUCCESS".equals(retCode);
    }

    /** Failures of the gateway or the network, as opposed to refusals of the API itself. */
    public boolean isSystemError() {
        return retCode != null && (retCode.startsWith("FAIL_SYS") || retCode.startsWith("ANDROID_SYS"));
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode);
    }
}
