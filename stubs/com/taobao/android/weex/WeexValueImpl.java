// Stand-in for the Weex 2 engine (Taobao, not served): a value handed to the page's script.
package com.taobao.android.weex;

import com.alibaba.fastjson.JSONObject;

public class WeexValueImpl {

    private final Object value;

    private WeexValueImpl(Object value) {
        this.value = value;
    }

    public static WeexValueImpl ofJSON(JSONObject json) {
        return new WeexValueImpl(json);
    }

    public Object getValue() {
        return value;
    }
}
