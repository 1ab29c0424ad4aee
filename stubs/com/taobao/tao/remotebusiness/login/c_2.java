// Stand-in for the MTOP SDK's login implementation interface (Taobao remotebusiness, minified).
package com.taobao.tao.remotebusiness.login;

public interface c_2 {

    boolean isLogining();

    boolean isSessionValid();
}
