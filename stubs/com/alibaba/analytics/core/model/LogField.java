// Stand-in for the Alibaba analytics core's log field names (not served by a registry).
package com.alibaba.analytics.core.model;

public enum LogField {
    PAGE, EVENTID, ARG1, ARG2, ARG3, ARGS, RECORD_TIMESTAMP
}
