package app.store.dialog;

import app.dialog2.BaseDialog;

/**
 * The button callbacks of the store and verify dialogs.
 */
public interface DialogActions {

    /** A tap on a dialog button; the dialog is passed so the handler can dismiss it. */
    interface ClickListener {
        void onClick(BaseDialog dialog);
    }
}
