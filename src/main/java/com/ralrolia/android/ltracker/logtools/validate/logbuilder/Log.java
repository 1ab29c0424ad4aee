package com.ralrolia.android.ltracker.logtools.validate.logbuilder;

import java.util.Map;
import java.util.TreeMap;

/**
 * One tracking hit written as the text line the validation service checks:
 * PAGE, EVENTID, ARG1..ARG3 and then the other fields sorted by name, joined by "||".
 */
public class Log {

    private final String pageName;
    private final String eventId;
    private final String arg1;
    private final String arg2;
    private final String arg3;
    private final Map<String, String> args;

    public Log(String pageName, String eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        this.pageName = pageName;
        this.eventId = eventId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.args = args;
    }

    public String getContent() {
        StringBuilder sb = new StringBuilder();
        sb.append("PAGE=").append(text(pageName));
        sb.append("||EVENTID=").append(text(eventId));
        sb.append("||ARG1=").append(text(arg1));
        sb.append("||ARG2=").append(text(arg2));
        sb.append("||ARG3=").append(text(arg3));
        if (args != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(args).entrySet()) {
                sb.append("||").append(e.getKey()).append('=').append(text(e.getValue()));
            }
        }
        return sb.toString();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
