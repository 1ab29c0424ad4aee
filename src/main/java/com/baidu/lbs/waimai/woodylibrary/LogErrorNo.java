package com.baidu.lbs.waimai.woodylibrary;

/** The error numbers written in a log line. */
public enum LogErrorNo {
    DEFAULT("0");

    public final String value;

    LogErrorNo(String value) {
        this.value = value;
    }
}
