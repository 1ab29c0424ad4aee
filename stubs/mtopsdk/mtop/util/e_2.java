// Stand-in for the MTOP SDK's usage reporter (Taobao mtop, minified): reports through the instance's uploader, when it has one.
package mtopsdk.mtop.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.stat.IUploadStats;

public class e_2 {
    private final IUploadStats uploadStats;

    /** The timings of a call (total, all, network, build, wait-callback, wua, mini-wua, sign) and its trace id. */
    public long p;
    public long X0;
    public long q;
    public long w;
    public long v;
    public long A;
    public long B;
    public long z;
    public String q0;
    private mtopsdk.network.domain.NetworkStats networkStats;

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

    /** The network timing of the call. */
    public mtopsdk.network.domain.NetworkStats l() {
        return networkStats;
    }
}
