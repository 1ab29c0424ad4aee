/*
 * Broadcast receiver that overwrites known configuration variables from a bundle carried in an
 * intent, then shows a toast and re-runs debug initialisation. Register it with the filter from
 * getInterFilter, which matches only ACTION; the bundle is read from the DATA extra.
 */
package com.baidu.waimai.rider.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.utils.helper.VariableHelper;

import java.util.Iterator;

public class VariableReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.baidu.waimai.action.update_variable";

    public static final String DATA = "com.baidu.waimai.data";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns early on a missing intent, a missing bundle or a bundle with no keys, so no
        // toast appears for empty broadcasts.
        if (intent == null || intent.getBundleExtra(DATA) == null
                || intent.getBundleExtra(DATA).keySet() == null
                || intent.getBundleExtra(DATA).keySet().size() <= 0) {
            return;
        }

        Iterator<String> iterator = intent.getBundleExtra(DATA).keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Only keys that VariableHelper already holds are overwritten; unknown keys are logged
            // and skipped, so a broadcast cannot add new variables.
            if (!TextUtils.isEmpty(key) && VariableHelper.getInstance().containsKey(key)) {
                VariableHelper.getInstance().put(key,
                        intent.getBundleExtra(DATA).getString(key));
                Log.e("VariableReceiver", "reset " + key + "=" + intent.getBundleExtra(DATA).getString(key));
            } else {
                Log.e("VariableReceiver", "no key " + key);
            }
        }
        // Runs after the loop whenever the bundle had keys, even if none of them matched.
        Util.showToast("配置已更新，请重启APP");
        Util.initDebugDatas();
    }

    public static IntentFilter getInterFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VariableReceiver.ACTION);
        return intentFilter;
    }
}
