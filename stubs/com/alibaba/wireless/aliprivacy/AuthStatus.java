// Stand-in for the Alibaba privacy SDK's permission states (AliPrivacy, not served).
package com.alibaba.wireless.aliprivacy;

public enum AuthStatus {
    GRANTED,
    FIRST_TIME_OR_NEVER_AGAIN,
    UNKNOWN
}
