package me.ele.shopcenter.util;

import me.ele.shopcenter.components.LoadingDialog;

/**
 * Closes the loading spinner that is up, whichever screen showed it.
 */
public final class LoadingUtil {
    private LoadingUtil() {
    }

    public static void hide() {
        LoadingDialog.dismissShowing();
    }
}
