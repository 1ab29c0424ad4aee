// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.stat;

public class StatRecord {
    public String statData;
    public void commit() {}
    public void reset() {}
}
