package app.mtop.stream;

import java.util.List;
import java.util.Map;

/**
 * What a streamed mtop call reports at each step: HTTP status, the gateway's ret code and
 * message, the response headers and the error code the app maps it to.
 */
public class MtopBaseResult {
    public int responseCode;
    public String retCode;
    public String retMsg;
    public Map<String, List<String>> headerFields;
    public String mappingCode;
}
