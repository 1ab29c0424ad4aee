/*
 * Holds two static methods, one per button side, each taking a TwoButtonDialog click listener and
 * a view.
 */
package app.dialog2;

import android.view.View;

public final class DialogButtonUtils {

    public static void applyLeftButtonStyle(TwoButtonDialog.TwoButtonClickListener listener, View view) {
    }

    public static void applyRightButtonStyle(TwoButtonDialog.TwoButtonClickListener listener, View view) {
    }

}
