// Stand-in for the Agoo SDK's vendor-channel registry (third-party push channels): the callback that registers one vendor.
package pushchannel;

import android.content.Context;

public interface RegisterCallback {
    void onRegisterXiaomi(Context context, String appKey, String appId);

    void onRegisterHuawei(Context context, String appKey);

    void onRegisterOppo(Context context, String appKey, String appId);

    void onRegisterVivo(Context context);

    void onRegisterHonor(Context context);

    void onRegisterFlyme(Context context, String appKey, String appId);
}
