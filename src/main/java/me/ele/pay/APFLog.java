/*
 * Builds a metric record as a map of id, value and optional extras, and hands it to VelveTro as a
 * count metric.
 */
package me.ele.pay;

import java.util.HashMap;

import me.ele.wp.apfanswers.VelveTro;

public class APFLog extends HashMap<String, Object> {

    /**
     * The map itself is the payload; extras sit nested under a single key rather than being merged
     * into the top level.
     */
    private APFLog(Builder builder) {
        super();

        put("id", builder.id);
        put("value", builder.value);
        if (builder.extras != null) {
            put("extra key values", builder.extras);
        }
    }

    public String getSlsType() {
        return "count";
    }

    public HashMap<String, Object> getInfoMap() {
        return this;
    }

    public static void track(APFLog apfLog) {
        VelveTro.getInstance().trackCustomMetric(
                apfLog.getSlsType(),
                apfLog.getInfoMap());
    }

    public static class Builder {

        private String id;
        private String value;
        private HashMap<String, Object> extras;

        public Builder(String id, String value) {
            this.id = id;
            this.value = value;
        }

        public Builder setExtras(HashMap<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Only id and value are required; a missing extras map just leaves out the extras entry.
         */
        public APFLog build() {
            if (id == null || value == null) {
                throw new IllegalArgumentException("id and value should not be null");
            }

            return new APFLog(this);
        }
    }
}
