// Stand-in for the Alibaba privacy SDK's permission kinds (AliPrivacy, not served).
package com.alibaba.wireless.aliprivacy;

public enum AuthType {
    ALBUM,
    CAMERA,
    CONTACTS,
    LOCATION,
    MICROPHONE
}
