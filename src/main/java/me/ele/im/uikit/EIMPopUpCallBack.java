package me.ele.im.uikit;

import android.content.Context;
import android.os.Bundle;

/**
 * 进入聊天页时的弹窗
 */
public interface EIMPopUpCallBack {
    void onShowPop(Context context, Bundle data);
}
