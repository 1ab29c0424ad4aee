// Stand-in for the MTOP SDK's statistics uploader (Taobao mtop, not served by a registry).
package mtopsdk.mtop.stat;

import java.util.Map;

public interface IUploadStats {

    void onCommit(String module, String monitorPoint, Map<String, String> values);
}
