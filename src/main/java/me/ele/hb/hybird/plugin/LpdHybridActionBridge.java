/*
 * Handles JavaScript calls from the web container by action name. It covers returning data to the
 * calling activity, routing to native pages, submitting feedback, storing forbidden URLs on the
 * host, launching other apps, returning to the homepage and reporting the network environment.
 * execute is the only entry point and hands each action to a private handler. Feedback goes
 * through getFeedbackMap, which merges the page's JSON with app, user and device details, then an
 * asynchronous Mtop request whose listener reads the returned id, tracks it and uploads the
 * current log. isCrowdSourceApp and isHBTeamApp are always checked in that order and pick the
 * ttid, app type and log bizType together.
 */
package me.ele.hb.hybird.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import app.util.HybridLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taobao.tao.log.upload.FileUploadManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config4.AppContext2;
import app.config4.AppInfo2;
import app.config4.ServiceLocator;

import app.dialog.WebHostCallback;

import tracking.TrackService;

import me.ele.hb.hybird.helper.UrlJumpHelper;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.lpdfoundation.network.TalarisEnv;
import me.ele.router.RouteRequest;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import me.ele.foundation.Device;

import org.json.JSONException;
import org.json.JSONObject;

import app.hybird.router.HyBirdGlobalConfig;

import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopCallback.MtopFinishListener;

import app.session3.SessionManager;

import app.util10.ActivityFinder;

/**
 * js 接口
 */
public class LpdHybridActionBridge extends WVApiPlugin {
    private static final String TAG = LpdHybridActionBridge.class.getSimpleName();

    /**
     * Returns false only for an action name not listed here. open, feedbackInfo and
     * setForbiddenUrls pass back their own result, so a known action such as open can still return
     * false.
     */
    @Override
    protected boolean execute(String action, final String params, WVCallBackContext callback) {
        HybridLog.logDebug(TAG, "execute.action:" + action + " params:" + params);
        if (TextUtils.equals(action, "nativeBack")) {
            nativeBack(params, callback);
            return true;
        } else if (TextUtils.equals(action, "open")) {
            return this.open(params, callback);
        } else if (TextUtils.equals(action, "feedbackInfo")) {
            return feedbackInfo(params, callback);
        } else if (TextUtils.equals(action, "setForbiddenUrls")) {
            return setForbiddenUrls(params, callback);
        } else if (TextUtils.equals(action, "openOtherApplication")) {
            openOtherApplication(params, callback);
            return true;
        } else if (TextUtils.equals(action, "backToHomepage")) {
            backToHomepage(callback);
            return true;
        } else if (TextUtils.equals(action, "getAppEnv")) {
            getAppEnv(callback);
            return true;
        }
        return false;
    }

    private void backToHomepage(WVCallBackContext callback) {
        // Uses the plugin's own context to open the homepage through the globally configured
        // router, so nothing is needed from params.
        HyBirdGlobalConfig.getGlobalConfig().getHomepageRouter().openHomepage(this.getContext());
        callback.t();
    }

    /**
     * 获取当前web的环境配置
     */
    private void getAppEnv(WVCallBackContext wvCallBackContext) {
        TalarisEnv currentEnv = NetworkManager.getInstance().getCurrentEnv();
        String env;
        // DAILY, ALTC and PPE get their own names; any other environment value, release included,
        // falls to "release_http".
        switch (currentEnv) {
            case DAILY:
                env = "daily_http";
                break;
            case ALTC:
                env = "altc_http";
                break;
            case PPE:
                env = "ppe_http";
                break;
            default:
                env = "release_http";
                break;
        }

        WVResult result = new WVResult();
        result.b("env", env);
        wvCallBackContext.u(result);
    }

    /**
     * 设置禁止访问的url列表
     */
    private boolean setForbiddenUrls(String params, WVCallBackContext callback) {
        Context context = getContext();
        // Only a host that implements WebHostCallback can hold the list. Any other context goes to
        // the else branch without parsing params.
        if (context instanceof WebHostCallback) {
            // Expects params such as {"forbiddenUrls":["a","b"]}. Each element is read as a string
            // and array order is kept in the list.
            com.alibaba.fastjson.JSONObject object = JSON.parseObject(params);
            JSONArray jsonArray = object.getJSONArray("forbiddenUrls");

            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(jsonArray.getString(i));
            }
            ((WebHostCallback) context).setForbiddenUrls(list);
            callback.t();
        } else {
            callback.d();
        }
        return true;
    }

    /**
     * 发送反馈
     */
    private boolean feedbackInfo(String params, final WVCallBackContext callback) {
        // Builds the request from a fixed API name and version. Its data is the JSON form of the
        // map that getFeedbackMap builds from params.
        MtopRequest request = new MtopRequest();

        request.setApiName("com.taobao.client.user.feedback2");
        request.setNeedEcode(true);
        request.setVersion("1.0");

        final Map<String, String> data = getFeedbackMap(params);
        request.setData(JSON.toJSONString(data));

        // The request runs asynchronously, so this method returns true before any response
        // arrives. The callback is only touched later, inside the listener.
        Mtop.instance("INNER", mContext).build(request, getTtid())
                .addListener(new MtopFinishListener() {
                    @Override
                    public void onFinished(MtopFinishEvent event, Object o) {
                        MtopResponse response = event.response;
                        JSONObject object = response.getDataJsonObject();
                        // The request counts as successful only when the response has a data
                        // object and the ret code is exactly "SUCCESS". Anything else takes the
                        // failure message below.
                        if (object != null && TextUtils.equals("SUCCESS",
                                                               response.getRetCode())) {
                            try {
                                // A non-empty feedback id is needed before tracking and log upload
                                // happen. The callback below is still invoked on success even if
                                // the id is empty or the JSONException is caught.
                                String feedbackID = (String) object.get("id");
                                if (!TextUtils.isEmpty(feedbackID)) {
                                    Map<String, String> logInfo = new HashMap<>();
                                    logInfo.put("feedbackID", feedbackID);
                                    logInfo.put("content", data.get("content"));

                                    // The same content string goes to the log upload as "content"
                                    // and to the tracking event as "title".
                                    Map<String, String> params = new HashMap<>();
                                    params.put("feedbackID", feedbackID);
                                    params.put("title", data.get("content"));

                                    String pics = data.get("imageAddrs");

                                    TrackService trackService = ServiceLocator.getService(TrackService.class);
                                    trackService.track("feedback", params);

                                    // Uses the same crowd-source-then-team precedence as getTtid
                                    // and getAppTyp. Any other app uploads with an empty bizType.
                                    String bizType = null;
                                    if (isCrowdSourceApp()) {
                                        bizType = "fengniaozhongbao_feedback_YOUR_CROWDSOURCE_APP_KEY";
                                    } else if (isHBTeamApp()) {
                                        bizType = "fengniaotuandui_feedback_YOUR_TEAM_APP_KEY";
                                    } else {
                                        bizType = "";
                                    }

                                    FileUploadManager.uploadCurrentLog("FEEDBACK",
                                                                bizType,
                                                                logInfo,
                                                                null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (callback != null) {
                                callback.t();
                            }

                            HybridLog.logDebug(TAG, "upload feedback info success...");
                        } else {
                            if (callback != null) {
                                callback.f("upload feedback info fail...");
                            }
                        }
                    }
                })
                .asyncRequest();
        return true;
    }

    /**
     * 将 H5 提交的反馈内容整理为 mtop 请求参数
     */
    private Map<String, String> getFeedbackMap(String data) {
        // apptype and appInfo are always present, so an empty or null data string still gives a
        // two-entry map.
        Map<String, String> map = new HashMap<>();

        map.put("apptype", getAppTyp());
        map.put("appInfo", getAppInfo());

        if (!TextUtils.isEmpty(data)) {
            String imageAddrs = null;
            // data must hold a "detail" string that is itself JSON, so it is parsed twice.
            // Example: detail = {"description":"hi","attachment":[{"url":"u1"},{}]} gives content
            // "\"hi\"", because the value is re-serialized and keeps its quotes. It also gives
            // imageAddrs ["u1"], since the empty attachment is skipped, and extra holding the
            // whole detail plus devInfo.
            com.alibaba.fastjson.JSONObject feedbackJSONObject = JSON.parseObject(data);
            if (feedbackJSONObject != null && feedbackJSONObject.containsKey("detail")) {
                String detail = (String) feedbackJSONObject.get("detail");
                if (!TextUtils.isEmpty(detail)) {
                    com.alibaba.fastjson.JSONObject detailJSONObject = JSON.parseObject(detail);
                    if (detailJSONObject != null) {
                        if (detailJSONObject.containsKey("description")) {
                            String content = JSON.toJSONString(detailJSONObject.get("description"));
                            map.put("content", content);
                        }

                        if (detailJSONObject.containsKey("attachment")) {
                            List<Map> attachments = (List) detailJSONObject.get("attachment");
                            if (attachments != null && !attachments.isEmpty()) {
                                List<String> attachmentList = new ArrayList<>();
                                for (Map attachment : attachments) {
                                    if (attachment != null && !attachment.isEmpty() && attachment.containsKey("url")) {
                                        attachmentList.add((String) attachment.get("url"));
                                    }
                                }

                                if (!attachmentList.isEmpty()) {
                                    imageAddrs = JSON.toJSONString(attachmentList);
                                }
                            }
                        }

                        // devInfo is added after description and attachments are read, so "extra"
                        // carries the full detail object plus user and device info.
                        detailJSONObject.put("devInfo", getDevInfo());
                    }
                    map.put("extra", detailJSONObject.toJSONString());
                }
            }

            // imageAddrs is present only when at least one attachment had a "url" key.
            if (!TextUtils.isEmpty(imageAddrs)) {
                map.put("imageAddrs", imageAddrs);
            }
        }

        return map;
    }

    /***
     * 打开某个界面
     */
    private boolean open(String param, WVCallBackContext callback) {
        // Expects params such as {"type":"native","page":"...","params":{...}} and needs an
        // activity behind mContext. Gson reads these values into a generic map, so numeric params
        // reach the route builder as Double, for example 3 arrives as 3.0.
        Activity activity = ActivityFinder.getActivity(mContext);
        if (!TextUtils.isEmpty(param) && activity != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
            HashMap<String, Object> hashMap = gson.fromJson(param, type);
            if (hashMap != null && !hashMap.isEmpty()) {
                String rType = (String) hashMap.get("type");
                if (!TextUtils.isEmpty(rType)) {
                    String page = (String) hashMap.get("page");
                    Map<String, Object> params = (Map) hashMap.get("params");
                    Map<String, Object> containerParams = (Map) hashMap.get("containerParams");

                    // A non-empty type other than "native", or a missing page, skips this block
                    // and ends at the "cannot be empty" message below.
                    if (TextUtils.equals(rType, "native") && !TextUtils.isEmpty(page)) {
                        RouteRequest.RouteRequestBuilder builder = RouteRequest.newBuilder(activity, page);
                        if (params != null && !params.isEmpty()) {
                            for (String key : params.keySet()) {
                                builder.param(key, params.get(key));
                            }
                        }
                        builder.open();

                        if (callback != null) {
                            callback.t();
                            return true;
                        }

                        return true;
                    }
                } else {
                    if (callback != null) {
                        callback.f("Error msg -> The type field is empty. Please set it");
                        return false;
                    }

                    return false;
                }
            }
        }

        // Reached when params are empty, no activity is found, the parsed map is empty, or the
        // type is set but not routable.
        if (callback != null) {
            callback.f("Error msg -> Call parameter cannot be empty. Please set it");
            return false;
        }

        return false;
    }

    /**
     * 打开其他应用
     */
    private void openOtherApplication(String params, final WVCallBackContext callback) {
        try {
            // Expects {"url":"..."} and passes the current page URL along as the source. Any
            // exception, such as bad JSON, is only logged and this method never invokes the
            // callback.
            com.alibaba.fastjson.JSONObject object = JSON.parseObject(params);
            UrlJumpHelper.open(mContext, mWebView.getUrl(), object.getString("url"), callback);
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        }
    }


    /**
     * Starts from a default chosen by app flavor. A string resource named "ttid" in the app's own
     * package overrides it, and getIdentifier returns 0 when that resource is absent.
     */
    private String getTtid() {
        String ttid = "";
        if (isCrowdSourceApp()) {
            ttid = "YOUR_CROWDSOURCE_TTID";
        } else if (isHBTeamApp()) {
            ttid = "YOUR_TEAM_TTID";
        }

        Context context = AppContext2.getContext();
        Resources resources = context.getResources();
        int id = resources.getIdentifier("ttid", "string", context.getPackageName());
        if (id > 0) {
            ttid = context.getString(id);
        }

        return ttid;
    }

    /**
     * Builds ten colon-separated fields: version name, OS release, brand_model, session token,
     * network type, resolution, then four empty fields. An example is
     * "1.0:Android11:brand_model:token:net:1080*2340::::". Any exception, such as a missing
     * package, gives "".
     */
    private String getAppInfo() {
        try {
            String pName = mContext.getPackageName();

            PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(pName, PackageManager.GET_CONFIGURATIONS);

            String versionName = pinfo.versionName;
            String tokenId = SessionManager.getInstance().getSessionToken();
            String netMode = Device.getNetworkTypeAsString();
            String resolution = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();

            return String.format("%s:%s:%s:%s:%s:%s:%s:%s:%s:%s",
                                 versionName,
                                 "Android" + Build.VERSION.RELEASE,
                                 Build.BRAND + "_" + Build.MODEL,
                                 tokenId,
                                 netMode,
                                 resolution,
                                 "",
                                 "",
                                 "",
                                 "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Produces {"userInfo":{...},"deviceInfo":{...}}, which getFeedbackMap stores under "devInfo"
     * in the feedback detail.
     */
    private com.alibaba.fastjson.JSONObject getDevInfo() {
        HashMap<String, Object> map = new HashMap<>();
        fillUserInfo(map);
        fillDeviceInfo(map);
        return new com.alibaba.fastjson.JSONObject(map);
    }

    private void fillDeviceInfo(HashMap<String, Object> map) {
        HashMap<String, Object> device = new HashMap<>();

        // Uses the same width*height format as the resolution field in getAppInfo.
        String res = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
        device.put("resolution", res);
        device.put("density", ScreenUtils.getScreenDensity());
        device.put("densityDpi", ScreenUtils.getScreenDensityDpi());

        map.put("deviceInfo", device);
    }

    private void fillUserInfo(HashMap<String, Object> map) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("cityId", SessionManager.getInstance().getSessionTime());
        user.put("cityName", SessionManager.getInstance().getSessionToken());
        user.put("userId", SessionManager.getInstance().getUserId());

        user.put("networkType", Device.getNetworkTypeAsString());

        map.put("userInfo", user);
    }

    /**
     * Any channel other than "talaris" counts as crowd source. Callers check this first, so a team
     * package on such a channel is still treated as crowd source.
     */
    private boolean isCrowdSourceApp() {
        return !AppInfo2.isChannel("talaris");
    }

    private boolean isHBTeamApp() {
        return TextUtils.equals(mContext.getPackageName(), "me.ele.hbdteam");
    }

    /**
     * Needs non-empty params and an activity. The raw params string is returned unchanged as the
     * "LpdCommonPlugin" extra of the activity result before the activity finishes.
     */
    private void nativeBack(String extralData, WVCallBackContext wvCallBackContext) {
        Activity activity = ActivityFinder.getActivity(mContext);
        if (!TextUtils.isEmpty(extralData) && activity != null) {
            Intent intent = new Intent();
            intent.putExtra("LpdCommonPlugin", extralData);
            activity.setResult(16001, intent);
            activity.finish();
            wvCallBackContext.t();
        } else {
            wvCallBackContext.d();
        }
    }

    /**
     * An app that matches neither flavor sends an empty apptype in the feedback map.
     */
    private String getAppTyp() {
        if (isCrowdSourceApp()) {
            return "crowdsource_android";
        } else if (isHBTeamApp()) {
            return "talaris_android";
        } else {
            return "";
        }
    }
}
