/*
 * Binds the views of PTWVBaseWebActivity by id into its fields and routes clicks on the refresh
 * button to onNetworkErrorRefreshClick, while unbind nulls those fields and detaches the listener.
 * Binding must happen after the layout is set, since each lookup is required and fails when its id
 * is absent. Each instance serves one target and can be unbound once.
 */
package me.ele.shopcenter.web.zenlarex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import me.ele.shopcenter.web.WebViewProgressBar;

public class PTWVBaseWebActivity_ViewBinding implements Unbinder {
  private PTWVBaseWebActivity target;

  /**
   * Kept apart from the target fields so unbind can still detach the click listener after those
   * fields are nulled.
   */
  private View refreshBtnView;

  @UiThread
  public PTWVBaseWebActivity_ViewBinding(PTWVBaseWebActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTWVBaseWebActivity_ViewBinding(final PTWVBaseWebActivity target, View source) {
    this.target = target;

    target.rootContainer = Utils.findRequiredViewAsType(source, ViewIds.rl_web_root, "field 'rootContainer'", RelativeLayout.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, ViewIds.rl_webview_container, "field 'mWebViewContainer'", RelativeLayout.class);
    target.mWebViewProgressBar = Utils.findRequiredViewAsType(source, ViewIds.pb_webview_progressbar, "field 'mWebViewProgressBar'", WebViewProgressBar.class);
    target.mNetworkErrorLayout = Utils.findRequiredViewAsType(source, ViewIds.ll_webview_network_error, "field 'mNetworkErrorLayout'", LinearLayout.class);
    // Looked up as a plain View first because this one view both fills a field and gets a
    // listener; the description names both for the error message.
    View view = Utils.findRequiredView(source, ViewIds.tv_webview_refresh_btn, "field 'mNetworkErrorRefreshBtn' and method 'onNetworkErrorRefreshClick'");
    target.mNetworkErrorRefreshBtn = Utils.castView(view, ViewIds.tv_webview_refresh_btn, "field 'mNetworkErrorRefreshBtn'", TextView.class);
    refreshBtnView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap refreshes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNetworkErrorRefreshClick();
      }
    });
    target.mWebViewLoadingLayout = Utils.findRequiredViewAsType(source, ViewIds.rl_webview_loading_layout, "field 'mWebViewLoadingLayout'", RelativeLayout.class);
    target.mWebViewLoading = Utils.findRequiredViewAsType(source, ViewIds.pb_webview_loading, "field 'mWebViewLoading'", ProgressBar.class);
    target.webLoadingImag = Utils.findRequiredViewAsType(source, ViewIds.web_loading_img, "field 'webLoadingImag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PTWVBaseWebActivity target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.mWebViewContainer = null;
    target.mWebViewProgressBar = null;
    target.mNetworkErrorLayout = null;
    target.mNetworkErrorRefreshBtn = null;
    target.mWebViewLoadingLayout = null;
    target.mWebViewLoading = null;
    target.webLoadingImag = null;

    // Removing the listener drops the anonymous listener's reference to the target activity.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
