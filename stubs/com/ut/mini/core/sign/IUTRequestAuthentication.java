// Stand-in for the UT analytics SDK's request signing interface (Alibaba UT, not served by a registry).
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {

    String getAppkey();
}
