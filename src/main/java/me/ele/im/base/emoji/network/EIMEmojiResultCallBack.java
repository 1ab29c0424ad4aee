package me.ele.im.base.emoji.network;

import com.alibaba.fastjson.JSONObject;

public interface EIMEmojiResultCallBack {
    void onFail(int errCode, String errMsg);

    void onSuccess(JSONObject json);
}
