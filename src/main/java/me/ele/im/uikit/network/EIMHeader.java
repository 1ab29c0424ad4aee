/*
 * Collects request header values for the IM network layer. The constructor fixes app key, user id
 * and app version, setters add geo and ip, addHeader adds free-form pairs, and buildHeaderResult
 * merges them all into one map. The PaaS user id and the session id are read from the IM client
 * when the map is built, not at construction.
 */
package me.ele.im.uikit.network;

import android.text.TextUtils;

import java.util.HashMap;

import me.ele.im.base.EIMClient;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.user.EIMUserId;

public class EIMHeader {

    private String ip;

    private String geo;

    private String userId;

    private String phoneType = "ANDROID";

    private String appVersion;

    private String app;

    private HashMap<String, String> extraHeader = new HashMap<>();

    public EIMHeader(String appKey, String userId, String appVersion) {
        this.app = appKey;
        this.userId = userId;
        this.appVersion = appVersion;
    }

    public EIMHeader(String appKey, String appVersion) {
        // The two-argument form stores an empty user id, which still appears as the "userId" entry
        // in the built map.
        this(appKey, "", appVersion);
    }

    public static String getImPaaSUserId() {
        EIMUserId eu = null;
        try {
            // Any Throwable from the client lookup is printed and swallowed, so the method returns
            // "" instead of failing when no IM user is available.
            eu = EIMClient.getCurrentIM2UserId();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return eu != null ? eu.uid : "";
    }

    public String getApp() {
        return app;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getGeo() {
        return geo;
    }

    public String getIp() {
        return ip;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getUserId() {
        return userId;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public EIMHeader addHeader(String key, String value) {
        // Null or empty keys are dropped silently, while a null value is stored. Returning this
        // allows chained calls.
        if (!TextUtils.isEmpty(key)) {
            this.extraHeader.put(key, value);
        }
        return this;
    }

    public HashMap<String, String> buildHeaderResult() {
        if (this.extraHeader == null) {
            this.extraHeader = new HashMap<>();
        }

        // The fixed entries are written after the extras, so an extra added under the same name,
        // such as "ip", is overwritten. Geo and ip stay null if their setters were never called.
        // The returned map is the instance's own field, so repeated builds update and return the
        // same object.
        this.extraHeader.put("geo", this.getGeo());
        this.extraHeader.put("ip", this.getIp());
        this.extraHeader.put("imPaaSUserId", getImPaaSUserId());
        this.extraHeader.put("userId", this.getUserId());
        this.extraHeader.put("app", this.getApp());
        this.extraHeader.put("appVersion", this.getAppVersion());
        this.extraHeader.put("sessionId", EIMConvManager.getInstance().getCid());
        this.extraHeader.put("phoneType", this.phoneType);

        return this.extraHeader;
    }

}
