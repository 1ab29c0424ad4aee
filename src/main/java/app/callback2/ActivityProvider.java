/*
 * Contract for supplying whichever Activity is currently on top.
 */
package app.callback2;

import android.app.Activity;

public interface ActivityProvider extends BaseCallback {
    Activity getTopActivity();
}
