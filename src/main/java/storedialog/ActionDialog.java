package storedialog;

import app.dialog2.BaseDialog;

/**
 * The actions of a store dialog: each button's listener is told which dialog was tapped, so it can
 * dismiss it or read it.
 */
public class ActionDialog {

    public interface OnButtonClickListener {
        void onClick(BaseDialog dialog);
    }
}
