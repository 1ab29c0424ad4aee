package me.ele.shopcenter.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener of the BD action buttons: a second tap within a second of the last one is
 * dropped, so an action (a server call, a screen) is not started twice.
 */
public abstract class OnOrderActionClickListener implements View.OnClickListener {
    private long lastClickAt;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickAt != 0 && now - lastClickAt < 1000) {
            return;
        }
        lastClickAt = now;
        onSingleClick(view);
    }

    public abstract void onSingleClick(View view);
}
