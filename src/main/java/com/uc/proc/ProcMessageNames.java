/*
 * Gives log names for process message numbers by direct array index.
 */
package com.uc.proc;

public abstract class ProcMessageNames {
    public static String getEventName(int event) {
        // The 18 names cover 0 to 17, e.g. 8 is ON_SERVICE_EVENT, and other numbers yield
        // unknown(n); appending keeps existing numbers stable while inserting shifts them.
        if (event < 0
                || event >= eventNames.length) {
            return "unknown(" + event + ")";
        }
        return eventNames[event];
    }

    private static String[] eventNames = {
            "ON_APP_STATE_CHANGED",
            "ON_PROC_ATTACHED_TO_AWCONTENTS",
            "ON_AWCONTENTS_ATTACHED_TO_PROC",
            "ON_RENDER_PROC_MAIN_THREAD_READY",
            "ON_GPU_PROC_MAIN_THREAD_READY",
            "ON_PROC_LAUNCHED",
            "ON_PROC_NORMAL_TERMINATION",
            "ON_PROC_GONE",
            "ON_SERVICE_EVENT",

            "SHOULD_RELOAD",
            "SHOULD_FALLBACK_TO_SINGLE",
            "BEFORE_CRASH_CUZ_SHORT_LIFE",
            "HANDLE_SERVICE_EXCEPTION",
            "UPDATE_GLOBAL_SETTING",

            "ON_SOCKET_MAP_FAILED",
            "REQUEST_EXT_IMAGE_DECODER_RESULT",
            "ON_GPU_CONTEXT_EVENT",
            "ON_XHR_DATA_RECEIVED",
    };
}
