// Stand-in for the UT analytics SDK's page states (Alibaba UT, not served by a registry).
package com.ut.mini;

public enum UTPageStatus {
    UT_H5_IN_WebView
}
