package me.ele.im.uikit.internal;

/**
 * 聊天页上的弹框显示与关闭
 */
public interface DialogDelegate {
    void onDialogShow();

    void onDialogDismiss();
}
