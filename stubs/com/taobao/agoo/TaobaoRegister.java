// Stand-in for the Taobao Agoo push registration SDK, which no registry serves: registration never completes.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static void register(Context context, String tag, String appKey, String appSecret, String ttid, IRegister callback) {
        callback.onFailure("-1", "push registration is not available");
    }
}
