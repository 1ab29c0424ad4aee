package me.ele.im.base.mist;

import com.alibaba.fastjson.JSONObject;

public interface EIMMistResultCallBack {
    void onFail(int code, String message);

    void onSuccess(JSONObject template);
}
