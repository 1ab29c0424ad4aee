package me.ele.im.uikit;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 聊天页输入框上方的导轨视图
 */
public interface EIMRailView {
    void onAttach(ViewGroup container, Bundle data, EIMRailListener listener);

    void onDetach(ViewGroup container);
}
