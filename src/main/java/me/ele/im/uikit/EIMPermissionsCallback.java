package me.ele.im.uikit;

import android.app.Activity;

public interface EIMPermissionsCallback {
    void hidePermissionsView(Activity activity);

    void showPermissionsView(Activity activity, String s);
}
