/*
 * Reports hybrid page activity as analytics events through VelveTro.getInstance(): page appear and
 * disappear, image compression and image-cache metrics, WebView opens, blocked or overridden URLs,
 * and jumps to native pages. Lifecycle reports pass through addPageSource, which reads the
 * activity stack and tags the event with the type, class name and identifier of the second listed
 * activity. Identifiers for some page types are read through reflected methods or a field. These
 * are looked up once by the find* helpers and kept in the shared static methodCache.
 */
package app.hybrid.tracking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.util.m_2;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.util.HybridLog;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import config.ConfigReader;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.hb.hybird.ui.HBWebActivity;
import me.ele.hb.weex.DorneTroActivity;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

import p.r.o.x.y.PrivacyApi;

/**
 * Static reporters that log hybrid page events and metrics through VelveTro. Each method first
 * defers to a Surgeon patch registered under its id.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HybridTracker {
    // Hot-patch hook set by the Surgeon instrumentation
    private static transient ISurgeon $surgeonFlag;
    /**
     * Log tag passed to HybridLog.logThrowable when a reflective lookup or call fails.
     */
    private final static String TAG = "a";
    /**
     * Shared by the three find* helpers under the keys "getAppId", "getSceneName" and "wlmUrl"; it
     * holds both Methods and a Field, hence the Member value type. A failed lookup stores null, so
     * containsKey stays true and the helper returns null on later calls without retrying the
     * reflection.
     */
    private final static Map<String,Member> methodCache = new HashMap<>();
    /**
     * 页面生命周期记录
     *
     * @param  url 被加载页面的url
     */
    public static void trackPageAppear(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{url});
            return;
        }
        // The url and stage go in the map passed as VelveTro's third argument, with null in the
        // second, the same slots trackUntrustedUrlBlocked uses.
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("stage", "onPageAppear");
        // Must run before the event is sent so that fromPageType, fromPageName and fromPageId end
        // up in the payload; it leaves the map unchanged when fewer than two activities exist.
        addPageSource(map);
        VelveTro
            .getInstance()
            .trackEventWithLevel(
                "HybridPageLifecycle",
                null,
                map,
                "Hybrid",
                APFAnswersLogLevel.Info
            );
    }

    /**
     * 页面生命周期记录
     *
     * @param  url 被加载页面的url
     */
    public static void trackPageDisappear(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{url});
            return;
        }
        // Same payload as trackPageAppear except the stage value, so both stages share the event
        // name "HybridPageLifecycle" and are told apart only by "stage".
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("stage", "onPageDisappear");
        addPageSource(map);
        VelveTro
            .getInstance()
            .trackEventWithLevel(
                "HybridPageLifecycle",
                null,
                map,
                "Hybrid",
                APFAnswersLogLevel.Info
            );
    }

    /**
     * 本次图片压缩耗时（ms）
     *
     * @param  ratio 压缩比例
     */
    public static void trackUploadCompress(float sourceSize, float targetSize, long cost, @IntRange int ratio) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{sourceSize, targetSize, cost, ratio});
            return;
        }
        // ratio + "" turns the int into text, so a ratio of 80 is sent as the string "80" under
        // the key "compressRation".
        HashMap<String, String> dims = new HashMap<>();
        dims.put("compressRation", ratio+"");

        // Sizes and cost are sent unchanged as numeric metrics, in whatever unit the caller
        // measured them; the floats and the long are boxed into Number.
        HashMap<String, Number> metrics = new HashMap<>();
        metrics.put("originalSize", sourceSize);
        metrics.put("compressedSize", targetSize);
        metrics.put("compressCostTime", cost);

        VelveTro
                .getInstance()
                .trackNumericEventDetailed(
                        "uploadCompress",
                        metrics,
                        dims,
                        null,
                        "Hybrid",
                        APFAnswersLogLevel.Info
                );
    }



    /**
     * 打开webview页面记录
     *
     */
    public static void trackOpenWebView(String refer, String targetUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{refer, targetUrl});
            return;
        }
        // Here the values go in the second argument with null in the third, the reverse of the
        // lifecycle events.
        HashMap<String, Object> params = new HashMap<>();
        params.put("refer", refer);
        params.put("targetUrl", targetUrl);
        VelveTro
            .getInstance()
            .trackEventWithLevel(
                "hybrid_open_webview_url",
                params,
                null,
                "Hybrid",
                APFAnswersLogLevel.Info
            );
    }

    /**
     * 有用户尝试打开不安全网址
     *
     * @param  url 被打开的url
     */
    public static void trackUrlOverride(String url, String pageUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{url, pageUrl});
            return;
        }
        // Both the url being opened and the page that tried to open it are recorded, in the
        // second-argument slot.
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("pageUrl", pageUrl);
        VelveTro
            .getInstance()
            .trackEventWithLevel(
                "hybrid_not_trust_url_when_override",
                params,
                null,
                "Hybrid",
                APFAnswersLogLevel.Info
            );
    }

    /**
     * 有用户尝试打开不安全网址
     *
     * @param  url 被打开的url
     */
    public static void trackUntrustedUrlBlocked(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{url});
            return;
        }
        // Query and fragment are stripped before logging, so a url ending in "?id=5#top" is logged
        // with only the part before "?". If parsing or rebuilding throws, the exception is
        // swallowed and the raw url is logged instead.
        try {
            String clearParam = Uri.parse(url).buildUpon().clearQuery().fragment(null).toString();
            url = clearParam;
        } catch (Exception e) {
            // do nothing
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);

        // Logged at Warning, while every other event in this class uses Info.
        VelveTro
            .getInstance()
            .trackEventWithLevel(
                "hybrid_not_trust_url_blocked",
                null,
                map,
                "Hybrid",
                APFAnswersLogLevel.Warning
            );
    }

    /**
     * Reports one image-cache lookup: url, page and hit flag as dimensions, and size, memory size,
     * time and a numeric copy of hit as metrics. Images below the configured size are dropped
     * before any map is built.
     */
    public static void trackImageCache(String url, String pageUrl, boolean hit, long size, long memorySize, long time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{url, pageUrl, hit, size, memorySize, time});
            return;
        }
        // The threshold comes from the config group "hb_image_config" and defaults to 10240 when
        // unset. With the default, a size of 8000 is skipped and a size of 10240 is reported.
        if (size < ConfigReader.getInt("hb_image_config", "h5_img_min_size_upload", 10240))
            return;
        HashMap<String, String> dims = new HashMap<>();
        dims.put("url", url);
        dims.put("hit", String.valueOf(hit));
        dims.put("pageUrl", pageUrl);

        HashMap<String, Number> metrics = new HashMap<>();
        metrics.put("size", size);
        metrics.put("memorySize", memorySize);
        metrics.put("time", time);
        // success repeats hit as a number, 1 for a hit and 0 for a miss, so it can be aggregated
        // like the other metrics.
        metrics.put("success", hit ? 1 : 0);
        VelveTro
                .getInstance()
                .trackNumericEventDetailed("hybrid_image_delegate_cache",
                        metrics,
                        dims,
                        null,
                        "Hybrid",
                        APFAnswersLogLevel.Info);
    }

    /**
     * Reports a jump from hybrid code to a native page; scene is logged as pageId and target is
     * logged as pageUrl after passing through m_2.l.
     */
    public static void trackGoToNativePage(String scene, String target) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{scene, target});
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageId", scene);
        params.put("pageUrl", m_2.l(target));
        VelveTro
                .getInstance()
                .trackEventWithLevel(
                        "goToNativePage",
                        params,
                        null,
                        "Hybrid",
                        APFAnswersLogLevel.Info
                );
    }

    /**
     * Chooses the source page type by testing the activity in this order: HBWebActivity instance,
     * exact Triver container class name, exact HBCommonMagexActivity class name, any class whose
     * superclass chain includes HBLMagexBaseActivity, exact DorneTroActivity class name, and
     * otherwise native. Type and simple class name are always written once a page is found.
     */
    private static void addPageSource(Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{params});
            return;
        }
        // The entry at index 1 of ActivityUtils.getActivityList() is taken as the source page;
        // with zero or one activity nothing is added.
        List<Activity> alist = com.blankj.utilcode.util.ActivityUtils.getActivityList();
        if (alist.size() < 2) {
            return;
        }
        Activity fromPage = alist.get(1);
        String fromPageName = fromPage.getClass().getSimpleName();
        String fromPageId = null;
        String fromPageType = null;
        // For H5 pages the id is the WebView's current URL when the view is a WVUCWebView,
        // otherwise the activity's own getUrl().
        if (fromPage instanceof HBWebActivity) {
            fromPageType = "h5";
            View webView = ((HBWebActivity) fromPage).getWebController().getWebView();
            if (webView instanceof WVUCWebView) {
                fromPageId = ((WVUCWebView) webView).getCurrentUrl();
            } else {
                fromPageId = ((HBWebActivity) fromPage).getUrl();
            }
        } else if ("com.alibaba.triver.container.TriverMainActivity".equals(fromPage.getClass().getName())) {
            fromPageType = "miniProgram";
            // The id comes from invoking the cached getAppId Method through PrivacyApi.invoke. A
            // missing method or a failed call leaves fromPageId null, so only type and name are
            // added.
            Method method = findGetAppIdMethod();
            if(method != null){
                try {
                    fromPageId = (String) PrivacyApi.invoke(method, fromPage);
                }catch (Exception e){
                    HybridLog.logThrowable(TAG, e);
                }
            }
        } else if("me.ele.lpd.dynamiclib.magex.HBCommonMagexActivity".equals(fromPage.getClass().getName())){
            fromPageType = "mist";
            // The scene name is read from the launching intent's "scene_name" extra; a null intent
            // leaves the id unset.
            Intent intent = fromPage.getIntent();
            if(intent != null){
                fromPageId = intent.getStringExtra("scene_name");
            }
        } else if (isInstanceOfClassName(fromPage.getClass(),"me.ele.hb.biz.order.magex.ui.base.HBLMagexBaseActivity")){
            fromPageType = "mist";
            Method method = findGetSceneNameMethod();
            if(method != null){
                try {
                    fromPageId = (String) PrivacyApi.invoke(method, fromPage);
                }catch (Exception e){
                    HybridLog.logThrowable(TAG, e);
                }
            }
        } else if("me.ele.hb.weex.DorneTroActivity".equals(fromPage.getClass().getName())){
            fromPageType = "weex";
            // Reads DorneTroActivity's declared wlmUrl field reflectively; an access or cast
            // failure is logged and leaves the id null.
            Field field = findWlmUrlField();
            if(field != null){
                try {
                    fromPageId = (String)field.get(fromPage);
                }catch (Exception e){
                    HybridLog.logThrowable(TAG, e);
                }
            }
        } else {
            fromPageType = "native";
        }
        params.put("fromPageType", fromPageType);
        params.put("fromPageName", fromPageName);
        // fromPageId is left out for native pages and whenever the lookup produced null or empty
        // text.
        if (!TextUtils.isEmpty(fromPageId)) {
            params.put("fromPageId", fromPageId);
        }
    }

    /**
     * Resolves TriverActivity.getAppId once and makes it accessible, then serves later calls from
     * methodCache. Returns null when the class or method cannot be found, and keeps returning null
     * afterwards because that null is cached too.
     */
    @Nullable
    private static Method findGetAppIdMethod() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Method) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        if (methodCache.containsKey("getAppId")) {
            Member member = methodCache.get("getAppId");
            if(member instanceof Method) {
                return (Method) member;
            }else {
                return null;
            }
        }else {
            Method method = null;
            try {
                Class<?> targetClass = Class.forName("com.alibaba.triver.TriverActivity");
                method = targetClass.getDeclaredMethod("getAppId");
                method.setAccessible(true);
            }catch (Exception e){
                HybridLog.logThrowable(TAG, e);
            }
            // Stored even when null, so a failed lookup is not repeated on every lifecycle event.
            methodCache.put("getAppId",method);
            return method;
        }
    }

    /**
     * Same look-up-once pattern as findGetAppIdMethod, applied to
     * HBLMagexBaseActivity.getSceneName under the key "getSceneName".
     */
    @Nullable
    private static Method findGetSceneNameMethod() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Method) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        if (methodCache.containsKey("getSceneName")) {
            Member member = methodCache.get("getSceneName");
            if(member instanceof Method) {
                return (Method) member;
            }else {
                return null;
            }
        }else {
            Method method = null;
            try {
                Class<?> targetClass = Class.forName("me.ele.hb.biz.order.magex.ui.base.HBLMagexBaseActivity");
                method = targetClass.getDeclaredMethod("getSceneName");
                method.setAccessible(true);
            }catch (Exception e){
                HybridLog.logThrowable(TAG, e);
            }
            methodCache.put("getSceneName",method);
            return method;
        }
    }

    /**
     * Same look-up-once pattern for the wlmUrl field; getDeclaredField searches only
     * DorneTroActivity itself, not its superclasses.
     */
    @Nullable
    private static Field findWlmUrlField() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Field) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        if (methodCache.containsKey("wlmUrl")) {
            Member member = methodCache.get("wlmUrl");
            // instanceof is false for a cached null, so a failed earlier lookup becomes a null
            // return here.
            if(member instanceof Field) {
                return (Field) member;
            }else {
                return null;
            }
        }else {
            Field field = null;
            try {
                field = DorneTroActivity.class.getDeclaredField("wlmUrl");
                field.setAccessible(true);
            }catch (Exception e){
                HybridLog.logThrowable(TAG, e);
            }
            methodCache.put("wlmUrl",field);
            return field;
        }
    }

    /**
     * Returns true when clazz or any of its superclasses has exactly the name className, recursing
     * upward until getSuperclass() yields null. For a class X extending HBLMagexBaseActivity, X
     * fails the name check and its superclass matches, giving true; for a plain Activity the walk
     * reaches Object, then null, and returns false.
     */
    private static boolean isInstanceOfClassName(@Nullable Class clazz, @NonNull String className){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{clazz, className});
        }
        if(clazz == null){
            return false;
        }else if(TextUtils.equals(clazz.getName(),className)){
            return true;
        }else {
            return isInstanceOfClassName(clazz.getSuperclass(),className);
        }
    }

}
