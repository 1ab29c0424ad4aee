/*
 * Lists the hooks and properties a ready dialog exposes: start and shown callbacks, showing,
 * dismiss listener, theme, height and cancelability.
 */
package app.dialog2;

import android.content.DialogInterface;

public interface DialogContract {
    void onStart();

    void show();

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    int getTheme();

    int getHeight();

    void onShown();

    boolean isCancelable();
}
