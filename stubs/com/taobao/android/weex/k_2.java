// Stand-in for the Weex 2 engine (Taobao, not served) under its shipped short name: makes instances.
package com.taobao.android.weex;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import com.taobao.android.weex.config.WeexInstanceConfig;

public class k_2 {

    public static WeexInstance a(Context context, String url, WeexInstanceMode mode, WeexRenderType renderType,
            JSONObject initData, WeexInstanceConfig config) {
        return new WeexInstanceImpl(context);
    }
}
