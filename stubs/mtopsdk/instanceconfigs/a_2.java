// Stand-in for the MTOP SDK's remote instance configuration store (Taobao mtop, minified): no site has one here.
package mtopsdk.instanceconfigs;

import android.content.Context;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 c() {
        return INSTANCE;
    }

    /** The configuration known locally, or null. */
    public MtopExternalInstanceConfigsData.a_2 e(Context context, String instanceId, String accountSite) {
        return null;
    }

    /** The configuration fetched from the gateway, or null. */
    public MtopExternalInstanceConfigsData.a_2 h(Context context, String instanceId, String accountSite, long timeout) {
        return null;
    }
}
