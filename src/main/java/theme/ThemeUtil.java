package theme;

import app.resources.StringIds;
import app.util10.ResourceHelper;

/**
 * The name of the app's colour theme, as pages ask for it.
 */
public class ThemeUtil {

    public static String getThemeName() {
        return ResourceHelper.getString(StringIds.hb_theme_string);
    }
}
