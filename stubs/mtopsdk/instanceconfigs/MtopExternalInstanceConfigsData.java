// Stand-in for the MTOP SDK's remote instance configurations (Taobao mtop, not served by a registry).
package mtopsdk.instanceconfigs;

import java.util.List;
import java.util.Map;

public class MtopExternalInstanceConfigsData {

    /** One site's configuration: login parameter, instance id, gateway domains, login class. */
    public static class a_2 {
        public String a;
        public String b;
        public List<Map<String, String>> c;
        public Map<String, String> d;
    }
}
