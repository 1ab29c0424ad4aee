/*
 * Exposes native features to WindVane web pages through one bridge plugin: refreshing user info,
 * voice announcements with a raw-file fallback, local broadcasts to the MIST side, Mtop requests
 * with optional streaming, and QR scanning that can pick from the album. register() must run
 * before pages call in, because it adds each action under the shared PTJSBridge alias as well as
 * under this plugin's own name. execute() dispatches by action name. Most actions answer the
 * page's callback directly or from an async listener, while scanning keeps the callback in a field
 * until onActivityResult delivers the result. Mtop stream chunks are not returned through the
 * callback; they are passed to EventTracker instead.
 */
package me.ele.shopcenter.biz.api.jsbridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.socks.library.KLog;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import app.mtop.stream.ErrorInfo;
import app.mtop.stream.FinishInfo;
import app.mtop.stream.MtopCallback;
import app.mtop.stream.MtopStreamResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.config4.AppContext2;
import app.config4.AppInfo2;

import analytics.event2.EventTracker;

import app.util10.PermissionUtils2;

import helmet.util.HelmetTracker;
import helmet.util.RawResourceHelper;

import voice.player.VoicePlayer;

import userinfo.UserInfoRefresher;

import me.ele.hb.voice.spi.params.PlayFileParams;
import me.ele.hb.voice.spi.params.PlayTtsParams;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/**
 * Instances are created by WVPluginManager from the class registered in register(), so the fields
 * below live per plugin instance.
 */
public class JHSCommonApiPlugin extends WVApiPlugin {

    public static final String JS_BRIDGE_NAME = "JHSCommonApiPlugin";
    //刷新用户信息
    public static final String JS_BRIDGE_METHOD_REFRESH_USER_INFO = "refreshUserInfo";
    //tts播报
    public static final String JS_BRIDGE_METHOD_VOICE_PLAY_TTS = "voicePlayTts";
    //发通知给MIST
    public static final String JS_BRIDGE_METHOD_SEND_MESSAGE_TO_MIST = "sendMessageToMist";
    //发送mtop请求
    public static final String JS_BRIDGE_METHOD_SEND_MTOP = "sendMtop";
    //扫码（可从相册选择）
    public static final String JS_BRIDGE_METHOD_SCAN_WITH_ALBUM = "scanWithAlbum";

    private static final String TAG = "[JHSCommonApiPlugin]";

    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results carrying any
     * other code.
     */
    private static final int SCAN_WITH_ALBUM = 0x448;
    /**
     * Callback of the pending scanWithAlbum call, kept until the scan result arrives and then
     * cleared so it is answered once.
     */
    private WVCallBackContext mWvCallBack;

    /**
     * Safe to call repeatedly: the plugin class is registered only when no plugin of that name
     * exists yet, and the aliases are registered again on every call.
     */
    public static void register() {
        if (WVPluginManager.getPluginInfo(JS_BRIDGE_NAME) == null) {
            WVPluginManager.registerPlugin(JS_BRIDGE_NAME, JHSCommonApiPlugin.class);
        }

        // Every action name here must also be handled in execute(), or calls through the alias
        // fall through to its final false.
        List<String> JS_BRIDGE_LIST = new ArrayList<>();
        JS_BRIDGE_LIST.add(JS_BRIDGE_METHOD_REFRESH_USER_INFO);
        JS_BRIDGE_LIST.add(JS_BRIDGE_METHOD_VOICE_PLAY_TTS);
        JS_BRIDGE_LIST.add(JS_BRIDGE_METHOD_SEND_MESSAGE_TO_MIST);
        JS_BRIDGE_LIST.add(JS_BRIDGE_METHOD_SEND_MTOP);
        JS_BRIDGE_LIST.add(JS_BRIDGE_METHOD_SCAN_WITH_ALBUM);

        for (int i = 0; i < JS_BRIDGE_LIST.size(); i++) {
            String jsBridgeName = JS_BRIDGE_LIST.get(i);
            // Maps PTJSBridge.<action> to JHSCommonApiPlugin.<action> with the same method name,
            // so pages can use either object name.
            WVPluginManager.registerAlias("PTJSBridge", jsBridgeName, JS_BRIDGE_NAME, jsBridgeName);
        }
    }

    /**
     * Returns true when the action is recognised, even if its work finishes later through the
     * callback; returns false for unknown actions and whenever a Throwable escapes a branch.
     */
    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        try {
            KLog.e(TAG, "execute  :action:" + action + "    params:" + params + "   callback:" + callback);
            if (JS_BRIDGE_METHOD_REFRESH_USER_INFO.equals(action)) {
                refreshUserInfo(callback);
                return true;
            } else if (JS_BRIDGE_METHOD_VOICE_PLAY_TTS.equals(action)) {
                // TTS and MIST report synchronously: their boolean result is turned into success
                // or error before execute returns.
                boolean isSuccess = voicePlayTts(params);
                if (isSuccess) {
                    callback.success();
                } else {
                    callback.error();
                }
                return true;
            } else if (JS_BRIDGE_METHOD_SEND_MESSAGE_TO_MIST.equals(action)) {
                boolean isSuccess = sendMistNotification(params);
                if (isSuccess) {
                    callback.success();
                } else {
                    callback.error();
                }
                return true;
            } else if (JS_BRIDGE_METHOD_SEND_MTOP.equals(action)) {
                sendMtop(params, callback);
                return true;
            } else if (JS_BRIDGE_METHOD_SCAN_WITH_ALBUM.equals(action)) {
                // Stored first so onActivityResult can answer it; a second scan before the first
                // returns replaces the earlier callback.
                mWvCallBack = callback;
                // The result comes back through the hosting activity, so only a FragmentActivity
                // context can start the scanner here.
                if (getContext() instanceof FragmentActivity) {
                    if (PermissionUtils2.hasCameraPermission(getContext())) {
                        // The extras configure the scanner screen's title and hint text and allow
                        // choosing an image from the album.
                        Intent cameraIntent = new Intent(getContext(), CaptureActivity.class)
                                .putExtra("title", "扫一扫")
                                .putExtra("qrTips", "请扫二维码")
                                .putExtra("can_select_from_album", true);
                        ((FragmentActivity) getContext()).startActivityForResult(cameraIntent, SCAN_WITH_ALBUM);
                    } else {
                        // Without camera permission only the permission dialog is shown; this call
                        // does not start a scan.
                        PermissionUtils2.requestCameraPermissionWithDialog((Activity) getContext(), null);
                    }
                }
                // Returns true even when no scanner was started, because the action itself is
                // recognised.
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            // Any exception from parsing or from a handler lands here and makes execute return
            // false.
            KLog.e(TAG, "execute error：", e);
        }
        return false;
    }

    /**
     * Completes a scan started by execute. RESULT_OK with data replies with the "result" extra
     * under the key "code"; any other outcome replies with error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_WITH_ALBUM) { //请求二维码
            // Canceling the scanner gives a non-OK result code or null data, which goes to the
            // error branch.
            if (resultCode == Activity.RESULT_OK && data != null) {
                KLog.d(TAG, "==== data ==== " + data);
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String result = bundle.getString("result");
                    KLog.d(TAG, "==== result ==== " + result);
                    if (mWvCallBack != null) {
                        WVResult wvResult = new WVResult();
                        wvResult.addData("code", result);
                        mWvCallBack.success(wvResult);
                        // Cleared after replying so a later result with the same request code
                        // cannot answer the page twice.
                        mWvCallBack = null;
                    }
                }
            } else {
                if (mWvCallBack != null) {
                    mWvCallBack.error();
                    mWvCallBack = null;
                }
            }
        }
    }

    /**
     * The page's callback is answered only when the refresher calls back; failure codes and
     * messages are not passed to the page.
     */
    private void refreshUserInfo(WVCallBackContext callBack) {
        UserInfoRefresher.getInstance().refresh(new UserInfoRefresher.Callback() {
            @Override
            public void onSuccess() {
                callBack.success();
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.error();
            }
        });
    }

    /**
     * Returns false for empty or unparsable params, a missing tag or text, or when TTS is
     * unavailable and no raw resource resolves; otherwise it queues playback and returns true.
     */
    private boolean voicePlayTts(String params) {
        if (TextUtils.isEmpty(params)) {
            KLog.e(TAG, "params is empty");
            return false;
        }

        // fastjson returns null for blank input and throws on malformed JSON; the throw propagates
        // to execute's catch.
        JSONObject jsonParams = JSON.parseObject(params);
        if (jsonParams == null) {
            KLog.e(TAG, "jsonParams is null");
            return false;
        }

        String mTag = jsonParams.getString("tag");
        String mText = jsonParams.getString("text");
        // getIntValue and getBooleanValue return 0 or false for missing keys, so absent priority
        // fields default to 0 and playing during calls defaults to off.
        int mPriorityType = jsonParams.getIntValue("priorityType");
        int mPriority = jsonParams.getIntValue("priority");
        boolean mEnablePlayInCall = jsonParams.getBooleanValue("enablePlayInCall");
        int mExpireTime = jsonParams.getIntValue("expireTime");
        //TTS失败，则用raw文件播报
        String mRawName = jsonParams.getString("rawName");
        JSONObject mTrackStart = jsonParams.getJSONObject("trackStart");
        JSONObject mTrackOccur = jsonParams.getJSONObject("trackOccur");
        String[] mTrackingIds = getTrackingIds(jsonParams);

        // Resolved before the tag and text check and before TTS availability is known, so the
        // lookup runs even when TTS is used; a value of 0 or less means no usable fallback.
        int mRawId = 0;
        if (!TextUtils.isEmpty(mRawName)) {
            mRawId = RawResourceHelper.getRawResIdByName(getContext(), mRawName);
        }

        // Tag and text are required on both paths, even for file playback, which does not use the
        // text.
        if (TextUtils.isEmpty(mTag) || TextUtils.isEmpty(mText)) {
            KLog.e(TAG, "mTag or mText is empty");
            return false;
        } else {
            if (VoicePlayer.isAvailable()) {//TTS可用
                PlayTtsParams params1 = new PlayTtsParams(mTag, mText, mPriorityType);
                params1.setEnablePlayInCall(mEnablePlayInCall);
                params1.setPriority(mPriority);
                // Expire time is applied only when positive, so 0 or a missing value leaves the
                // player's default in place.
                if (mExpireTime > 0) {
                    params1.setExpireTime(mExpireTime);
                }
                if (mTrackingIds != null) {
                    params1.setTrackingIds(mTrackingIds);
                }
                // Both tracking events fire before playback starts, on whichever path is taken,
                // with the same tracking ids.
                if (mTrackStart != null) {
                    HelmetTracker.trackFromJson(mTrackStart, mTrackingIds);
                }
                if (mTrackOccur != null) {
                    HelmetTracker.trackFromJson(mTrackOccur, mTrackingIds);
                }

                VoicePlayer.playTts(params1);
                return true;
            } else {
                KLog.e(TAG, "tts not available, play with file：rawId = " + mRawId);
                // Example: rawName missing, so mRawId stays 0, and with TTS unavailable the call
                // returns false and execute reports error.
                if (mRawId <= 0) {
                    KLog.e(TAG, "mRawId is empty");
                    return false;
                } else {
                    PlayFileParams params1 = new PlayFileParams(mTag, mRawId, mPriorityType);
                    params1.setEnablePlayInCall(mEnablePlayInCall);
                    params1.setPriority(mPriority);
                    if (mExpireTime > 0) {
                        params1.setExpireTime(mExpireTime);
                    }
                    if (mTrackingIds != null) {
                        params1.setTrackingIds(mTrackingIds);
                    }
                    if (mTrackStart != null) {
                        HelmetTracker.trackFromJson(mTrackStart, mTrackingIds);
                    }
                    if (mTrackOccur != null) {
                        HelmetTracker.trackFromJson(mTrackOccur, mTrackingIds);
                    }

                    VoicePlayer.playFile(params1);
                    return true;
                }
            }
        }
    }

    /**
     * Broadcasts {type, data} inside the app; "type" is required, "data" is optional and is sent
     * as null when absent.
     */
    private boolean sendMistNotification(String params) {
        KLog.i(TAG, "sendMistNotification() execute");
        JSONObject jsonObject;
        // Parsing is guarded here, so malformed JSON returns false instead of reaching execute's
        // catch.
        try {
            jsonObject = JSON.parseObject(params);
        } catch (Throwable e) {
            KLog.e(TAG, "sendMistNotification() error：", e);
            return false;
        }
        if (jsonObject == null) {
            KLog.e(TAG, "jsonObject is null");
            return false;
        }

        String type;
        String data = null;
        // The key only has to exist: a present but null "type" still passes and is broadcast as
        // null.
        if (jsonObject.containsKey("type")) {
            type = jsonObject.getString("type");
        } else {
            KLog.e(TAG, "type is empty");
            return false;
        }

        if (jsonObject.containsKey("data")) {
            data = jsonObject.getString("data");
        } else {
            KLog.e(TAG, "data is empty");
        }

        // The broadcast needs the application context; without it false is returned and nothing is
        // sent.
        Application application = AppContext2.getApplication();
        if (application != null) {
            Intent intent = new Intent();
            TemplateObject obj = new TemplateObject();
            obj.put("type", type);
            obj.put("data", data);
            intent.setAction("hb_mist_get_message_from_weex");
            intent.putExtra("params", obj);
            // LocalBroadcastManager delivers only to receivers registered in this process for the
            // action "hb_mist_get_message_from_weex".
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an Mtop request from the page's JSON and answers the callback once, on finish or on
     * error. Stream chunks in between go to EventTracker. Any exception while building or starting
     * reports a bare error.
     */
    private void sendMtop(String params, WVCallBackContext callback) {
        Log.d(TAG, "sendMtop: " + params);
        JSONObject wvParams;
        try {
            wvParams = JSON.parseObject(params);
            String api = wvParams.getString("api");
            String mpHost = wvParams.getString("mpHost");
            String method = wvParams.getString("method");
            String version = wvParams.getString("v");
            String requestKey = wvParams.getString("requestKey");
            // getBooleanValue yields false when "streamMode" is missing, so requests are not
            // streamed by default.
            boolean streamMode = wvParams.getBooleanValue("streamMode");
            String dataType = wvParams.getString("dataType");

            JSONObject headers = wvParams.getJSONObject("ext_headers");
            String requestBody = wvParams.getString("param");

            MtopRequest request = new MtopRequest();
            request.setApiName(api);
            request.setVersion(version);

            request.setData(requestBody);
            MtopBusiness builder = MtopBusiness.build(
                    Mtop.instance(AppContext2.getApplication()), request);

            builder.streamMode(streamMode);
            // Streaming requests get 60 * 1000 = 60000 ms, that is 60 s, for socket and connection
            // timeouts.
            if (streamMode) {
                builder.setSocketTimeoutMilliSecond(60 * 1000);
                builder.setSocketTimeoutMilliSecond(60 * 1000, 60 * 1000);
                builder.setConnectionTimeoutMilliSecond(60 * 1000);
            }

            if (!TextUtils.isEmpty(mpHost)) {
                builder.setCustomDomain(mpHost);
            }

            // Only a method string equal to MethodEnum.POST.getMethod() selects POST; any other
            // value, including a missing one, yields GET.
            if (MethodEnum.POST.getMethod().equals(method)) {
                builder.reqMethod(MethodEnum.POST);
            } else {
                builder.reqMethod(MethodEnum.GET);
            }

            // Header values are read with getString, so a non-string value such as 1 is sent as
            // "1"; an absent ext_headers still sets an empty map.
            Map<String, String> headersMap = new HashMap<>();
            if (headers != null) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    headersMap.put(key, headers.getString(key));
                }
            }
            builder.headers(headersMap);

            // Only "json" and "originaljson" are accepted and upper-cased into enum names, for
            // example "json" becomes JSON; other values keep the builder's default type.
            if (TextUtils.equals(dataType, "json") || TextUtils.equals(dataType, "originaljson")) {
                builder.setJsonType(JsonTypeEnum.valueOf(dataType.toUpperCase(Locale.US)));
            }

            builder.registerListener(new MtopCallback() {
                @Override
                public void onFinish(FinishInfo finishInfo, int id, Object param) {
                    Log.d(TAG, "onFinish: " + JSON.toJSONString(finishInfo));
                    JSONObject ret = new JSONObject();
                    ret.put("requestKey", requestKey);
                    ret.put("finish", true);
                    ret.put("retCode", finishInfo.retCode);
                    ret.put("retMsg", finishInfo.retMsg);
                    ret.put("receivedDataCounts", finishInfo.receivedDataCounts);
                    ret.put("traceId", getTraceIdFromHeaders(finishInfo.headerFields));

                    callback.success(ret.toJSONString());
                }

                @Override
                public void onError(ErrorInfo errorInfo, int id, Object param) {
                    Log.d(TAG, "onError: " + JSON.toJSONString(errorInfo));
                    JSONObject ret = new JSONObject();
                    ret.put("requestKey", requestKey);
                    ret.put("error", errorInfo.retMsg);
                    ret.put("retCode", errorInfo.retCode);
                    ret.put("retMsg", errorInfo.retMsg);
                    ret.put("receivedDataCounts", errorInfo.receivedDataCounts);
                    ret.put("traceId", getTraceIdFromHeaders(errorInfo.headerFields));

                    callback.error(ret.toJSONString());
                }

                @Override
                public void onReceiveData(MtopStreamResult mtopStreamResult, BaseOutDo
                        baseOutDo, int id, Object param) {
                    Log.d(TAG, "onReceiveData: " + JSON.toJSONString(mtopStreamResult));
                    Map<String, Object> data = new HashMap<>();
                    data.put("requestKey", requestKey);
                    data.put("retCode", mtopStreamResult.retCode);
                    data.put("retMsg", mtopStreamResult.retMsg);
                    data.put("currentId", mtopStreamResult.currentId);
                    data.put("traceId", getTraceIdFromHeaders(mtopStreamResult.headerFields));

                    try {
                        // The bytes are decoded with the platform default charset; a chunk that
                        // fails to parse is still tracked, just without "data".
                        JSONObject json = JSON.parseObject(new String(mtopStreamResult.bytedata));
                        if (json != null) {
                            data.put("data", json.getString("data"));
                        }
                    } catch (Throwable e) {
                        Log.e(TAG, "onReceiveData error：", e);
                    }

                    // Only chunks whose retCode is exactly "SUCCESS" are tracked; all others are
                    // just logged.
                    if (TextUtils.equals("SUCCESS", mtopStreamResult.retCode)) {
                        if (AppInfo2.isDebug()) {
                            Log.d(TAG, JSON.toJSONString(data));
                        }
                        EventTracker.trackEvent("sseMtopMessage", data);
                    } else {
                        Log.e(TAG, "onReceiveData 失败，不发送weex消息");
                    }
                }
            });

            builder.startRequest();
        } catch (Throwable e) {
            KLog.e(TAG, "sendMtop error：", e);
            callback.error();
        }
    }

    /**
     * Returns the first value of the "eagleeye-traceid" header, or null when there are no headers
     * or the key is absent.
     */
    private String getTraceIdFromHeaders(Map<String, List<String>> headerFields) {
        if (headerFields == null) {
            return null;
        }

        List<String> values = headerFields.get("eagleeye-traceid");
        return values != null ? values.get(0) : null;
    }


    /**
     * Returns null when "trackingIds" is missing or empty, which the TTS code uses to skip setting
     * ids; for example ["a","b"] becomes a two-element String array through a JSON round trip.
     */
    private String[] getTrackingIds(JSONObject params) {
        String[] trackingIds = null;

        JSONArray idsArray = params.getJSONArray("trackingIds");
        if (idsArray != null && !idsArray.isEmpty()) {
            trackingIds = JSON.parseObject(idsArray.toJSONString(), String[].class);
        }

        return trackingIds;
    }
}
