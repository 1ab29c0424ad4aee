package app.log6;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar icons of a card page: dark icons on a light page, light icons otherwise.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
