package app.resources;

import me.ele.shopcenter.R;

/**
 * The app's styles and themes (res/values/styles.xml) that code applies by name.
 */
public final class DialogStyles {

    /** The home screen's theme: no action bar, white window. */
    public static final int HomeTheme = R.style.HomeTheme;

    private DialogStyles() {
    }
}
