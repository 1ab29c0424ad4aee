/*
 * Sets osVersionChanged once at class load. It is true when the os.version property is present and
 * differs from the value read under osver; otherwise it takes the result of q_2.a().
 */
package com.uc.proc;

abstract class OsVersionCheck {
    static boolean osVersionChanged;

    static {
        String currentOsVer = System.getProperty("os.version");
        String storedOsVer  = org.chromium.base.q_2.a("osver");
        if (currentOsVer != null && !currentOsVer.equals(storedOsVer)) {
            osVersionChanged = true;
            org.chromium.base.q_2.a("u4sdk_svc", "osver", currentOsVer);
            org.chromium.base.q_2.a(true);
        } else {
            osVersionChanged = org.chromium.base.q_2.a();
        }
    }

}
