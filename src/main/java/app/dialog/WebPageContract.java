package app.dialog;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The page part of a web screen, as the screen drives it: its web view, and its back history.
 */
public interface WebPageContract {

    @Nullable
    View getWebView();

    /** Whether the page can take a back press itself. */
    boolean canHandleBack();

    default boolean canGoBack() {
        return canHandleBack();
    }

    /** Goes back in the page's history when it can; true when it did. */
    boolean isWebViewReady();
}
