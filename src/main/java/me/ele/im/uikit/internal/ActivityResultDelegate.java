package me.ele.im.uikit.internal;

public interface ActivityResultDelegate {

}
