// Stand-in for the UT analytics SDK's exposure data source of Weex views (Alibaba UT, not served by a registry).
package com.ut.mini.internal;

import android.view.View;

import java.util.Map;

public interface ExposureViewHandle {

    ExposureViewTag getExposureViewTag(String pageUrl, View view);

    Map<String, String> getExposureViewProperties(String pageUrl, View view);
}
