package com.ralrolia.android.ltracker.ext;

/**
 * Implemented by pages that supply their own tracking context object.
 */
public interface ITrackPage {
    /**
     * 埋点上下文对象
     *
     * @return 埋点上下文对象
     */
    Object trackContext();
}
