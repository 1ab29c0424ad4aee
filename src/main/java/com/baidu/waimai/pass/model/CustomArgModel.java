package com.baidu.waimai.pass.model;

/** A parameter the host app adds to every pass request (key=value in the query). */
public class CustomArgModel {

    private String key;
    private String value;

    public CustomArgModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
