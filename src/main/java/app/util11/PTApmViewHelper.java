/*
 * Marks a view as valid or invalid by storing a marker string as a tag under the key v_2.a. When
 * the view is null, it only logs and does nothing else.
 */
package app.util11;

import android.view.View;

import com.socks.library.KLog;
import com.taobao.monitor.procedure.v_2;

public class PTApmViewHelper {

    public static void markApmInvalid(View view) {
        if (view == null) {
            KLog.e("PTApmViewHelper", "setViewAPMInValid# mist item is null");
            return;
        }
        KLog.d("PTApmViewHelper", "setViewAPMInValid# " + view);
        // A later markApmValid on the same view overwrites this tag.
        view.setTag(v_2.a, "invalid_view");
    }

    public static void markApmValid(View view) {
        if (view == null) {
            KLog.e("PTApmViewHelper", "setViewAPMValid# mist item is null");
            return;
        }
        KLog.d("PTApmViewHelper", "setViewAPMValid# " + view);
        view.setTag(v_2.a, "valid_view");
    }
}
