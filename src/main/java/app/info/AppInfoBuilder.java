/*
 * Holds the parameters for fetching a mini app's info and can be changed after creation. The
 * foreground flag is fixed in the constructor, and the other values are set through chained
 * setters that each return this builder.
 */
package app.info;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.taobao.themis.kernel.metaInfo.appinfo.core.AppInfoStrategy;

/**
 *
 * AppInfo 属性构造类
 */
public class AppInfoBuilder {

    /**
     * 微应用id
     */
    String appId;

    /**
     * 微应用版本
     */
    String version;

    /**
     * 通用参数对象
     */
    JSONObject extras;

    /**
     * Stays null until setAppModel is called; each getter returns whatever was last set, null
     * included.
     */
    AppModel appModel;

    /**
     * 是否为前台请求
     */
    boolean foregroundRequest;

    /**
     * 微应用信息拉取更新的策略
     */
    AppInfoStrategy strategy;

    /**
     * This is the only place foregroundRequest is set, because no setter exists for it.
     */
    public AppInfoBuilder(boolean foregroundRequest) {
        this.foregroundRequest = foregroundRequest;
    }

    public AppModel getAppModel() {
        return appModel;
    }

    public String getAppId() {
        return appId;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForegroundRequest() {
        return foregroundRequest;
    }

    public AppInfoBuilder setAppModel(AppModel appModel) {
        this.appModel = appModel;
        return this;
    }

    public AppInfoBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public AppInfoBuilder setExtras(JSONObject extras) {
        this.extras = extras;
        return this;
    }

    public AppInfoBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public AppInfoBuilder setStrategy(AppInfoStrategy strategy) {
        this.strategy = strategy;
        return this;
    }
}
