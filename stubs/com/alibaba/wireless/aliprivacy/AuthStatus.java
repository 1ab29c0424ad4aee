// Stand-in for the AliPrivacy SDK's permission states (Alibaba, not served by a registry).
package com.alibaba.wireless.aliprivacy;

public enum AuthStatus {
    GRANTED,
    DENIED,
    /** Never asked yet, or refused for good: the system shows no dialog without an explanation. */
    FIRST_TIME_OR_NEVER_AGAIN,
    UNKNOWN
}
