// Stand-in for the Motu crash reporter's crash listener (Alibaba crash SDK, not served): extra lines for a crash report.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {

    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
