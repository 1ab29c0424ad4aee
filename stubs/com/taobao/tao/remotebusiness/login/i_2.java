// Stand-in for the MTOP SDK's remote login (Taobao remotebusiness, minified): the login implementation of each client instance.
package com.taobao.tao.remotebusiness.login;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

public final class i_2 {
    private static final Map<Mtop, c_2> LOGINS = new ConcurrentHashMap<>();

    private i_2() {
    }

    public static void setLoginImpl(Mtop mtop, c_2 login) {
        LOGINS.put(mtop, login);
    }
}
