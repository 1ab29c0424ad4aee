/*
 * Runnable that stores its context in GlueInitializer and then calls GlueInitializer.initialize(),
 * so initialization always runs after the context is set.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;

import com.uc.sdk_glue.webkit.GlueInitializer;

final class ContextInitTask implements Runnable {
    @Override
    public void run() {
        GlueInitializer.setContext(context);
        GlueInitializer.initialize();
    }

    ContextInitTask(Context appContext) {
        context = appContext;
    }

    private final Context context;
}
