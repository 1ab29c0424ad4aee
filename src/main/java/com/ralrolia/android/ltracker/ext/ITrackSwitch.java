package com.ralrolia.android.ltracker.ext;

/**
 * 埋点开关
 */
public interface ITrackSwitch {
    /**
     * 是否需要页面埋点
     *
     * @return true没有关闭埋点;false关闭埋点
     */
    boolean isPageTrackEnable();

    /**
     * viewExpo事件是否需要上报
     *
     * @return true需要上报viewExpo事件;false不需要上报viewExpo
     */
    boolean isViewExpoTrackEnable();
}
