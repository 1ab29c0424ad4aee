/*
 * Process-wide registry of the UI kit's pluggable services. Getters create defaults lazily on
 * first use: a business-parameter provider, a router, and an HTTP service that is always returned
 * wrapped in EIMHttpServiceProxy. The message callback lives inside one EIMMsgCallbackProxy that
 * is reused whenever the callback changes.
 */
package me.ele.im.uikit;

import me.ele.im.base.log.EIMLogHandler;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.network.EIMBizParamsProvider;
import me.ele.im.uikit.network.EIMHttpService;
import me.ele.im.uikit.service.DefaultBizParamsProvider;
import me.ele.im.uikit.service.proxy.EIMMsgCallbackProxy;
import me.ele.im.uikit.service.router.EIMRouterHandler;

public class EIMServiceProvider {
    private EIMHttpServiceProxy mHttpServiceProxy;

    public EIMBizParamsProvider getBizParamsProvider() {
        if (bizParamsProvider == null) {
            bizParamsProvider = new DefaultBizParamsProvider();
        }
        return bizParamsProvider;
    }

    public EIMRouterHandler getEIMRouter() {
        if (mRouter == null) {
            mRouter = new EIMRouterHandler();
        }
        return mRouter;
    }

    /**
     * The proxy is built once around whatever service is set at that moment, so setHttpService
     * only takes effect if called before the first getHttpService.
     */
    public EIMHttpService getHttpService() {
        if (mHttpService == null) {
            mHttpService = new EIMHttpServiceDefaultImpl();
        }
        if (mHttpServiceProxy == null) {
            mHttpServiceProxy = new EIMHttpServiceProxy(mHttpService);
        }
        return mHttpServiceProxy;
    }

    private EIMMsgCallbackProxy mMsgCallbackProxy;
    private EIMHttpService mHttpService;
    private EIMBizParamsProvider bizParamsProvider;
    private EIMRouterHandler mRouter;

    private EIMServiceProvider() {
    }

    private static class Holder {
        /**
         * Created on first access to Holder, which class-loading rules make happen once, when
         * getInstance is first called.
         */
        public static EIMServiceProvider INSTANCE = new EIMServiceProvider();
    }

    public static EIMServiceProvider getInstance() {
        return Holder.INSTANCE;
    }

    public void setMsgCallback(EIMMsgCallback msgCallback) {
        // Replacing the callback keeps the same proxy object, so references already obtained from
        // getMsgCallback stay current.
        if (mMsgCallbackProxy != null) {
            mMsgCallbackProxy.setCallback(msgCallback);
        } else {
            mMsgCallbackProxy = new EIMMsgCallbackProxy(msgCallback);
        }
    }

    /**
     * Returns null until setMsgCallback has been called once.
     */
    public EIMMsgCallback getMsgCallback() {
        return mMsgCallbackProxy;
    }

    public void setBizParamsProvider(EIMBizParamsProvider bizParamsProvider) {
        // Passing null makes the next getBizParamsProvider create a fresh default.
        this.bizParamsProvider = bizParamsProvider;
    }

    public void setHttpService(EIMHttpService httpService) {
        this.mHttpService = httpService;
    }

    public void setLogHandler(EIMLogHandler logHandler) {
        EIMLogUtil.setLogHandler(logHandler);
    }
}
