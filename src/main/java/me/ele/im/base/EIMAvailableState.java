package me.ele.im.base;

/**
 * 可用的 IM 版本
 */
public enum EIMAvailableState {
    IM("IM1"),
    IM2("IM2"),
    ALL("ALL");

    public final String state;

    EIMAvailableState(String state) {
        this.state = state;
    }
}
