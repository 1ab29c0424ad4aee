// Stand-in for React Native (com.facebook.react:react-native): the host lifecycle of the JS instance.
// No JavaScript runs here: the back key goes straight to the activity's default handling.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactInstanceManager {
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        currentActivity = activity;
        backBtnHandler = handler;
    }

    public void onHostPause(Activity activity) {
        if (currentActivity == activity) {
            backBtnHandler = null;
        }
    }

    public void onHostDestroy(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
            backBtnHandler = null;
        }
    }

    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        } else if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void showDevOptionsDialog() {
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    void destroy() {
        currentActivity = null;
        backBtnHandler = null;
    }
}
