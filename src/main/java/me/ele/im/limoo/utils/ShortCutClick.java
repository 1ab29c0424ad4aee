/*
 * Limits a repeated action. Each call to isFastClick records its time. When six calls fall within
 * 10 seconds, calls during the next 180 seconds report true and a toast asks the user to wait. All
 * state is static, so every caller shares one limit.
 */
package me.ele.im.limoo.utils;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedList;

public class ShortCutClick {
    private static transient ISurgeon $surgeonFlag;
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    private static final long MIN_TIME = 10 * 1000;
    private static final long TOAST_TIME = 180 * 1000;

    private static LinkedList mClicklist = new LinkedList();
    private static long mTostTime = 0;

    public static boolean isFastClick(Context context) {
        // When InstrumentAPI supports this key, the result of surgeon$dispatch is returned and the
        // logic below is skipped.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{context});
        }
        long nowTime = System.currentTimeMillis();
        // Inside the block window the call is rejected. Once the window passes, mTostTime drops to
        // 0 and counting resumes.
        if (mTostTime != 0 && nowTime - mTostTime < TOAST_TIME) {
            if (isFastShow()) {
                // Minutes left, rounded up: 70 s elapsed gives 3 - 1 = 2. The clamp keeps the
                // value between 1 and 3.
                int time = 3 - (int) ((nowTime - mTostTime) / 60000);
                Toast.makeText(context, String.format("发送过于频繁,%d分钟后重试。", Math.max(time > 3 ? 3 : time, 1)),
                        Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            mTostTime = 0;
        }
        mClicklist.add(nowTime);
        if (mClicklist.size() < 6)
            return false;
        // The list now holds six times, and removing the oldest leaves five. For calls at 0 to 9
        // s, 9 - 0 ≤ 10 s, so blocking starts.
        if (nowTime - (long) mClicklist.removeFirst() > MIN_TIME) {
            return false;
        } else {
            mTostTime = nowTime;
            if (isFastShow()) {
                Toast.makeText(context, "发送过于频繁，3分钟后重试。", Toast.LENGTH_SHORT).show();
            }
            mClicklist.clear();
            return true;
        }
    }

    /**
     * Returns true when at least 2 s passed since the previous call, and stores the current time
     * either way. Toasts therefore appear at most once per 2 s.
     */
    private static boolean isFastShow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        long curClickTime = System.currentTimeMillis();
        boolean isBlock = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return isBlock;
    }


}
