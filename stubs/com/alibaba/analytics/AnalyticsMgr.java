// Stand-in for the UT analytics manager (Alibaba analytics SDK, not served): reports as started.
package com.alibaba.analytics;

public class AnalyticsMgr {

    /** Whether the analytics service has started (isInit). */
    public static volatile boolean h = true;
}
