package me.ele.safemode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.util.Log;

import java.io.File;

public class TReceiver extends BroadcastReceiver {

    // Test hook: crashes on purpose when the marker file exists and a debugger is attached.
    public void onReceive(Context context, Intent intent) {
        final File f = new File("/sdcard/ttcrash.tt");
        // A crash needs both the file at this fixed path and an attached debugger. Otherwise the
        // receiver only logs the checked path.
        if (f.exists() && (Debug.isDebuggerConnected())) {
            throw new RuntimeException("ha ha ha ha " + "crash crash");
        } else {
            Log.d(TReceiver.class.getSimpleName(), "not exist " + f.getAbsolutePath());
        }
    }
}
