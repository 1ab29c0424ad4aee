/*
 * Lets a page host drive the hosting activity's loading indicator and supplies the refresh and
 * load-more styling for its pages. onCardUpdate shows loading with a message taken from props,
 * while onBindData and onCardDetach hide it. All three act only when the host's context is a
 * BaseActivity2, and they post the UI call through one main-looper Handler, so they can be called
 * from any thread. The load-more renderer is chosen by the host's scene name, the refresh manager
 * and factory are new objects on each call, and the error and loading view methods return null.
 */
package me.ele.shopcenter.dynamic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import app.callback2.CardCallback;
import app.loadmore.LoadMoreViewRenderer;
import app.loadmore.ColorLoadMoreViewRenderer;
import app.loadmore.DefaultLoadMoreViewRenderer;
import app.loading.BaseActivity2;
import app.util10.ActivityStack;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.widget.refresh.EMSwipeRefreshLayout;
import me.ele.android.oblevel.container.widget.refresh.RefreshViewFactory;
import refresh.SwipeRefreshProvider;
import refresh.TransparentLoadingRefreshView;

public class PTCommonUIAdapter implements CardCallback {
    /**
     * Shared by every show and hide call, so those UI changes run on the main thread in the order
     * they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onBindData(PageHost host, Map<String, Object> props) {
        Log.d("PTCommonUIAdapter", "hideLoading");
        // Loading can only be controlled on a BaseActivity2; for any other context this method
        // just logs an error and does nothing.
        if (host.getContext() instanceof BaseActivity2) {
            String loadingLevel = "";
             // loadingLevel stays "" when props is null or the value is missing or not a String,
             // and that leads to the else branch, which hides loading on the host's own activity.
             if (props != null && props.get("loadingLevel") instanceof String) {
                loadingLevel = (String) props.get("loadingLevel");
            }
            // "window" level hides the loading on the top activity instead of the host's own activity
            if ("window".equals(loadingLevel)) {
                Log.d("PTCommonUIAdapter", "hideLoading: window");
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                // instanceof is false for a null top activity too, so an empty stack also falls
                // back to hiding loading on the host's activity.
                if (topActivity instanceof BaseActivity2) {
                    Log.d("PTCommonUIAdapter", "hideLoading: HBBaseActivity");
                    mainHandler.post(() -> {
                        ((BaseActivity2) topActivity).hideLoading();
                    });
                } else {
                    Log.d("PTCommonUIAdapter", "hideLoading: not HBBaseActivity");
                    mainHandler.post(() -> ((BaseActivity2) host.getContext()).hideLoading());
                }
            } else {
                Log.d("PTCommonUIAdapter", "hideLoading: activity");
                mainHandler.post(() -> ((BaseActivity2) host.getContext()).hideLoading());
            }
        } else {
            Log.e("PTCommonUIAdapter", "hideLoading: not BaseActivity");
        }
    }

    @Override
    public LoadMoreViewRenderer getLoadMoreRenderer(PageHost host) {
        Log.d("PTCommonUIAdapter", "provideLoadMoreView");
        // Examples: "hb-watermark-image-grid" gives a black ColorLoadMoreViewRenderer,
        // "hb-wallet-goods-fund" gives a DefaultLoadMoreViewRenderer, and any other name, an empty
        // name or a null name returns null.
        String bizDomain = host.getSceneName();
        if (!TextUtils.isEmpty(bizDomain)) {
            if ("hb-watermark-image-grid".equals(bizDomain) || "hb-watermark-image-grid-team".equals(bizDomain)) {
                return new ColorLoadMoreViewRenderer("#000000");
            } else if ("hb-wallet-bill-list".equals(bizDomain) || "hb-wallet-goods-fund".equals(bizDomain)) {
                return new DefaultLoadMoreViewRenderer();
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public EMSwipeRefreshLayout.RefreshManager getRefreshConfig(PageHost host) {
        Log.d("PTCommonUIAdapter", "provideCustomRefreshManager");
        // A new refresh manager is built from the host's context on each call, so no state is
        // shared between hosts.
        return new TransparentLoadingRefreshView(host.getContext());
    }

    @Override
    public View createErrorView(PageHost host, ViewGroup container, Throwable error) {
        Log.d("PTCommonUIAdapter", "provideErrorView");
        return null;
    }

    @Override
    public View createLoadingView(PageHost host, ViewGroup container) {
        Log.d("PTCommonUIAdapter", "provideLoadingView");
        return null;
    }

    @Override
    public void onCardDetach(PageHost host) {
        Log.d("PTCommonUIAdapter", "hideLoading");
        if (host.getContext() instanceof BaseActivity2) {
            // Detach ignores loadingLevel and only ever hides loading on the host's own activity,
            // not on the top activity.
            mainHandler.post(() -> ((BaseActivity2) host.getContext()).hideLoading());
        } else {
            Log.e("PTCommonUIAdapter", "hideLoading: not HBBaseActivity");
        }
    }

    @Override
    public void onCardUpdate(PageHost host, Map<String, Object> props) {
        Log.d("PTCommonUIAdapter", "showLoading");
        if (host.getContext() instanceof BaseActivity2) {
            String message = "";
            // A missing or non-String message falls back to "", so showLoadingWithMsg is never
            // passed null from here.
            if (props != null && props.get("message") instanceof String) {
                message = (String) props.get("message");
            }
            // The lambda needs an effectively final variable, and message is reassigned above, so
            // it is copied first.
            String finalMessage = message;
            mainHandler.post(() -> ((BaseActivity2) host.getContext()).showLoadingWithMsg(finalMessage));
        } else {
            Log.e("PTCommonUIAdapter", "showLoading: not HBBaseActivity");
        }
    }

    @Override
    public RefreshViewFactory getRefreshStyle(PageHost host) {
        Log.d("PTCommonUIAdapter", "provideRefreshLayoutProvider");
        // A new SwipeRefreshProvider is returned on each call.
        return new SwipeRefreshProvider();
    }
}
