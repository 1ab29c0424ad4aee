package me.ele.im.uikit.internal;

import android.content.Intent;

/**
 * 由聊天页代为启动、接收结果的页面
 */
public interface ActivityResultDelegate {
    void startActivityForResult(Intent intent, int requestCode);
}
