/*
 * Serializable key-value pair whose two fields can only be read, through the getters shown.
 */
package me.ele.shopcenter.model.lib;

import java.io.Serializable;

public class ConfigModel implements Serializable {
    private static final long serialVersionUID = 5111752203202886587L;


    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
