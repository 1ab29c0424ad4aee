/*
 * Serializable callback that reports how a load-more ended, using three state strings.
 */
package me.ele.android.oblevel.mist.handlers;

import java.io.Serializable;

public interface IMistLoadMoreHandler extends Serializable {
    String SUCCESS = "success";
    String FAIL = "fail";
    String NO_MORE = "nomore";

    void onLoadMoreFinish(String state);
}
