// Stand-in for the MTOP SDK's usage reporter (Taobao mtop, minified): reports through the instance's uploader, when it has one.
package mtopsdk.mtop.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.stat.IUploadStats;

public class e_2 {
    private final IUploadStats uploadStats;

    public e_2(IUploadStats uploadStats, String module) {
        this.uploadStats = uploadStats;
    }

    /** Reports the values of the listed keys. */
    public void e(HashMap<String, String> values, Set<String> keys) {
        if (uploadStats == null) {
            return;
        }
        Map<String, String> report = new HashMap<>();
        for (String key : keys) {
            report.put(key, values.get(key));
        }
        uploadStats.onCommit("mtopsdk", "jsbridge", report);
    }
}
