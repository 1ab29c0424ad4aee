// Stand-in for the Motu crash report adapter's AggregationType (com.alibaba.motu.crashreportadapter.module).
package com.alibaba.motu.crashreportadapter.module;

public enum AggregationType {
}
