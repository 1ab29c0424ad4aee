/*
 * Runnable that passes the context it was built with to ThreadPolicy.init when run.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;

import com.uc.webkit.impl.ThreadPolicy;

final class WebkitInitTask implements Runnable {
    @Override
    public void run() {
        ThreadPolicy.init(context);
    }

    WebkitInitTask(Context appContext) {
        context = appContext;
    }

    private final Context context;
}
