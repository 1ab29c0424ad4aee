/*
 * Builds a SwipeRefreshView only for the two homepage biz ids and returns null for every other
 * page. The other methods skip a null view and forward enable state, refreshing state and the
 * refresh listener to it. Each view change and each listener callback is sent through
 * ViewUtil.runOnMainThread.
 */
package refresh;

import android.view.ViewGroup;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.widget.refresh.EMSwipeRefreshLayout;
import me.ele.android.oblevel.container.widget.refresh.RefreshViewFactory;

import app.log6.ObleVelLogger;
import app.log6.ViewUtil;

public class SwipeRefreshProvider implements RefreshViewFactory<SwipeRefreshView> {

    @Override
    public SwipeRefreshView createView(PageHost pageHost, ViewGroup parent) {

        String bizId2 = pageHost.getBizId();
        // Only these two exact biz ids get a refresh view.
        boolean isMainPage = "hb-homepage".equals(bizId2) || "hb-homepage-team".equals(bizId2);

        if (isMainPage) {
            SwipeRefreshView refreshView = new SwipeRefreshView(pageHost);
            refreshView.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
            return refreshView;
        } else {
            return null;
        }

    }

    @Override
    public void setRefreshing(SwipeRefreshView refreshView, boolean enabled) {
        if (refreshView != null) {
            ObleVelLogger.infoLog("HBSwipeRefreshProvider", "setEnable " + enabled);
            // SwipeRefreshView.setEnabled also clears the refreshing spinner, whatever the flag.
            ViewUtil.runOnMainThread(() -> refreshView.setEnabled(enabled));
        }
    }

    @Override
    public void updateState(final SwipeRefreshView refreshView, boolean show, boolean refreshing) {
        if (refreshView != null) {
            ObleVelLogger.infoLog("HBSwipeRefreshProvider", "setRefreshing " + show + " , " + refreshing);
            // Only show reaches the view; refreshing is logged but unused.
            ViewUtil.runOnMainThread(() -> refreshView.setRefreshing(show));
        }
    }


    @Override
    public void setListener(SwipeRefreshView refreshView, final EMSwipeRefreshLayout.OnRefreshListener listener) {
        if (refreshView != null) {
            // A null listener leaves pulls with no effect; a non-null one is called on the main
            // thread.
            refreshView.setOnRefreshListener(() -> {
                if (listener != null) {
                    ObleVelLogger.infoLog("HBSwipeRefreshProvider", "trigger refresh");
                    ViewUtil.runOnMainThread(() -> listener.onRefresh());
                }
            });

        }
    }

}
