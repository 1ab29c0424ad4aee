/*
 * Holds the settings a push client is built from, filled through chained setters that each return
 * this same instance. AgooPush reads it in init and in its callbacks: the application, key,
 * secret, environment number and config tag go to the ACCS and Agoo registration calls, the
 * message handler and interceptors go to the message dispatcher, and the two callbacks receive the
 * registration token and numbered failures.
 */
package me.ele.mt.push.config;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.push.impl.ErrorCallback;
import me.ele.mt.push.impl.MessageHandler;
import me.ele.mt.push.impl.OnSuccessCallback;
import me.ele.mt.push.interceptor.Interceptor;

public class AgooConfig {

    /**
     * Starts empty and is never reassigned, so getInterceptors never returns null.
     */
    private List<Interceptor> interceptors = new ArrayList<>();
    private String appKey;
    private String appSecret;
    private boolean isShowLog;
    private Application app;
    private MessageHandler messageHandler;
    /**
     * Passed unchanged to the ACCS environment, the client builder, AgooPush.initEnv and the Agoo
     * register environment; initEnv leaves the builder's hosts alone only for 2.
     */
    private int env;
    private String accsConfigTag;
    private boolean connectEnable = false;
    /**
     * AgooPush reports failures with type 0 for registration, 1 for message parsing, 2 for
     * starting after registration, 3 for binding, 4 for unbinding, 5 for setting and 6 for
     * removing an alias.
     */
    private ErrorCallback errorCallback;
    private OnSuccessCallback successCallback;

    /**
     * Returns the live list, so changes the caller makes before init also reach the dispatcher.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }
    /**
     * Appends rather than replaces: calling it with [a] and then with [b] leaves [a, b]; null or
     * empty input is ignored.
     */
    public AgooConfig setInterceptors(List<Interceptor> interceptors) {
        if (interceptors != null && interceptors.size() > 0) this.interceptors.addAll(interceptors);
        return this;
    }
    /**
     * Null is dropped, so this method never adds a null entry.
     */
    public AgooConfig addInterceptor(Interceptor interceptor) {
        if (interceptor != null) this.interceptors.add(interceptor);
        return this;
    }
    public String getAppKey() {
        return appKey;
    }
    public String getAppSecret() {
        return appSecret;
    }
    public boolean isShowLog() {
        return isShowLog;
    }
    public Application getApp() {
        return app;
    }
    public MessageHandler getMessageHandler() {
        return messageHandler;
    }
    public int getEnv() {
        return env;
    }
    public String getAccsConfigTag() {
        return accsConfigTag;
    }
    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }
    public boolean isConnectEnable() {
        return connectEnable;
    }

    public OnSuccessCallback getSuccessCallback() {
        return successCallback;
    }

    public AgooConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }
    public AgooConfig setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }
    public AgooConfig setShowLog(boolean isShowLog) {
        this.isShowLog = isShowLog;
        return this;
    }
    public AgooConfig setApp(Application app) {
        this.app = app;
        return this;
    }
    public AgooConfig setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        return this;
    }
    public AgooConfig setEnv(int env) {
        this.env = env;
        return this;
    }
    public AgooConfig setAccsConfigTag(String accsConfigTag) {
        this.accsConfigTag = accsConfigTag;
        return this;
    }
    public AgooConfig setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }
    public AgooConfig setConnectEnable(boolean connectEnable) {
        this.connectEnable = connectEnable;
        return this;
    }

    public AgooConfig setSuccessCallback(OnSuccessCallback successCallback) {
        this.successCallback = successCallback;
        return this;
    }
}
