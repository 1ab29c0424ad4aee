package me.ele.im.base.mist;

import android.view.View;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSONObject;

public interface EIMMistParseAdapter {
    View parse(ViewGroup rootView, JSONObject template, JSONObject data);
}
