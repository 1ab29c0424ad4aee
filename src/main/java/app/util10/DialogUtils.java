package app.util10;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows dialogs only while the screen they belong to is alive.
 */
public class DialogUtils {

    public static void showDialogSafely(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        try {
            dialog.show();
        } catch (RuntimeException ignored) {
            // the window went away between the check and the show
        }
    }
}
