// Stand-in for the UT analytics SDK's record of one view under exposure (Alibaba UT, not served by a registry).
package com.ut.mini.exposure;

import android.view.View;

import java.util.Map;

public class ExposureView {

    public final View view;
    public String tag;
    public String block;
    public Map<String, Object> viewData;
    public long beginTime;
    public long endTime;
    public long lastCalTime;
    public double area;
    /** 0 not yet seen, 1 visible, 2 left the screen. */
    public int lastState;

    public ExposureView(View view) {
        this.view = view;
    }

    /** Visible long enough to count as seen. */
    public boolean isSatisfyTimeRequired() {
        return endTime - beginTime >= ExposureConfigMgr.timeThreshold;
    }
}
