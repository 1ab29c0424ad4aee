/*
 * Fetches a Mist card template for the IM SDK. load copies the RequestMistBody fields into an
 * MtopMistRequest, with domain and sysType fixed. It calls IMService.mistLoad on the IO scheduler
 * and delivers results on the main thread. On success the templateData text of the response is
 * parsed and passed to callBack.onSuccess. Failures are only logged, and callBack hears nothing of
 * them. The nested types describe the response shape the subscriber receives.
 */
package me.ele.imlogistics.im.mist.adapter;

import android.text.TextUtils;

import app.rx.support.RxSchedulers;

import mainthread.MainSchedulers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.blankj.utilcode.util.LogUtils;

import java.io.Serializable;

import merchant.verify.CommonSubscriber;

import me.ele.im.base.mist.EIMMistLoaderListener;
import me.ele.im.base.mist.EIMMistResultCallBack;
import me.ele.im.base.mist.RequestMistBody;
import me.ele.imlogistics.im.mist.model.MtopMistRequest;
import me.ele.imlogistics.service.IMService;
import me.ele.lpdfoundation.network.ErrorResponse;

public class MistLoaderAdapter implements EIMMistLoaderListener {
    // Hotfix hook, set at runtime by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    /**
     * Container for the response type; only its nested Data is delivered to the subscriber in
     * load.
     */
    public static class MistInfoResponse implements Serializable {

        public static class Data implements Serializable {
            public String traceId;
            public String cost;
            public String code;
            public MistLoaderAdapter.CardTemplate cardTemplate;

        }
    }

    /**
     * Template metadata from the response; load reads only templateData, which holds the template
     * as JSON text.
     */
    public static class CardTemplate implements Serializable {
        public String templateId;
        public String templateName;
        public String operatorDept;
        public String operatorId;
        public String templateType;
        public String templateVersion;
        public String templateData;
    }

    @Override
    public void load(String templateId, final RequestMistBody requestMistBody, final EIMMistResultCallBack callBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, templateId, requestMistBody, callBack});
            return;
        }
        // An empty or null templateId returns at once: no request is sent and callBack is never
        // called.
        if (TextUtils.isEmpty(templateId)) {
            return;
        }
        // The templateId argument is used only for the check above; the request's templateId is
        // taken from requestMistBody.
        MtopMistRequest request = new MtopMistRequest();
        request.sourceApp = requestMistBody.sourceApp;
        request.startTime = requestMistBody.startTime;
        request.domain = "eleme";
        request.sysType = "ANDROID";
        request.appName = requestMistBody.appName;
        request.appVersion = requestMistBody.appVersion;
        request.userTypeCode = requestMistBody.userTypeCode;
        request.imSdkVersion = requestMistBody.imSdkVersion;
        request.industryType = requestMistBody.industryType;
        request.deviceId = requestMistBody.deviceId;
        request.templateId = requestMistBody.templateId;
        request.templateVersion = requestMistBody.templateVersion;
        request.userId = requestMistBody.userId;
        request.msgId = requestMistBody.msgId;
        // subscribeOn keeps the network call on the IO scheduler; observeOn makes onSuccess,
        // onFailure and so callBack run on the main thread.
        IMService.getInstance().mistLoad(request)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new CommonSubscriber<MistInfoResponse.Data>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess(MistInfoResponse.Data data) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, data});
                            return;
                        }
                        super.onSuccess(data);
                        JSONObject json = getData(data);
                        // A null result covers three cases: a missing template, empty text, or a
                        // parse error. callBack is then not called, so the caller gets no signal.
                        if (json != null) {
                            callBack.onSuccess(json);
                        }
                    }

                    @Override
                    public void onFailure(ErrorResponse error) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "3")) {
                            surgeon1.surgeon$dispatch("3", new Object[]{this, error});
                            return;
                        }
                        // The base class's failure handling runs first; the error message is then
                        // logged and nothing is passed to callBack.
                        super.onFailure(error);
                        LogUtils.i("getImToken error: %s", error.getMessage());
                    }

                    private JSONObject getData(MistInfoResponse.Data data) {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "2")) {
                            return (JSONObject) surgeon1.surgeon$dispatch("2", new Object[]{this, data});
                        }
                        // Example: templateData "{\"a\":1}" gives a JSONObject with a=1. Text that
                        // is not JSON throws, is printed and yields null.
                        if (data != null && data.cardTemplate != null && !TextUtils.isEmpty(data.cardTemplate.templateData)) {
                            try {
                                return JSON.parseObject(data.cardTemplate.templateData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        return null;
                    }
                });
    }
}
