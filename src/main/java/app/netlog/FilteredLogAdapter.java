/*
 * Wraps the TLogAdapter logger so that each debug, info, warning and error call, with or without a
 * throwable, first passes a per-tag check and only then goes to the matching superclass method.
 * The wrapper adds no state of its own.
 */
package app.netlog;

import androidx.annotation.RestrictTo;

import anet.channel.log.TLogAdapter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FilteredLogAdapter extends TLogAdapter {

    @Override
    public void d(String tag, String msg) {
        if (isLoggable(tag)) {
            super.d(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (isLoggable(tag)) {
            super.e(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (isLoggable(tag)) {
            super.i(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (isLoggable(tag)) {
            super.w(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        if (isLoggable(tag)) {
            super.e(tag, msg, tr);
        }
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        if (isLoggable(tag)) {
            super.w(tag, msg, tr);
        }
    }

    /**
     * Returns true for every tag, including null, so each call reaches the superclass unchanged.
     */
    private boolean isLoggable(String tag) {
        return true;
    }
}
