/*
 * Keeps one shared application Context behind singleton(); getContext() returns null until
 * setContext runs.
 */
package me.ele.im.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContext {

    //application context
    private Context context;

    private static class Holder {

        @SuppressLint("StaticFieldLeak")
        private static AppContext INSTANCE = new AppContext();
    }

    public static AppContext singleton() {
        return Holder.INSTANCE;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        // Keeps the application context, not the caller's, so an Activity passed in is not
        // retained.
        this.context = context.getApplicationContext();
    }
}
