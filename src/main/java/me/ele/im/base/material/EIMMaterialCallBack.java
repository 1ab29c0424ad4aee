package me.ele.im.base.material;

import com.alibaba.fastjson.JSONObject;
import java.util.List;

public interface EIMMaterialCallBack {
    void onFail(int code, String msg);

    void onSuccess(List<JSONObject> jsonObjects);
}
