// Stand-in for the UT analytics SDK's exposure tag of a Weex view (Alibaba UT, not served by a registry).
package com.ut.mini.internal;

public class ExposureViewTag {
    public String block;
    public String viewId;
    public boolean notExposure;
}
