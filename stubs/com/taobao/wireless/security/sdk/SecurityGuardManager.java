// Stand-in for the old SecurityGuard SDK entry (Taobao security SDK): it holds no keys, so nothing decrypts.
package com.taobao.wireless.security.sdk;

import android.content.Context;

public class SecurityGuardManager {

    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public StaticDataEncryptComponent getStaticDataEncryptComp() {
        return new StaticDataEncryptComponent();
    }

    public static class StaticDataEncryptComponent {

        /** No key is installed: answers null, as the SDK does for an unknown key. */
        public String staticSafeDecrypt(int algorithm, String key, String data) {
            return null;
        }
    }
}
