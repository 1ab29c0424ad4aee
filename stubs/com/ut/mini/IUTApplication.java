// Stand-in for the UT analytics SDK's app settings interface (Alibaba UT, not served by a registry).
package com.ut.mini;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public interface IUTApplication {

    String getUTAppVersion();

    String getUTChannel();

    IUTRequestAuthentication getUTRequestAuthInstance();

    boolean isAliyunOsSystem();

    boolean isUTLogEnable();

    IUTCrashCaughtListner getUTCrashCraughtListener();

    boolean isUTCrashHandlerDisable();
}
