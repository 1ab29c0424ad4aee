// Stand-in for the MTOP business request (Taobao remotebusiness, not served by a registry): runs the call on the Mtop stand-in and answers on the main thread.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopBusiness {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Mtop mtop;
    private final MtopRequest request;
    private final Map<String, String> headers = new HashMap<>();
    private MethodEnum method = MethodEnum.POST;
    private IRemoteListener listener;
    private int requestType;

    private MtopBusiness(Mtop mtop, MtopRequest request) {
        this.mtop = mtop;
        this.request = request;
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop != null ? mtop : Mtop.instance(null), request);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return build(mtop, request);
    }

    /** The gateway is always the app's server; a custom domain changes nothing. */
    public MtopBusiness setCustomDomain(String domain) {
        return this;
    }

    /** The domains of the online, pre-release and test gateways; the app's server stands for all. */
    public MtopBusiness setCustomDomain(String online, String pre, String daily) {
        return this;
    }

    public MtopBusiness reqMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public MtopBusiness headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public MtopBusiness setJsonType(JsonTypeEnum type) {
        return this;
    }

    public MtopBusiness registerListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBusiness startRequest() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = syncRequest();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response);
                    }
                });
            }
        });
        return this;
    }

    public MtopResponse syncRequest() {
        return mtop.send(request, method, headers);
    }

    private void deliver(MtopResponse response) {
        if (listener == null) {
            return;
        }
        if (response.isApiSuccess()) {
            listener.onSuccess(requestType, response, null, null);
        } else if (response.isSystemError() && listener instanceof IRemoteBaseListener) {
            ((IRemoteBaseListener) listener).onSystemError(requestType, response, null);
        } else {
            listener.onError(requestType, response, null);
        }
    }
}
