/*
 * Finishes the order detail activity held by the given NavigationClickListener; that listener
 * posts this runnable after its delay.
 */
package me.ele.shopcenter.activity.order;

final class FinishRunnable implements Runnable {
    final NavigationClickListener navigationListener;

    FinishRunnable(NavigationClickListener navigationlistener) {
        navigationListener = navigationlistener;
    }

    public void run() {
        navigationListener.activity.finish();
    }
}
