/*
 * Process-wide singleton holding one Context, which SlowTaskReporter reads for each report; it
 * stays null until setContext is called.
 */
package com.taobao.android.task;

import android.content.Context;

public class ContextHolder {
    private ContextHolder(){
    }
    /**
     * Class initialization runs on the first getInstance call and creates INSTANCE exactly once.
     */
    private static class Holder{
        static final ContextHolder INSTANCE=new ContextHolder();
    }
    public static ContextHolder getInstance(){
        return Holder.INSTANCE;
    }
    private Context context;

    public Context getContext() {
        return context;
    }

    public ContextHolder setContext(Context context) {
        this.context = context;
        return this;
    }
}
