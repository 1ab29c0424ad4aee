/*
 * Handles toolbar navigation clicks by posting a FinishRunnable on the clicked view, so the order
 * detail activity finishes 300 ms after the tap rather than at once.
 */
package me.ele.shopcenter.activity.order;

import android.view.View;

final class NavigationClickListener implements android.view.View.OnClickListener {

    public void onClick(View view) {
        finishAfterDelay(view);
    }

    NavigationClickListener(PTOrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    final void finishAfterDelay(View view) {
        view.postDelayed(new FinishRunnable(this), 300L);
    }
    final PTOrderDetailActivity activity;
}
