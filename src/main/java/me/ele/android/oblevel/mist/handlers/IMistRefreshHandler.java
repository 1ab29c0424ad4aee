/*
 * Serializable callback that lets a caller end a running pull-to-refresh.
 */
package me.ele.android.oblevel.mist.handlers;

import java.io.Serializable;

public interface IMistRefreshHandler extends Serializable {
    void stopPullToRefresh();
}
