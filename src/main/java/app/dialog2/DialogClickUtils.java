/*
 * Static helpers, one per side, that take a horizontal dialog's button action listener and a
 * button view.
 */
package app.dialog2;

import android.view.View;

public final class DialogClickUtils {

    public static void notifyLeft(TwoButtonHorizontalDialog.ButtonActionListener listener, View childView) {
    }

    public static void notifyRight(TwoButtonHorizontalDialog.ButtonActionListener listener, View childView) {
    }
}
