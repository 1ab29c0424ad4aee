/*
 * Base class for queued popups: each subclass supplies its priority, whether it should show,
 * whether it should be dropped and whether it may be cached. handlePopup either shows it on the
 * top activity of ActivityStack or asks the manager from getmManager for the next popup. That
 * manager is always the PopupManager singleton, which calls handlePopup once it picks this popup
 * from its sorted queue.
 */
package me.ele.hb.popmanager;

import android.content.Context;

import androidx.annotation.Keep;

import app.util10.ActivityStack;

import java.io.Serializable;

@Keep
public abstract class BasePopup implements Serializable {

    public static final int POPUP_FIRST = 999;
    public static final int POPUP_LAST = 0;
    //优先级
    private int mLevel;

    public BasePopup() {
        initLevel(getLevel());
    }

    /**
     * Rechecks isNeedShowPopup at display time, so a popup that no longer qualifies passes control
     * straight to the next queued one.
     */
    public void handlePopup() {
        if (isNeedShowPopup()) {
            showPopup(ActivityStack.getInstance().getTopActivity());
        } else {
            showNext();
        }
    }

    /**
     * Levels above POPUP_FIRST drop by one only, so 1000 becomes 999 but 1200 becomes 1199. Lower
     * levels are floored at zero, so -3 becomes 0 and 500 stays 500.
     */
    public void initLevel(int level) {
        if (level > POPUP_FIRST) {
            mLevel = level - 1;
        } else {
            mLevel = Math.max(level, 0);
        }

    }

    protected void showNext() {
        if (getmManager() != null) {
            getmManager().next();
        }
    }

    protected abstract boolean isNeedShowPopup();

    protected abstract void showPopup(Context context);

    protected abstract int getLevel();

    protected abstract boolean isSaveCache();

    protected abstract boolean isDelPop();

    public boolean getIsSaveCache() {
        // A popup marked for deletion is never cached, whatever isSaveCache returns.
        return isSaveCache() && !isDelPop();
    }

    public void unRegister() {

    }

    public String getString() {
        // Reports getLevel, not the adjusted mLevel.
        return "\u4f18\u5148\u7ea7\uff1a" + getLevel();
    }// 返回一个字符串

    public NextStep getmManager() {
        return PopupManager.getInstance();
    }

    public interface NextStep {
        // 展示下一个弹窗
        boolean next();
    }
}
