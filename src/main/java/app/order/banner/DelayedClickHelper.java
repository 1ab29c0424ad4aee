/*
 * Stores one view and replays its click only once the user session reports a login; the view is
 * then cleared, so each stored click fires at most once.
 */
package app.order.banner;

import android.view.View;

import session.UserSession;

/**
 * Helper class for managing delayed click events
 * 管理延迟点击事件的辅助类
 */
public class DelayedClickHelper {
    public View clickTarget;

    public void performPendingClick() {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        if (clickTarget != null) {
            clickTarget.performClick();
            clickTarget = null;
        }
    }

    public void setPendingClick(View target) {
        this.clickTarget = target;
    }
}
