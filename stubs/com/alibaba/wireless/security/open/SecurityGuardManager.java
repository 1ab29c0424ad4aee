// Stand-in for the SecurityGuard SDK entry (Alibaba security SDK): no security plugin is installed here, so requests go unsigned.
package com.alibaba.wireless.security.open;

import android.content.Context;

import java.util.HashMap;

import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {

    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    /** The signing component without a plugin: it starts, and signs with no factors. */
    private static final IUnifiedSecurityComponent UNSIGNED = new IUnifiedSecurityComponent() {
        @Override
        public boolean init(HashMap<String, Object> params) {
            return true;
        }

        @Override
        public HashMap<String, String> getSecurityFactors(HashMap<String, Object> params) {
            return new HashMap<>();
        }
    };

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        return INSTANCE;
    }

    /** Only the signing component is there (giving no factors); the others are not installed. */
    public <T> T getInterface(Class<T> type) throws SecException {
        if (type == IUnifiedSecurityComponent.class) {
            return type.cast(UNSIGNED);
        }
        throw new SecException("no security component " + type.getName());
    }

    /** No security image is installed, so the store holds no keys: every key reads empty. */
    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return (key, authCode) -> "";
    }
}
