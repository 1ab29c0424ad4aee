package app.dialog;

import android.view.View;

import androidx.annotation.Nullable;

import com.uc.webview.export.WebView;

/**
 * The screen around a HybirdFragment: told when the fragment is set up and when the page's history
 * changes, and asked for a listener of the page's scrolling.
 */
public interface HybirdHost {

    default void onWebFragmentInit() {
    }

    @Nullable
    default View.OnScrollChangeListener getOnScrollChangeListener() {
        return null;
    }

    default void onUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }
}
