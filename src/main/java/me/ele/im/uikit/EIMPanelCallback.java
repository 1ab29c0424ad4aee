package me.ele.im.uikit;

import android.content.Context;

public interface EIMPanelCallback {
    void onClick(Context context, String s);
}
