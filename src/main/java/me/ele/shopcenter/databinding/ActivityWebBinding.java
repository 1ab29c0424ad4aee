package me.ele.shopcenter.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import me.ele.shopcenter.R;

/**
 * Views of activity_web: the web view, the load progress bar and the error page. The progress
 * bar shows while a page loads (0 < progress < 100); the error page replaces the web view.
 */
public class ActivityWebBinding {
    public final View root;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final LayoutErrorBinding layoutError;

    private ActivityWebBinding(View root) {
        this.root = root;
        this.webView = (WebView) root.findViewById(R.id.web_view);
        this.progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        this.layoutError = LayoutErrorBinding.bind(root.findViewById(R.id.layout_error));
    }

    public static ActivityWebBinding bind(View root) {
        return new ActivityWebBinding(root);
    }

    public void setError(boolean error) {
        webView.setVisibility(error ? View.GONE : View.VISIBLE);
        layoutError.setError(error);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
    }
}
