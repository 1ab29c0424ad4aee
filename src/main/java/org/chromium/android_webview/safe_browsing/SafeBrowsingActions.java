/*
 * Translates an incoming action code into a safe browsing action: 2, 3 and 4 become 2, 1 and 3, 22
 * becomes 4 only for apps targeting Q or later, and everything else becomes 0.
 */
package org.chromium.android_webview.safe_browsing;

import android.os.Build;

import org.chromium.base.ContextUtils;

public abstract class SafeBrowsingActions {

    public static int toSafeBrowsingAction(int action) {
        switch (action) {
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 3;
            case 22: // 这个只针对 targetSdk >= 29
                int targetSdkVersion = ContextUtils.getAppContext().getApplicationInfo().targetSdkVersion;
                if (targetSdkVersion >= Build.VERSION_CODES.Q)
                    return 4;
                // fall through
            default:
                return 0;
        }
    }
}
