// Stand-in for the Taobao Agoo push registration SDK, which no registry serves: registration never completes.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static void register(Context context, String tag, String appKey, String appSecret, String ttid, IRegister callback) {
        callback.onFailure("-1", "push registration is not available");
    }

    public static void setEnv(Context context, int env) {
    }

    public static void setAgooMsgReceiveService(String serviceName) {
    }

    public static void setAccsConfigTag(Context context, String tag) {
    }

    public static void bindAgoo(Context context, ICallback callback) {
        callback.onFailure("-1", "push registration is not available");
    }

    public static void unbindAgoo(Context context, ICallback callback) {
        callback.onSuccess();
    }

    public static void setAlias(Context context, String alias, ICallback callback) {
        callback.onFailure("-1", "push registration is not available");
    }

    public static void removeAlias(Context context, ICallback callback) {
        callback.onSuccess();
    }
}
