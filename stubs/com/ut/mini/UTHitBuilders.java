// Stand-in for the UT analytics SDK's hit builders (Alibaba UT, not served by a registry): a hit is a map of fields.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTHitBuilder {

        protected final Map<String, String> fields = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null && value != null) {
                fields.put(key, value);
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    /** A click on a control of a page (event 2101). */
    public static class UTControlHitBuilder extends UTHitBuilder {

        public UTControlHitBuilder(String pageName, String controlName) {
            setProperty("PAGE", pageName);
            setProperty("EVENTID", "2101");
            setProperty("ARG1", pageName + "_" + controlName);
        }
    }

    /** A custom event (19999) with an optional page and duration. */
    public static class UTCustomHitBuilder extends UTHitBuilder {

        public UTCustomHitBuilder(String eventLabel) {
            setProperty("EVENTID", "19999");
            setProperty("ARG1", eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String page) {
            setProperty("PAGE", page);
            return this;
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            setProperty("ARG3", String.valueOf(duration));
            return this;
        }
    }
}
