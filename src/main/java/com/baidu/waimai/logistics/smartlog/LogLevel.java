package com.baidu.waimai.logistics.smartlog;

/** The levels of the smart log, with android.util.Log's values. */
public class LogLevel {

    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    /** The level's name, e.g. "INFO"; "LEVEL-n" for a value that is no level. */
    public static String getLevelName(int level) {
        switch (level) {
            case VERBOSE:
                return "VERBOSE";
            case DEBUG:
                return "DEBUG";
            case INFO:
                return "INFO";
            case WARN:
                return "WARN";
            case ERROR:
                return "ERROR";
            default:
                return "LEVEL-" + level;
        }
    }
}
