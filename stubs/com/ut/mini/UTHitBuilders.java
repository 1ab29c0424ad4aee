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
}
