/*
 * Maps lifecycle event numbers to readable names for logs; HeartbeatWatchdog and ProcResultCodes
 * print events through it.
 */
package com.uc.proc;

public abstract class ProcEventNames {
    public static String getEventName(int event) {
        // The table holds 57 pairs, so valid events are 0 to 56; anything else, including
        // negatives, gets a generated placeholder.
        if (event < 0
                || event >= eventNames.length / 2) {
            return "UnknownEvent[" + event + "]";
        }
        // Each event owns two slots, a letter code then the name, and only the name is returned:
        // event 5 reads index 11, BIND_TIMEOUT.
        return eventNames[event * 2 + 1];
    }

    /**
     * Position defines the event numbers used elsewhere, e.g. 2 ATTACHED_TO_AWCONTENTS, 31
     * DETACHED_FROM_AWCONTENTS, 42 CHANNEL_CONNECT_TIMEOUT; inserting or removing a pair renumbers
     * every later event.
     */
    private static String[] eventNames = {
            "A", "START",
            "B", "WARM_UP",
            "C", "ATTACHED_TO_AWCONTENTS",
            "D", "BIND",
            "E", "BINDING",
            "F", "BIND_TIMEOUT",
            "G", "BIND_FAILED",
            "H", "CONNECTED_A",
            "I", "CONNECTED_B", 
            "J", "CONNECTED_C", 
            "K", "GEPSI_FAILED",
            "L", "PRE_SETUP",
            "M", "PRE_SETUP_FA",
            "N", "PRE_SETUP_FB",
            "O", "SET_CRASH_FD",
            "P", "SET_CRASH_FD_F",
            "Q", "BIND_TO_CALLER",
            "R", "CONNECT_COMPLETE",
            "S", "BIND_TO_CALLER_FA",
            "T", "BIND_TO_CALLER_FB",
            "U", "UNBIND",
            "V", "DIS_CONNECTED_A",
            "W", "DIS_CONNECTED_B",
            "X", "SETUP_CONNECTION",
            "Y", "SETUP_CONNECTION_PENDING",
            "Z", "SETUP_CONNECTION_COMPLETE_A",
            "a", "SETUP_CONNECTION_FA",
            "b", "SETUP_CONNECTION_FB",
            "c", "GIVE_UP",
            "d", "RETRY",
            "e", "FALLBACK",
            "f", "DETACHED_FROM_AWCONTENTS",
            "g", "STOP",
            "h", "KILL",
            "i", "PROCESS_READY",
            "j", "PROCESS_GONE",
            "k", "NORMAL_TERMINATION",
            "l", "", 
            "m", "CRASH",
            "n", "PROC_LAUNCHED",
            "o", "PRE_SETUP_F",
            "p", "BIND_TO_CALLER_F",
            "q", "CHANNEL_CONNECT_TIMEOUT",
            "r", "LAUNCHER_TIMEOUT",
            "s", "MONITOR_LAUNCHER_TIMEOUT",
            "t", "HANDLE_EXCEPTION",
            "u", "SHOULD_FALLBACK_TO_SINGLE_PROCESS_CUZ_SHORT_LIFE",
            "v", "FALLBACK_TO_SINGLE_PROCESS_CUZ_SHORT_LIFE",
            "w", "SETUP_CONNECTION_COMPLETE_B",
            "x", "SETUP_CONNECTION_COMPLETE_C",
            "y", "", 
            "z", "SHOULD_FALLBACK_TO_SINGLE_PROCESS_CUZ_APP_SET",
            "1", "FALLBACK_TO_SINGLE_PROCESS_CUZ_APP_SET",
            "2", "BEFORE_SUICIDE_CUZ_SHORT_LIFE",
            "3", "ATTACHED_TO_PROC_HOST",
            "4", "DETACHED_FROM_PROC_HOST",
            "0", "END",
    };
}
