package report;

import android.content.Context;
import android.util.Log;

import app.errors.ErrorCallback;
import app.errors.ErrorHandlerHolder;

/**
 * Reports an error of the launch to the app's error handler, or to the log while none is set.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Context context, String source, Throwable error) {
        ErrorCallback handler = ErrorHandlerHolder.errorHandler;
        if (handler != null) {
            handler.report(source, error);
        } else {
            Log.e("AltriaX", source, error);
        }
    }
}
