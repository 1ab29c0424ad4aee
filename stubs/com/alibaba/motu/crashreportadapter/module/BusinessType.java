// Stand-in for the Motu crash report adapter's BusinessType (com.alibaba.motu.crashreportadapter.module).
package com.alibaba.motu.crashreportadapter.module;

public enum BusinessType {
}
