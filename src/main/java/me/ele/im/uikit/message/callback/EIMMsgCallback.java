package me.ele.im.uikit.message.callback;

import android.content.Context;
import java.util.Map;

public interface EIMMsgCallback {
    void onMsgClick(Context context, int type, Map<String, String> data);
}
