package me.ele.im.uikit.shortcut;

public interface OnSendAtTextListener {

}
