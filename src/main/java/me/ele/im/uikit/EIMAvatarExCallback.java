package me.ele.im.uikit;

import android.content.Context;

/**
 * 点击头像（带用户 ID）
 */
public interface EIMAvatarExCallback {
    void onClick(Context context, String userId);
}
