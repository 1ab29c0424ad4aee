// Stand-in for the MTOP SDK's account-site bindings (Taobao mtop, minified): which client instance serves a site.
package mtopsdk.mtop.intf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class c_2 {
    private static final Map<String, String> INSTANCE_BY_SITE = new ConcurrentHashMap<>();

    private c_2() {
    }

    public static void a(String instanceId, String accountSite) {
        INSTANCE_BY_SITE.put(accountSite, instanceId);
    }

    /** The instance bound to the site, or null. */
    public static String b(String accountSite) {
        return accountSite == null ? null : INSTANCE_BY_SITE.get(accountSite);
    }
}
