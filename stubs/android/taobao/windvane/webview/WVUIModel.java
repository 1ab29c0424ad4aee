// Stand-in for WindVane's web view decorations (Taobao WindVane SDK, not served): the error view shown when a page fails.
package android.taobao.windvane.webview;

import android.view.View;
import android.view.ViewGroup;

public class WVUIModel {

    private final ViewGroup host;
    private View errorView;

    public WVUIModel(ViewGroup host) {
        this.host = host;
    }

    /** Sets the view shown over the page when it fails to load. */
    public void setErrorView(View view) {
        errorView = view;
    }

    public void g(View view) {
        setErrorView(view);
    }

    public View getErrorView() {
        return errorView;
    }

    public void showErrorView() {
        if (errorView != null && errorView.getParent() == null) {
            host.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
