package me.ele.im.uikit;

public interface EIMRailListener {
    void show();
}
