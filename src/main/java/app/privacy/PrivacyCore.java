package app.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.callback3.IntentCallback;

/**
 * The privacy component: its settings, and the app's page of the system settings where the user
 * changes a permission.
 */
public class PrivacyCore {

    private static volatile PrivacyConfig config;
    private static volatile boolean openSettingsEnabled = true;

    public static void init(Context context, PrivacyConfig privacyConfig) {
        config = privacyConfig;
    }

    /**
     * The online setting "openSettings": "false" stops the settings page from opening.
     */
    public static void openSettings(String enabled) {
        openSettingsEnabled = !"false".equalsIgnoreCase(enabled);
    }

    /**
     * Opens the app's page of the system settings; the callback hears that it opened (the page
     * reports no result) or why it could not.
     */
    public static void requestAuthResult(Context context, int requestCode, IntentCallback callback) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!openSettingsEnabled) {
            if (callback != null) {
                callback.onFailure(new IllegalStateException("opening the settings is off"), intent);
            }
            return;
        }
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (callback != null) {
                callback.onSuccess(intent);
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onFailure(e, intent);
            }
        }
    }
}
