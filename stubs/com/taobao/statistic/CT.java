// Stand-in for the UT statistic SDK's control types (Alibaba UT, not served by a registry).
package com.taobao.statistic;

public enum CT {
    Button
}
