/*
 * Forwards the engine's soft keyboard requests to the app's OnSoftKeyboardListener and returns its
 * booleans unchanged. The ValueCallback given to displaySoftKeyboard is passed through as is.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.webview.export.extension.ISoftKeyboardListener;
import com.uc.webview.export.extension.OnSoftKeyboardListener;

final class SoftKeyboardListenerAdapter extends ISoftKeyboardListener
{
    /**
     * Not null-checked, so a null listener makes every call throw NullPointerException.
     */
    final OnSoftKeyboardListener listener;

    SoftKeyboardListenerAdapter(OnSoftKeyboardListener l)
    {
        super();
        this.listener = l;
    }

    @Override
    public final boolean displaySoftKeyboard(String text, int type, ValueCallback call)
    {
        return this.listener.displaySoftKeyboard(text, type, call);
    }

    @Override
    public final boolean hideSoftKeyboard()
    {
        return this.listener.hideSoftKeyboard();
    }

    @Override
    public final boolean onFinishComposingText()
    {
        return this.listener.onFinishComposingText();
    }
}
