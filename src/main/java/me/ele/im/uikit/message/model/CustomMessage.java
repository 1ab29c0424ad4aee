/*
 * Message model for custom card messages. It stores the card's display fields, a free-form
 * key-value map and two kinds of route lists, and picks the link to open for the current user.
 * getTargetUrl prefers the dispatch list when it has entries, and otherwise matches the role list
 * by the current role's appType. Both lookups return null when the client has no config or nothing
 * matches. Fields are filled by setters after the package-private constructor runs.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.entity.MsgTargetUrl2;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.MemberInfo;

public class CustomMessage extends Message {
    protected Map<String, String> extra;        // 消息自定义键值对
    protected List<MsgTargetUrl> targetUrls; // 消息路由列表
    protected List<MsgTargetUrl2> urlDispatchModels; // 消息路由列表
    protected String title;                     // 卡片消息标题
    protected String subTitle;                  // 卡片消息副标题
    protected String icon;                      // 卡片消息图标
    protected String bgColor;                   // 卡片消息背景色
    protected String ext;                       // 卡片消息扩展信息
    EIMImageLoaderAdapter.Quality iconQuality; // 图标显示质量

    /**
     * When urlDispatchModels is non-empty, the result comes only from getTargetUrl2 and never
     * falls back to targetUrls, even if that lookup finds nothing. Otherwise the first targetUrls
     * entry whose role equals the current role's appType wins, so list order decides between
     * duplicate roles.
     */
    public String getTargetUrl() {
        String targetUrl = null;
        if (EIMClient.getEimConfig() != null) {
            if (this.urlDispatchModels != null && this.urlDispatchModels.size() > 0) {
                targetUrl = getTargetUrl2();
            } else {
                EIMRoleModel.EIMRoleType role = EIMUserManager.INT().getCurrentRoleType();
                if (role != null) {
                    if (CollectionUtils.isNotEmpty(targetUrls)) {
                        for (MsgTargetUrl msgTargetUrl : targetUrls) {
                            if (msgTargetUrl.getRole() == role.appType) {
                                targetUrl = msgTargetUrl.getUrl();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return targetUrl;
    }

    /**
     * Walks urlDispatchModels in order and returns the first match. An entry with an empty appName
     * matches on role alone. A named entry must also have its appName, upper-cased, equal the
     * current app type's name: for example, appName "abc" matches only when that name is "ABC".
     */
    public String getTargetUrl2() {
        String targetUrl = null;
        if (EIMClient.getEimConfig() != null) {
            EIMRoleModel.EIMRoleType role = EIMUserManager.INT().getCurrentRoleType();
            String currentAppName = AppNameTypeManager.getInstance().getCurrentType().name;
            if (role != null) {
                if (CollectionUtils.isNotEmpty(urlDispatchModels)) {
                    for (MsgTargetUrl2 msgTargetUrl : urlDispatchModels) {
                        String appName = msgTargetUrl.getAppName();
                        if (TextUtils.isEmpty(appName)) {
                            if (msgTargetUrl.getRole() == role.appType) {
                                targetUrl = msgTargetUrl.getUrl();
                                break;
                            }
                        } else {
                            if (msgTargetUrl.getRole() == role.appType && currentAppName.equals(appName.toUpperCase())) {
                                targetUrl = msgTargetUrl.getUrl();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return targetUrl;
    }

    CustomMessage(MemberInfo from, EIMMessage rawMessage, int type) {
        super(from, rawMessage, type);
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Never returns null. With no map set, it hands back a new empty HashMap on each call, so
     * entries put into that result are not kept on the message.
     */
    public Map<String, String> getExtra() {
        if (extra == null) {
            return new HashMap<String, String>();
        }
        return extra;
    }

    public String getIcon() {
        return icon;
    }

    public EIMImageLoaderAdapter.Quality getIconQuality() {
        return iconQuality;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<MsgTargetUrl> getTargetUrls() {
        return targetUrls;
    }

    public String getTitle() {
        return title;
    }

    public List<MsgTargetUrl2> getUrlDispatchModels() {
        return urlDispatchModels;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconQuality(EIMImageLoaderAdapter.Quality iconQuality) {
        this.iconQuality = iconQuality;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTargetUrls(List<MsgTargetUrl> targetUrls) {
        this.targetUrls = targetUrls;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlDispatchModels(List<MsgTargetUrl2> urlDispatchModels) {
        this.urlDispatchModels = urlDispatchModels;
    }
}
