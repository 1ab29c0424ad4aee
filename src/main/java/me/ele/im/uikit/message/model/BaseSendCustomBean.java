/*
 * Serializable base for outgoing custom message payloads. It holds a string key-value map and a
 * list of route entries. getJson turns the whole object into JSON through the shared Gson helper,
 * after first adding a route entry built from the map's "url" value for the current user's role.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.GsonUtils;

public abstract class BaseSendCustomBean implements Serializable {
    protected Map<String, String> extra;                // 消息自定义键值对
    protected List<MsgTargetUrl> targetUrls; // 消息路由列表

    public Map<String, String> getExtra() {
        return extra;
    }

    public List<MsgTargetUrl> getTargetUrls() {
        return targetUrls;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setTargetUrls(List<MsgTargetUrl> targetUrls) {
        this.targetUrls = targetUrls;
    }

    /**
     * Each call whose extra holds a non-empty "url" appends one more entry to targetUrls, creating
     * the list if it is absent, so the list grows on every such call. With no map or an empty url,
     * the object is serialized as it stands.
     */
    public String getJson() {
        Map<String, String> extra = getExtra();
        if (extra != null) {
            String url = extra.get("url");
            if (!TextUtils.isEmpty(url)) {
                if (targetUrls == null) {
                    targetUrls = new ArrayList<MsgTargetUrl>();
                }
                EIMRoleModel.EIMRoleType role = EIMUserManager.INT().getCurrentRoleType();
                MsgTargetUrl msgTargetUrl = new MsgTargetUrl(role.appType, url);
                targetUrls.add(msgTargetUrl);
            }
        }
        return GsonUtils.singleton().toJson(this);
    }
}
