package com.baidu.waimai.logistics.smartlog.flattener;

/** Turns one log record into the line a printer writes. */
public interface Flattener {
    CharSequence flatten(int logLevel, String tag, String message);
}
