// Stand-in for the MTOP SDK's request (Taobao mtop, not served by a registry): API name, version and JSON data.
package mtopsdk.mtop.domain;

public class MtopRequest {

    private String apiName;
    private String version = "1.0";
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;
    /** The data's fields as text, for the SDK's signing. */
    public java.util.Map<String, String> dataParams;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** The request fields as a JSON object text. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public String getKey() {
        return apiName + "$" + version;
    }
}
