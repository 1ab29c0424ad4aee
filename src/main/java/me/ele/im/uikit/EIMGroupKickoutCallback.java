package me.ele.im.uikit;

import android.content.Context;

public interface EIMGroupKickoutCallback {
    void onCallBack(Context context, String s, String s1);
}
