/*
 * Configuration payload holding an update stamp, which Gson reads from the JSON key update_stamp,
 * and a Properties object.
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

public class Config {
    @SerializedName("update_stamp")
    private String updateStamp;
    private Properties properties;

    public String getUpdateStamp() {
        return updateStamp;
    }

    public Properties getProperties() {
        return properties;
    }

}
