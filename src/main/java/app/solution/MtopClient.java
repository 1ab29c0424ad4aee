/*
 * Sends POST requests through the Mtop library and reports each outcome to an MtopCallback as a
 * string. queryOpportunity fills a fixed parameter map and calls sendMtop, which passes defaults
 * to sendRequest. sendRequest serializes params to JSON as the request data and applies the
 * optional domain, headers and JSON type. It then registers a listener that turns the three
 * response paths into onSuccess or onFailure, and starts the request. The shared Mtop comes from
 * setMtopInstance or, on the first request without one, from the application context. Each method
 * defers to the static surgeon flag when the flag claims that method's id.
 */
package app.solution;

import android.text.TextUtils;
import android.util.Log;

import app.config4.AppContext2;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Mtop 请求客户端
 * <p>用于执行 Mtop 接口请求；未设置 Mtop 实例时按应用上下文自动获取。</p>
 * <p>使用单例模式，通过 getInstance() 获取实例。</p>
 */
public class MtopClient {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built client to other
     * threads.
     */
    private static volatile MtopClient instance;
    // Mtop 实例
    private Mtop mtopInstance;
    
    /**
     * Private, so getInstance is the only way to obtain the client.
     */
    private MtopClient() {}
    
    public static MtopClient getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MtopClient) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // The outer test avoids the lock after creation. The inner test stops two racing threads
        // from each creating a client.
        if (instance == null) {
            synchronized (MtopClient.class) {
                if (instance == null) {
                    instance = new MtopClient();
                }
            }
        }
        return instance;
    }
    
    /**
     * 设置 Mtop 实例
     * @param instance Mtop 实例
     */
    public void setMtopInstance(Mtop instance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, instance});
            return;
        }
        Log.d("wm.MtopClient", "init: mtopInstance=" + instance);
        // Replaces any earlier instance; every request built by sendRequest afterwards uses the
        // new one.
        this.mtopInstance = instance;
    }
    
    /** Mtop 调用回调接口 */
    public interface MtopCallback {
        /** 调用成功 */
        void onSuccess(String data);
        /** 调用失败 */
        void onFailure(String error);
    }
    
    /**
     * 查询机会接口
     * <p>按地理位置、城市和业务组查询机会信息。</p>
     * @param latitude 纬度
     * @param longitude 经度
     * @param cityId 城市 ID，可为空
     * @param bizGroup 业务组，可为空
     * @param callback 回调接口
     */
    public void queryOpportunity(double latitude, double longitude, String cityId, String bizGroup, MtopCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, latitude, longitude, cityId, bizGroup, callback});
            return;
        }
        Log.d("wm.MtopClient", "queryOpportunity: latitude=" + latitude + ", longitude=" + longitude + ", cityId=" + cityId + ", bizGroup=" + bizGroup);
        Map<String, Object> params = new HashMap<>();
        // The doubles are autoboxed and serialized as JSON numbers. Null cityId and bizGroup
        // become "", so the request data always carries all four keys. Example: (31.2, 121.5,
        // null, "a") sends cityId "" and bizGroup "a".
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("cityId", cityId != null ? cityId : "");
        params.put("bizGroup", bizGroup != null ? bizGroup : "");
        
        // The API name and version are fixed here; callers of queryOpportunity cannot change them.
        sendMtop("mtop.alsc.eleme.trigger.opportunity.query", "1.0", params, callback);
    }
    
    /**
     * 发送 Mtop 请求（简化版）
     * @param apiName API 名称
     * @param version API 版本
     * @param params 请求参数
     * @param callback 回调接口
     */
    public void sendMtop(String apiName, String version, Map<String, Object> params, MtopCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, apiName, version, params, callback});
            return;
        }
        Log.d("wm.MtopClient", "sendMtop: " + apiName + ", params=" + JSON.toJSONString(params));
        // Nulls for headers, custom domain, type and jsonType mean sendRequest adds no headers or
        // domain and keeps the library's default JSON type.
        sendRequest(apiName, version, params, null, null, null, null, callback);
    }
    
    /**
     * 发送 Mtop 请求（完整版）
     * @param apiName API 名称
     * @param version API 版本
     * @param params 请求参数
     * @param headers 请求头，可为空
     * @param customDomain 自定义域名，可为空
     * @param type 请求类型，可为空
     * @param jsonType JSON 类型，可为空
     * @param callback 回调接口
     */
    public void sendRequest(String apiName, String version, Map<String, Object> params,
                      Map<String, String> headers, String customDomain, String type, String jsonType, MtopCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, apiName, version, params, headers, customDomain, type, jsonType, callback});
            return;
        }
        // 检查 Mtop 实例是否存在
        if (mtopInstance == null) {
            Log.i("wm.MtopClient", "Mtop instance is null, call init() first");
            setMtopInstance(Mtop.instance(AppContext2.getApplication()));
        }
        
        try {
            // 构建 MtopRequest
            MtopRequest request = new MtopRequest();
            request.setApiName(apiName);
            // A null or empty version falls back to "1.0".
            request.setVersion(TextUtils.isEmpty(version) ? "1.0" : version);
            // Without params, no data is set on the request.
            if (params != null) {
                request.setData(JSON.toJSONString(params));
            }
            
            // 构建 MtopBusiness
            MtopBusiness mtopRequestBuilder = MtopBusiness.build(mtopInstance, request);
            
            // 设置自定义域名
            if (!TextUtils.isEmpty(customDomain)) {
                mtopRequestBuilder.setCustomDomain(customDomain);
            }
            
            // 设置请求方法为 POST
            mtopRequestBuilder.reqMethod(MethodEnum.POST);
            
            // 设置请求头
            if (headers != null && !headers.isEmpty()) {
                mtopRequestBuilder.headers(headers);
            }
            
            // 设置 JSON 类型
            if (TextUtils.equals(jsonType, "json") || TextUtils.equals(jsonType, "originaljson")) {
                JsonTypeEnum jsonTypeEnum = JsonTypeEnum.valueOf(jsonType.toUpperCase(Locale.US));
                mtopRequestBuilder.setJsonType(jsonTypeEnum);
            }
            
            // 注册监听器并发送请求
            mtopRequestBuilder.registerListener(new IRemoteBaseListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(int requestCode, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object response) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this, requestCode, mtopResponse, baseOutDo, response});
                        return;
                    }
                    Log.d("wm.MtopClient", "onSuccess: retCode=" + mtopResponse.getRetCode());
                    if (callback != null) {
                        // Any Throwable while decoding or inside callback.onSuccess is caught and
                        // reported through onFailure with the exception message. So onFailure can
                        // follow an onSuccess that threw.
                        try {
                            // The raw response body is passed on, not a parsed object. A null body
                            // yields an empty string, and new String decodes with the platform
                            // default charset.
                            byte[] bytedata = mtopResponse.getBytedata();
                            String result = bytedata != null ? new String(bytedata) : "";
                            Log.d("wm.MtopClient", "onSuccess: " + result);
                            callback.onSuccess(result);
                        } catch (Throwable e) {
                            Log.e("wm.MtopClient", "parse response error", e);
                            callback.onFailure(e.getMessage());
                        }
                    } else {
                        Log.w("wm.MtopClient", "callback is null");
                    }
                }

                @Override
                public void onError(int requestCode, MtopResponse mtopResponse, Object response) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "2")) {
                        surgeon1.surgeon$dispatch("2", new Object[]{this, requestCode, mtopResponse, response});
                        return;
                    }
                    // Business errors and system errors are reported the same way: onFailure
                    // receives getRetMsg only, with no retCode.
                    Log.e("wm.MtopClient", "onError: " + mtopResponse.getRetMsg());
                    if (callback != null) {
                        callback.onFailure(mtopResponse.getRetMsg());
                    } else {
                        Log.w("wm.MtopClient", "callback is null");
                    }
                }

                @Override
                public void onSystemError(int requestCode, MtopResponse mtopResponse, Object response) {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "3")) {
                        surgeon1.surgeon$dispatch("3", new Object[]{this, requestCode, mtopResponse, response});
                        return;
                    }
                    Log.e("wm.MtopClient", "onSystemError: " + mtopResponse.getRetMsg());
                    if (callback != null) {
                        callback.onFailure(mtopResponse.getRetMsg());
                    } else {
                        Log.w("wm.MtopClient", "callback is null");
                    }
                }
            });
            
            // Results arrive only through the listener registered above, so registration must come
            // before this call.
            mtopRequestBuilder.startRequest();
        } catch (Throwable e) {
            // Any failure while building, configuring or starting the request, a valueOf miss
            // included, becomes onFailure with the exception message. With a null callback, only a
            // warning is logged.
            Log.e("wm.MtopClient", "sendMtop error: " + apiName, e);
            if (callback != null) {
                callback.onFailure(e.getMessage());
            } else {
                Log.w("wm.MtopClient", "callback is null");
            }
        }
    }
}
