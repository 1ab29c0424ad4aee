package me.ele.im.uikit;

public interface EIMNavigationCallback {

}
