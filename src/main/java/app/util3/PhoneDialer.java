/*
 * Opens the system dialer with a number filled in, starting the dial intent from the activity on
 * top of ActivityStack. Any exception in the try shows a failure toast instead of propagating.
 */
package app.util3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import app.util10.ActivityStack;
import app.util10.ToastUtil;

/**
 * 拨打电话工具
 */
public class PhoneDialer {

    private static transient ISurgeon $surgeonFlag;

    /**
     * 拨号
     *
     * @param phoneNumber 电话号码
     */
    public static void callPhone(String phoneNumber) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "1")) {
            localISurgeon.surgeon$dispatch("1", new Object[]{phoneNumber});
            return;
        }
        try {
            String defPhone = "";
            // A null or empty number leaves defPhone empty, so the dialer opens with the bare
            // "tel:" URI.
            if (!TextUtils.isEmpty(phoneNumber)) {
                defPhone = phoneNumber;
            }
            // 跳转到拨号界面，同时传递电话号码
            if (!defPhone.startsWith("tel:")) {
                defPhone = "tel:" + defPhone;
                KLog.d("callPhone", "tel: " + defPhone);
            }
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(defPhone));
            Activity activity = ActivityStack.getInstance().getTopActivity();
            KLog.d("callPhone", "flag: " + (intent.getFlags()));

            // The flag is added after the flags are logged, so the log shows them without
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Throwable tr) {
            ToastUtil.showToast("操作失败");
        }
    }
}
