package com.baidu.waimai.logistics.smartlog.internal;

import com.baidu.waimai.logistics.smartlog.LogLevel;
import com.baidu.waimai.logistics.smartlog.flattener.Flattener;

/** The parts a printer uses when it is given none. */
public class DefaultsFactory {

    /** Lines of the form "time LEVEL/tag: message". */
    public static Flattener createFlattener() {
        return new Flattener() {
            @Override
            public CharSequence flatten(int logLevel, String tag, String message) {
                return System.currentTimeMillis() + " " + LogLevel.getLevelName(logLevel) + "/" + tag + ": " + message;
            }
        };
    }
}
