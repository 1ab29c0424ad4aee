// Stand-in for the UT analytics SDK's raw hit builder (Alibaba UT, not served by a registry).
package com.ut.mini.internal;

import java.util.Map;

import com.ut.mini.UTHitBuilders;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {

    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> properties) {
        setProperty("PAGE", page);
        setProperty("EVENTID", String.valueOf(eventId));
        setProperty("ARG1", arg1);
        setProperty("ARG2", arg2);
        setProperty("ARG3", arg3);
        setProperties(properties);
    }
}
