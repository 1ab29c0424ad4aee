/*
 * Registers the device with a phone vendor's push service. FilterUpdateCallback.registerChannel
 * picks the channel and calls one of six handlers, each of which starts that vendor's SDK. Tokens
 * obtained directly (Huawei) or from registration callbacks (Oppo, Vivo) go to
 * FilterUpdateCallback.reportToken. Xiaomi, Honor and Flyme register here without reporting a
 * token. Each handler returns early when isRegister is set, and catches any Throwable so a vendor
 * SDK failure never reaches the caller.
 */
package me.ele.mt.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import pushchannel.FilterUpdateCallback;

import pushchannel.RegisterCallback;

import common.ActivityStack;

import org.android.agoo.honor.HonorRegister;

public class PushChannelUtils {
    /**
     * Every handler reads this before registering and sets it to false when registration throws.
     */
    boolean isRegister = false;

    /**
     * Keys and ids from the callback are passed through unchanged. The Huawei path receives only
     * one value, which is used as the app id.
     */
    public void registerChanenel(final Context context) {
        FilterUpdateCallback.registerChannel(context, new RegisterCallback() {
            @Override
            public void onRegisterXiaomi(Context context, String appKey, String appId) {
                initXiaomi(context, appKey, appId);
            }

            @Override
            public void onRegisterHuawei(Context context, String appKey) {
                initHUAWEI(context, appKey);
            }

            @Override
            public void onRegisterOppo(Context context, String appKey, String appId) {
                initOppo(context, appKey, appId);
            }

            @Override
            public void onRegisterVivo(Context context) {
                initVivo(context);
            }

            @Override
            public void onRegisterHonor(Context context) {
                initHonor(context);
            }

            @Override
            public void onRegisterFlyme(Context context, String appKey, String appId) {
                initFlyme(context, appKey, appId);
            }
        });
    }

    private void initXiaomi(final Context context, String appKey, String appId) {
        try {
            if (isRegister) return;
            MiPushClient.registerPush(context, appKey, appId);
        } catch (Throwable e) {
            e.printStackTrace();
            isRegister = false;
        }
    }

    private void initHUAWEI(final Context context, String appId) {
        try {
            if (isRegister) return;
            ActivityStack.init(context);
            // Passed as the token scope to getToken.
            String appKey = "HCM";
            String token = HmsInstanceId.getInstance(context).getToken(appId, appKey);
            // A null or empty token is not reported.
            if (!TextUtils.isEmpty(token)) {
                FilterUpdateCallback.reportToken(token);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            isRegister = false;
        }
    }

    private void initOppo(final Context context, String appKey, String appId) {
        try {
            if (isRegister) return;
            // The second argument is true only when the app's ApplicationInfo flags have the
            // FLAG_DEBUGGABLE bit set.
            HeytapPushManager.init(context, (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            HeytapPushManager.register(context, appKey, appId, new ICallBackResultService() {
                @Override
                public void onRegister(int responseCode, String registerID) {
                    // Reports registerID whatever responseCode is.
                    FilterUpdateCallback.reportToken(registerID);
                }

                // The remaining result callbacks are left empty.
                @Override
                public void onUnRegister(int responseCode) {

                }

                @Override
                public void onSetPushTime(int responseCode, String pushTime) {

                }

                @Override
                public void onGetPushStatus(int responseCode, int status) {

                }

                @Override
                public void onGetNotificationStatus(int responseCode, int status) {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            isRegister = false;
        }
    }

    private void initVivo(final Context context) {
        try {
            if (isRegister) return;
            // initialize runs on the same client before turnOnPush.
            PushClient.getInstance(context).initialize();
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                         @Override
                         public void onStateChanged(int i) {
                             // state 0 means success
                             if (i == 0) {
                                 // The reg id is read from the client when the callback fires,
                                 // because it is not passed in as an argument.
                                 FilterUpdateCallback.reportToken(PushClient.getInstance(context).getRegId());
                             }
                         }
                     });

        } catch (Throwable e) {
            e.printStackTrace();
            isRegister = false;
        }
    }


    private void initHonor(final Context context) {
        try {
            if (isRegister) return;
            // Starts Honor registration; no token is reported from this method.
            HonorRegister.register(context);
        } catch (Throwable e) {
            e.printStackTrace();
            isRegister = false;
        }
    }


    private void initFlyme(final Context context, String appKey, String appId) {
        // Unlike the other handlers, this one checks isRegister outside the try block.
        if (isRegister) return;
        try {
            PushManager.register(context, appKey, appId);
        } catch (Throwable e) {
            e.printStackTrace();
            isRegister = false;
        }
    }

}
