package me.ele.im.limoo.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 聊天页右上角菜单的点击
 */
public interface LIMMenuCallback {
    void onMenuClick(Activity activity, String menuId, Bundle data);
}
