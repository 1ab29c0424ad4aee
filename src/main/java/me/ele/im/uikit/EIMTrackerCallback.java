package me.ele.im.uikit;

import android.content.Context;

public interface EIMTrackerCallback {
    void onTracker(Context context, int type, Object bundle);
}
