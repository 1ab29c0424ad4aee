// Stand-in for the SecurityGuard SDK entry (Alibaba security SDK): no security component is installed here.
package com.alibaba.wireless.security.open;

import android.content.Context;

public class SecurityGuardManager {

    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    /** No component is available, as on a device without the security plugin. */
    public <T> T getInterface(Class<T> type) throws SecException {
        throw new SecException("no security component " + type.getName());
    }
}
