package me.ele.im.uikit.shortcut;

import android.app.Activity;

import me.ele.im.uikit.bean.ShortCutBeanType4;

/**
 * 点击打开链接（2）或调接口（4）的快捷入口
 */
public interface EIMShortCutClickListener {
    void onClickType2(Activity activity, String actionUrl);

    void onClickType4(Activity activity, ShortCutBeanType4 shortCutBean);
}
