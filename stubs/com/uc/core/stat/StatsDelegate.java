// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.stat;

import java.util.Map;

public interface StatsDelegate {
    void commit(String p0, Map p1);
    void commitOnAppropriateTime();
}
