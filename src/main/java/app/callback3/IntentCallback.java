package app.callback3;

import android.content.Intent;

/**
 * Receives a result Intent, or the failure that came with it.
 */
public interface IntentCallback {

    /**
     * @param data received intent
     */
    void onSuccess(Intent data);

    /**
     * handle failure of receiving intent.
     */
    void onFailure(Exception reason, Intent data);

}
