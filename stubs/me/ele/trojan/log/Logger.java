// Stand-in for the Trojan log recorder's own logger (Ele.me SDK): writes to android.util.Log.
package me.ele.trojan.log;

import android.util.Log;

public class Logger {
    public static void debug(String msg) {
        Log.d("Trojan", msg);
    }
}
