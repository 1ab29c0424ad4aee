// Stand-in for the UT analytics SDK's exposure data source extension (Alibaba UT, not served by a registry).
package com.ut.mini.internal;

public interface IExposureViewHandleExt extends ExposureViewHandle {

    void onExposureDataCleared();
}
