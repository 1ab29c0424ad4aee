/*
 * AndroidX SwipeRefreshLayout built from a PageHost's context that logs its enable, listener and
 * refreshing changes. Every enable or disable also stops the refreshing indicator.
 */
package refresh;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.ele.android.oblevel.PageHost;

import app.log6.ObleVelLogger;

public class SwipeRefreshView extends SwipeRefreshLayout {

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Both enabling and disabling clear any refresh in progress.
        setRefreshing(false);
        ObleVelLogger.infoLog("HBSwipeRefreshLayout",
            "setEnabled " + enabled);
    }

    @Override
    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        // The given listener is captured and only called when a refresh fires.
        super.setOnRefreshListener(() -> listener.onRefresh());
        ObleVelLogger.infoLog("HBSwipeRefreshLayout", "setOnRefreshListener ");
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        ObleVelLogger.infoLog("HBSwipeRefreshLayout",
            "setRefreshing " + refreshing);
    }

    public SwipeRefreshView(@NonNull PageHost pageHost) {
        super(pageHost.getContext());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Passes touch interception to the base class unchanged.
        return super.onInterceptTouchEvent(ev);
    }
}
