/*
 * Holds a server timestamp and a list of filters, each filter pairing one field name with an array
 * of values; fields are public and also exposed through plain getters and setters.
 */
package me.ele.shopcenter.model.meituan;

import java.util.List;

public class MeituanFilterRegulation {

    public long server_timestamp;

    public List<MeituanFilter> filter;

    public long getServer_timestamp() {
        return server_timestamp;
    }

    public void setServer_timestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    public List<MeituanFilter> getFilter() {
        return filter;
    }

    public void setFilter(List<MeituanFilter> filter) {
        this.filter = filter;
    }

    /**
     * A non-static inner class, so every MeituanFilter instance is tied to an enclosing
     * MeituanFilterRegulation instance and is created outside it as outer.new MeituanFilter().
     */
    public class MeituanFilter {
        String field_name;
        String[] field_val;

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public String[] getField_val() {
            // Returns the stored array itself, so changes a caller makes to its elements show up
            // in this filter.
            return field_val;
        }

        public void setField_val(String[] field_val) {
            this.field_val = field_val;
        }
    }
}
