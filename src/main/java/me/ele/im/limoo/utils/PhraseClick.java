/*
 * Throttles phrase sends with a sliding window over shared static state: six calls within 10
 * seconds start a three-minute lock, during which every call reports a fast click. Lock toasts are
 * spaced at least two seconds apart by isFastShow.
 */
package me.ele.im.limoo.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.LinkedList;

/**
 * [fast click # click continuously when click a phrase]
 */

public class PhraseClick {
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    private static long lastClickTime = 0;

    private static final long MIN_TIME = 10 * 1000;    //10 s
    private static final long TOAST_TIME = 180 * 1000;    //180 s

    private static long mTostTime = 0;
    private static LinkedList mClicklist = new LinkedList();

    public static boolean isFastClick(Context context) {
        long currentTime = System.currentTimeMillis();
        // While locked, calls are not added to the click list, so the window restarts empty once
        // the lock expires.
        if (mTostTime != 0) {
            if ((currentTime - mTostTime) < TOAST_TIME) {
                if(isFastShow()) {
                    int minute = (int) ((currentTime - mTostTime) / (1000 * 60));
                    // Remaining minutes are 3 minus whole elapsed minutes, clamped to 1..3; 70 s
                    // into the lock gives 1 elapsed minute and shows 2.
                    minute = 3 - minute > 3 ? 3 : 3 - minute;
                    minute = minute < 1 ? 1 : minute;
                    Toast.makeText(context, String.format("发送过于频繁,%d分钟后重试。", minute), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            mTostTime = 0;
        }
        mClicklist.add(currentTime);
        if (mClicklist.size() < 6) {
            return false;
        }
        // With six timestamps stored, the oldest is dropped and compared to now; clicks at 0, 2,
        // 4, 6, 8 and 9 s give 9 s, which triggers the lock.
        long time = currentTime - (long) mClicklist.removeFirst();
        if (time > MIN_TIME) {
            return false;
        }
        mTostTime = currentTime;
        if (isFastShow()) {
            Toast.makeText(context, "发送过于频繁，3分钟后重试。", Toast.LENGTH_SHORT).show();
        }
        mClicklist.clear();
        return true;
    }

    private static boolean isFastShow() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        // The timestamp moves on every call, so toasts requested less than 2 s apart are
        // suppressed after the first.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
