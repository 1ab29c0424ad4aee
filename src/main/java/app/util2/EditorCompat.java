/*
 * Saves SharedPreferences edits through apply, which writes to disk asynchronously.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

public class EditorCompat {
    @TargetApi(9)
    public static void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
