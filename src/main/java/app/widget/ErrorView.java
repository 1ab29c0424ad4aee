package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.webview.export.WebView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Shown over a page that failed to load; its button loads the page again.
 */
public class ErrorView extends FrameLayout {

    public ErrorView(Context context, final WebView webView) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutIds.hc_hb_error_view, this, true);
        View refresh = findViewById(ViewIds.tv_webview_refresh_btn);
        if (refresh != null) {
            refresh.setOnClickListener(v -> {
                setVisibility(GONE);
                webView.reload();
            });
        }
    }
}
