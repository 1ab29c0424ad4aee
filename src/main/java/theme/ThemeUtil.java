package theme;

import app.config4.AppContext2;
import app.resources.StringIds;

/**
 * The name of the app's colour theme, as pages ask for it.
 */
public class ThemeUtil {

    public static String getThemeName() {
        return AppContext2.getContext().getString(StringIds.hb_theme_string);
    }
}
