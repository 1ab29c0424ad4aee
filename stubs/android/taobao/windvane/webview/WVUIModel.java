// Stand-in for WindVane's web view decorations (Taobao WindVane SDK, not served): the loading view and the error view of a page.
package android.taobao.windvane.webview;

import android.view.View;
import android.view.ViewGroup;

public class WVUIModel {

    private final ViewGroup host;
    private View errorView;
    private View loadingView;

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

    /** The view shown while a page loads. */
    public void attachTo(View loadingLayout) {
        loadingView = loadingLayout;
    }

    /** Shows the loading view until the page has finished. */
    public void start() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
