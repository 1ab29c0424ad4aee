/*
 * Extends Android's Dialog to forward each onStart to one optional listener after the framework's
 * own handling. BaseDialog registers itself there when it builds the window, so its onStart hook
 * runs whenever the dialog starts.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class DialogWindow extends Dialog {
    public DialogWindow(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private DialogStartListener startListener;

    @Override
    protected void onStart() {
        super.onStart();
        if (startListener != null) {
            startListener.onStart();
        }
    }

    protected void setStartListener(DialogStartListener startListener) {
        this.startListener = startListener;
    }

    public interface DialogStartListener {
        void onStart();
    }
}
