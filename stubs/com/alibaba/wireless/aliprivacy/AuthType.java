// Stand-in for the AliPrivacy SDK's permission kinds (Alibaba, not served by a registry).
package com.alibaba.wireless.aliprivacy;

public enum AuthType {
    CAMERA, ALBUM, STORAGE, CONTACTS, LOCATION, MICROPHONE, PHONE, SENSORS, SMS, CALENDAR
}
