// Stand-in for the MTOP business request (Taobao remotebusiness, not served by a registry): runs the call on the Mtop stand-in and answers on the main thread.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import app.mtop.stream.ErrorInfo;
import app.mtop.stream.FinishInfo;
import app.mtop.stream.MtopBaseResult;
import app.mtop.stream.MtopCallback;
import app.mtop.stream.MtopStreamResult;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.domain.BaseOutDo;
import upload.UploadSource;

public class MtopBusiness {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Mtop mtop;
    public final MtopRequest request;
    /** The call's network settings. */
    public final MtopNetworkProp mtopProp = new MtopNetworkProp();
    private final String seqNo = java.util.UUID.randomUUID().toString();
    private MtopCallback streamListener;
    private volatile boolean cancelled;
    private final Map<String, String> headers = new HashMap<>();
    private MethodEnum method = MethodEnum.POST;
    private IRemoteListener listener;
    private Class<?> outputClass;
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

    /**
     * A request from a data object: its API_NAME, VERSION, NEED_ECODE and NEED_SESSION fields name
     * the call, its other set fields are the call's data.
     */
    public static MtopBusiness build(Mtop mtop, UploadSource dataObject) {
        MtopRequest request = new MtopRequest();
        JSONObject data = new JSONObject();
        for (Class<?> type = dataObject.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(dataObject);
                } catch (IllegalAccessException e) {
                    continue;
                }
                switch (field.getName()) {
                    case "API_NAME":
                        request.setApiName(String.valueOf(value));
                        break;
                    case "VERSION":
                        request.setVersion(String.valueOf(value));
                        break;
                    case "NEED_ECODE":
                        request.setNeedEcode(Boolean.TRUE.equals(value));
                        break;
                    case "NEED_SESSION":
                        request.setNeedSession(Boolean.TRUE.equals(value));
                        break;
                    default:
                        if (value != null) {
                            data.put(field.getName(), value);
                        }
                }
            }
        }
        request.setData(data.toJSONString());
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
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public MtopBusiness setSocketTimeoutMilliSecond(int timeout) {
        return this;
    }

    public MtopBusiness setConnectionTimeoutMilliSecond(int timeout) {
        return this;
    }

    /** Timeouts of the first and of the following stages of a streamed answer. */
    public MtopBusiness setSocketTimeoutMilliSecond(int firstStage, int subsequentStages) {
        return this;
    }

    public MtopBusiness streamMode(boolean streamMode) {
        return this;
    }

    /** The app's server signs no one in; a call needing a session carries the merchant token. */
    public MtopBusiness showLoginUI(boolean show) {
        return this;
    }

    public MtopBusiness useWua() {
        return this;
    }

    public MtopBusiness setBizId(String bizId) {
        return this;
    }

    public MtopBusiness setBizTopic(String bizTopic) {
        return this;
    }

    public MtopBusiness addHttpQueryParameter(String key, String value) {
        return this;
    }

    public MtopBusiness ttid(String ttid) {
        return this;
    }

    public MtopBusiness setPageUrl(String pageUrl) {
        return this;
    }

    public MtopBusiness setPageName(String pageName) {
        return this;
    }

    public MtopBusiness setReqSource(int source) {
        return this;
    }

    public MtopBusiness setUserInfo(String userInfo) {
        return this;
    }

    public MtopBusiness allowSwitchToPOST(boolean allow) {
        return this;
    }

    public MtopBusiness retryTime(int times) {
        return this;
    }

    /** A cancelled call delivers nothing. */
    public void cancelRequest() {
        cancelled = true;
    }

    /** Streamed delivery: the whole answer as one chunk, then the finish (or the error). */
    public MtopBusiness registerListener(MtopCallback listener) {
        this.streamListener = listener;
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
                if (streamListener != null) {
                    deliverStream(response);
                    return;
                }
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

    /** Starts the call; a streamed chunk is also read into the given output type. */
    public MtopBusiness startRequest(Class<?> outputClass) {
        this.outputClass = outputClass;
        return startRequest();
    }

    public MtopResponse syncRequest() {
        return mtop.send(request, method, headers);
    }

    private void deliverStream(MtopResponse response) {
        if (cancelled) {
            return;
        }
        if (response.isApiSuccess()) {
            MtopStreamResult chunk = fill(new MtopStreamResult(), response);
            chunk.bytedata = response.getBytedata();
            BaseOutDo output = null;
            if (outputClass != null && chunk.bytedata != null) {
                output = (BaseOutDo) JSON.parseObject(new String(chunk.bytedata, java.nio.charset.StandardCharsets.UTF_8), outputClass);
            }
            streamListener.onReceiveData(chunk, output, 0, null);
            FinishInfo finish = fill(new FinishInfo(), response);
            finish.receivedDataCounts = 1;
            streamListener.onFinish(finish, 0, null);
        } else {
            streamListener.onError(fill(new ErrorInfo(), response), 0, null);
        }
    }

    private static <R extends MtopBaseResult> R fill(R result, MtopResponse response) {
        result.responseCode = response.getResponseCode();
        result.retCode = response.getRetCode();
        result.retMsg = response.getRetMsg();
        result.headerFields = response.getHeaderFields();
        return result;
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
