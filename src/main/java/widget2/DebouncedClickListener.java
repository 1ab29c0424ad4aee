/*
 * Forwards a click only if more than 1500 ms passed since the last forwarded click, for example at
 * 0 and 1600 ms but not 1000 ms.
 */
package widget2;

import android.view.View;

/**
 * 防手抖监听器
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private double lastClickTime = 0;

    @Override
    public void onClick(View v) {
        double currentTime = System.currentTimeMillis();
        // Dropped clicks leave lastClickTime unchanged, so the window counts from the last
        // accepted click.
        if (currentTime - lastClickTime > 1500) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
