/*
 * Turns a map of parameters from a web page into an mtop network request in streaming mode and
 * relays its events to the caller's MtopCallback, ending each request with exactly one terminal
 * event. invoke clamps the timeout, then either queues the request or passes it to send. A request
 * is queued when the account site has no bound instance and one must first be built from remote
 * instance config. send builds the request with buildRequest, wraps the callback, starts the
 * request and schedules a timeout task. The shared single-thread scheduler runs timeout tasks and
 * every forwarded callback.
 */
package app.mtop.jsbridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.tao.remotebusiness.l_2;
import com.taobao.tao.remotebusiness.login.i_2;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.mtop.stream.MtopCallback;
import app.mtop.stream.ErrorInfo;
import app.mtop.stream.FinishInfo;
import app.mtop.stream.MtopStreamResult;

import stringutils.StringUtils2;

import mtopconfig.ExpressionGroup;
import mtopconfig.MtopConfigBuilder;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.instanceconfigs.MtopExternalInstanceConfigsData;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.a_2;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.c_2;
import mtopsdk.mtop.intf.f_2;
import mtopsdk.mtop.util.d_2;
import mtopsdk.mtop.util.e_2;

import org.json.JSONArray;
import org.json.JSONObject;

import p.r.o.x.y.PrivacyApi;

public class MtopSseJsBridge {
    /**
     * Requests waiting for an account site's instance to be resolved, keyed by account site.
     * Having a key means one resolve task is already in flight for that site, so later requests
     * only append to its list; reads and writes of the lists are done under a lock on this map.
     */
    private static final ConcurrentHashMap<String, CopyOnWriteArrayList<PendingRequest>> pendingByAccount = new ConcurrentHashMap<>();
    /**
     * Created lazily by getScheduler; volatile so the double-checked creation there never hands
     * out a half-built executor.
     */
    volatile static ScheduledExecutorService scheduler = null;

    /**
     * Never throws for bad input: an empty or null map is reported once through callback.onError,
     * and every other failure is reported either through the same path in send or through the
     * wrapped callback.
     */
    public static void invoke(Map<String, Object> jsParamMap, @NonNull MtopCallback callback) {
        if(jsParamMap == null || jsParamMap.isEmpty()){
            TBSdkLog.d("HBMtopSseJSBridge", "illegal param jsParamMap.");
            ErrorInfo errorInfo = l_2.convertStreamErrorEvent(new MtopResponse("ANDROID_SYS_ILLEGAL_JSPARAM_ERROR","MTOP JSBridge 参数错误"));
            callback.onError(errorInfo, 0, null);
            return;
        }

        // Default and upper bound for the whole request, in milliseconds.
        int timeout = 60000;
        try{
            // The cast works only when the value is an Integer. A missing value, a Long or a
            // Double throws and is caught, which keeps the 60000 default.
            long to = (int)jsParamMap.get("timeout");
            // Clamps out-of-range values, so 90000 or -5 both become 60000. A value of 0 is kept
            // and schedules the timeout task with no delay.
            if (to < 0 || to > 60000){
                to = 60000;
            }
            timeout = (int)to;
        }catch (Exception e){
            TBSdkLog.d("HBMtopSseJSBridge", "parse timeout (jsParam field) error.");
        }
        // When the request is queued, send runs later from the resolve task, so it must not run
        // here as well.
        if (queueIfInstanceMissing(jsParamMap, callback, timeout)) {
            return;
        }
        send(jsParamMap, callback, timeout);
    }

    /**
     * Builds and starts one request. Both a build failure and any later outcome reach the callback
     * exactly once, either here or through StreamCallbackWrapper.
     */
    private static void send(Map<String, Object> jsParamMap, @NonNull MtopCallback callback, int timeout) {
        final MtopBusiness builder = buildRequest(jsParamMap);
        if(builder == null){
            ErrorInfo errorInfo = l_2.convertStreamErrorEvent(new MtopResponse("ANDROID_SYS_PARSE_JSPARAM_ERROR","MTOP JSBridge 参数解析错误"));
            callback.onError(errorInfo, 0, null);
            return;
        }
        TBSdkLog.e("HBMtopSseJSBridge", builder.getSeqNo(), "jsparam jsParamMap." + jsParamMap);
        // For API keys in the configured half-timeout set, the socket timeout is halved. For
        // example, 60000 gives a socket timeout of 30000, while the overall timeout task below
        // still uses the full 60000. Timeouts of 3000 or less are left as they are.
        if(ExpressionGroup.getInstance().isHalfTimeoutEnabled() && ExpressionGroup.getInstance().halfTimeoutApiKeys != null && ExpressionGroup.getInstance().halfTimeoutApiKeys.contains(builder.request.getKey()) && timeout > 3000){
            int modifiedTimeout = timeout / 2;
            builder.setSocketTimeoutMilliSecond(modifiedTimeout);
            if(builder.mtopProp != null){
                builder.mtopProp.isTimeoutEnable = true;
            }
            TBSdkLog.e("HBMtopSseJSBridge", builder.getSeqNo(), "[setSocketTimeoutMilliSecond]before=" + timeout + ", after=" + modifiedTimeout);
        }
        // 分阶段超时参数处理
        try {
            // Staged timeouts apply only when both keys are present, and they are set after the
            // half-timeout step. A non-Integer value throws a cast exception, which is caught so
            // the request still proceeds.
            if(jsParamMap.containsKey("firstStageTimeout") && jsParamMap.containsKey("subsequentStageTimeout")){
                int firstStageTimeout = (int)jsParamMap.get("firstStageTimeout");
                int subsequentStageTimeout = (int)jsParamMap.get("subsequentStageTimeout");
                builder.setSocketTimeoutMilliSecond(firstStageTimeout, subsequentStageTimeout);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        // The wrapper is registered before startRequest so that no event raised during start is
        // missed.
        final StreamCallbackWrapper wrapper = new StreamCallbackWrapper(builder, callback);
        builder.registerListener(wrapper);
        builder.startRequest();

        // The timeout clock starts only here. A request that waited in the pending queue therefore
        // gets its full timeout again after the instance is resolved.
        getScheduler().schedule(new Runnable() {
            @Override
            public void run() {
                wrapper.onTimeout();
            }
        }, timeout, TimeUnit.MILLISECONDS);
    }

    // When the account site has no bound mtop instance yet, queue the request and resolve the instance first.
    private static boolean queueIfInstanceMissing(Map<String, Object> jsParamMap, @NonNull final MtopCallback callback, final int timeout) {
        // Returns true only when the request was queued; every false result, including a parse
        // exception, lets invoke send the request immediately.
        if (!ExpressionGroup.getInstance().isRemoteInstanceEnabled()) {
            return false;
        }

        try {
            org.json.JSONObject jsParam = new org.json.JSONObject(jsParamMap);
            // getString throws when api is missing; the catch then returns false, and buildRequest
            // reports the same failure as a parse error.
            String api = jsParam.getString("api");
            String v = jsParam.optString("v", "*");
            String pageUrl = jsParam.optString("pageUrl");
            String accountSite = jsParam.optString("accountSite", "");
            // With no accountSite parameter, the site comes from the resolver in f_2.b, the same
            // lookup buildRequest uses.
            if(TextUtils.isEmpty(accountSite)) {
                a_2 siteResolver = f_2.b;
                if (siteResolver != null) {
                    HashMap<String, String> configMap = siteResolver.a(api, v, pageUrl);
                    if (configMap != null && !configMap.isEmpty()) {
                        accountSite = configMap.get("accountSite");
                    }
                }
            }

            if (!StringUtils2.isNotBlank(accountSite)) {
                return false;
            }

            // A non-blank value from c_2.b means the site already maps to an instance id, so the
            // request needs no queue.
            String mappedInstanceId = c_2.b(accountSite);
            if (!StringUtils2.isBlank(mappedInstanceId)) {
                return false;
            }

            final Mtop fromInstance = Mtop.getInstance("INNER");
            final String finalAccountSite = accountSite;

            // A quick attempt using only local config, with -1 as the timeout. On success
            // resolveRemoteInstance records the mapping through c_2.a, and the request is sent at
            // once.
            Mtop resolved = resolveRemoteInstance(fromInstance, finalAccountSite, -1L, true);
            if (resolved != null) {
                return false;
            }

            // Checking and creating the list under the same lock as the removal in the resolve
            // task ensures each request either joins a list that will still be drained or starts a
            // new list with its own resolve.
            synchronized (pendingByAccount) {
                CopyOnWriteArrayList<PendingRequest> existing = pendingByAccount.get(finalAccountSite);
                // A resolve for this site is already pending, so this request just waits on it.
                if (existing != null) {
                    existing.add(new PendingRequest(jsParamMap, callback, timeout));
                    return true;
                }
                CopyOnWriteArrayList<PendingRequest> created = new CopyOnWriteArrayList<>();
                created.add(new PendingRequest(jsParamMap, callback, timeout));
                pendingByAccount.put(finalAccountSite, created);
            }

            // Only the first queued request of a site reaches this point. Its timeout bounds the
            // remote lookup for every request queued behind it.
            d_2.i(() -> {
                resolveRemoteInstance(fromInstance, finalAccountSite, timeout, false);

                CopyOnWriteArrayList<PendingRequest> pending;
                synchronized (pendingByAccount) {
                    // Removing the list under the lock closes it: requests arriving after this
                    // start a new list and a new resolve.
                    pending = pendingByAccount.remove(finalAccountSite);
                }
                if (pending != null) {
                    for (PendingRequest item : pending) {
                        // Each queued request is sent whether or not the resolve succeeded. If it
                        // failed, buildRequest falls back to the instanceid parameter.
                        send(item.jsParams, item.callback, item.timeout);
                    }
                    pending.clear();
                }
            });

            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Builds an mtop instance for an account site from external instance config and binds a login
     * implementation to it. Returns null when any required piece is missing or any step throws.
     */
    private static Mtop resolveRemoteInstance(Mtop fromInstance, String accountSite, long timeout, boolean localOnly) {
        if (fromInstance == null || StringUtils2.isBlank(accountSite)) {
            return null;
        }
        MtopConfigBuilder config = fromInstance.getMtopConfig();
        // localOnly chooses the local lookup e; otherwise h is called with the timeout.
        MtopExternalInstanceConfigsData.a_2 cfg = localOnly
                ? mtopsdk.instanceconfigs.a_2.c().e(config.context, config.instanceId, accountSite)
                : mtopsdk.instanceconfigs.a_2.c().h(config.context, config.instanceId, accountSite, timeout);
        // cfg.b is used as the new instance id, and cfg.a is passed both to the login factory
        // method and to c_2.a. Both must be non-blank.
        if (cfg != null && !StringUtils2.isBlank(cfg.b) && !StringUtils2.isBlank(cfg.a)) {
            try {
                String preDomain = "", onlineDomain = "", dailyDomain = "";
                // The domain list needs at least three entries. Entries whose env is not pre,
                // online or daily are ignored, and a later entry with the same env replaces an
                // earlier one.
                if(cfg.c != null && cfg.c.size() > 2) {
                    for(Map<String,String> map : cfg.c){
                        String env = map.get("env");
                        String domain = map.get("domain");
                        if(StringUtils2.isNotBlank(env) && StringUtils2.isNotBlank(domain)){
                            if(StringUtils2.isEqual(env, "pre")){
                                preDomain = domain;
                            }else if(StringUtils2.isEqual(env, "online")){
                                onlineDomain = domain;
                            }else if(StringUtils2.isEqual(env, "daily")){
                                dailyDomain = domain;
                            }
                        }
                    }
                }

                String implClass = "", function = "", parameter = "";
                if(cfg.d != null){
                    implClass = cfg.d.get("implClass");
                    function = cfg.d.get("function");
                    parameter = cfg.d.get("parameter");
                }
                // All three domains and all three login-factory fields must be present; any blank
                // one returns null without creating an instance.
                if (!StringUtils2.isBlank(preDomain) && !StringUtils2.isBlank(onlineDomain)
                        && !StringUtils2.isBlank(dailyDomain) && !StringUtils2.isBlank(implClass)
                        && !StringUtils2.isBlank(function) && !StringUtils2.isBlank(parameter)) {
                    Mtop newInst = Mtop.instance(cfg.b, fromInstance.getMtopConfig().context);
                    f_2.d(cfg.b, onlineDomain, preDomain, dailyDomain);

                    // function must be a public method on implClass taking one String. The call
                    // below passes a null receiver, so the method has to be static; otherwise the
                    // invocation throws and is logged.
                    Method method = Class.forName(implClass).getMethod(function, String.class);
                    // A result that is not a com.taobao.tao.remotebusiness.login.c_2 throws
                    // ClassCastException, which the catch below logs before null is returned.
                    com.taobao.tao.remotebusiness.login.c_2 loginImpl = (com.taobao.tao.remotebusiness.login.c_2) PrivacyApi.invoke(method, null, cfg.a);
                    if (loginImpl != null) {
                        i_2.setLoginImpl(newInst, loginImpl);
                        // Records the binding between cfg.b and cfg.a through c_2.a after the
                        // login implementation is set.
                        c_2.a(cfg.b, cfg.a);
                        return newInst;
                    }
                }
            } catch (Exception e) {
                TBSdkLog.g("HBMtopSseJSBridge", "do generateMtopFromRemoteInstanceId error.", e);
            }
        }
        return null;
    }

    /**
     * Returns null when api is missing or the mapped instance does not exist. An exception after
     * the builder is created returns the builder as configured up to that point.
     */
    private static MtopBusiness buildRequest(Map<String, Object> jsParamMap) {
        MtopBusiness builder = null;
        try{
            // The map is copied into JSON so the typed opt and get accessors can apply defaults.
            org.json.JSONObject jsParam = new org.json.JSONObject(jsParamMap);
            String api = jsParam.getString("api");
            String v = jsParam.optString("v", "*");
            JSONObject data = jsParam.optJSONObject("data");
            String dataString = "{}";
            Map<String, String> dataParams = null;
            // Values that are not arrays or objects are rewritten as strings in the JSON body, and
            // every value goes into dataParams as a string. For example, {"n":1,"o":{"x":2}} sends
            // {"n":"1","o":{"x":2}} with dataParams n to "1" and o to {"x":2}.
            if(data != null){
                dataParams=new HashMap();
                Iterator<String> it =data.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = data.get(key);
                    // plain values are sent as strings
                    dataParams.put(key, value.toString());
                    if(!(value instanceof JSONArray || value instanceof JSONObject) ) {
                        data.put(key, value.toString());
                    }
                }
                dataString = data.toString();
            }
            // needLogin is fed into setNeedEcode; the resolver config below may override it.
            boolean needLogin = jsParam.optBoolean("needLogin", false);
            String sessionOption = jsParam.optString("sessionOption", "AutoLoginAndManualLogin");
            MtopRequest mtopRequest=new MtopRequest();
            mtopRequest.setApiName(api);
            mtopRequest.setVersion(v);
            mtopRequest.setNeedEcode(needLogin);
            mtopRequest.setData(dataString);
            mtopRequest.dataParams=dataParams;

            String pageUrl = jsParam.optString("pageUrl");
            String accountSite = jsParam.optString("accountSite", "");
            String instanceId = jsParam.optString("instanceid", "");
            // Report type sent below: "1" when the caller passed taobao as the site, "2" when the
            // resolver returned taobao, "0" when no site was found and taobao was used as the
            // default, and empty otherwise.
            String call = "";
            if(TextUtils.isEmpty(accountSite)){
                a_2 siteResolver = f_2.b;
                if(siteResolver != null){
                    HashMap<String,String> configMap = siteResolver.a(api, v, pageUrl);
                    if(configMap != null && configMap.size() > 0) {
                        accountSite = configMap.get("accountSite");
                        if(!TextUtils.isEmpty(accountSite)){
                            if(TextUtils.equals("taobao", accountSite)) {
                                call = "2";
                            }
                            String needLoginStr = configMap.get("needLogin");
                            String sessionOptionStr = configMap.get("sessionOption");
                            // Resolver values override the page's values only when they are
                            // exactly true or false, ignoring case; anything else keeps the page's
                            // value.
                            if(needLoginStr != null && (needLoginStr.equalsIgnoreCase("true") || needLoginStr.equalsIgnoreCase("false"))){
                                mtopRequest.setNeedEcode(Boolean.parseBoolean(needLoginStr));
                            }
                            // Only the two known session options are accepted from the resolver.
                            if(sessionOptionStr != null && (sessionOptionStr.equalsIgnoreCase("AutoLoginOnly") || sessionOptionStr.equalsIgnoreCase("AutoLoginAndManualLogin"))){
                                sessionOption = sessionOptionStr;
                            }
                        }
                    }
                }
            }else {
                if(TextUtils.equals("taobao", accountSite)) {
                    call = "1";
                }
            }

            // Covers both a missing parameter and a resolver that returned nothing.
            if(TextUtils.isEmpty(accountSite)){
                accountSite = "taobao";
                call = "0";
            }

            // A mapped id must name an existing instance, or the build fails; with no mapping, the
            // instanceid parameter is used, defaulting to an empty id.
            String mappingIdByAccountSite = c_2.b(accountSite);
            if(!TextUtils.isEmpty(mappingIdByAccountSite)) {
                Mtop instance = Mtop.getInstance(mappingIdByAccountSite);
                if (instance == null) {
                    TBSdkLog.d("HBMtopSseJSBridge", "get mtop instance by instanceId fail, instanceId is: " + mappingIdByAccountSite);
                    return null;
                }
                builder = MtopBusiness.build(instance, mtopRequest);
            }else {
                TBSdkLog.d("HBMtopSseJSBridge", "accountSite not bind mtop instance id, site: " + accountSite);
                builder = MtopBusiness.build(Mtop.getInstance(instanceId), mtopRequest);
            }
            // The report is sent only for requests whose site has a mapped instance and whose
            // report type was set.
            if(!TextUtils.isEmpty(call) && !TextUtils.isEmpty(mappingIdByAccountSite)){
                Mtop mtopInstance = Mtop.getInstance(mappingIdByAccountSite);
                if(mtopInstance != null){
                    e_2 reporter = new e_2(mtopInstance.getMtopConfig().uploadStats, null);
                    Set<String> paramSet = new HashSet<>();
                    paramSet.add("webUrl");
                    paramSet.add("api");
                    paramSet.add("version");
                    paramSet.add("type");
                    HashMap<String,String> param = new HashMap<>();
                    // Query strings are dropped from the page URL, so page.html?a=1 is reported as
                    // page.html.
                    param.put("webUrl", !TextUtils.isEmpty(pageUrl) && pageUrl.contains("?") ? StringUtils2.split(pageUrl, "?")[0] : pageUrl);
                    param.put("api", api);
                    param.put("version", v);
                    param.put("type", call);
                    reporter.e(param, paramSet);
                }
            }
            boolean streamMode = jsParam.optBoolean("streamMode");
            builder.streamMode(streamMode);
            // The login UI is hidden only for AutoLoginOnly; any other value shows it.
            builder.showLoginUI(!"AutoLoginOnly".equalsIgnoreCase(sessionOption));

            String httpMethod = jsParam.optString("method", "GET");
            // Only POST, compared ignoring case, changes the method; anything else keeps the
            // builder's default.
            if (MethodEnum.POST.getMethod().equalsIgnoreCase(httpMethod)) {
                builder.reqMethod(MethodEnum.POST);
            }


            String mpHost = jsParam.optString("mpHost", "");
            if (StringUtils2.isNotBlank(mpHost)) {
                builder.setCustomDomain(mpHost);
            }

            int secType = jsParam.optInt("secType", 0);
            if (secType > 0) {
                builder.useWua();
            }

            String dataType = jsParam.optString("dataType", "");
            // The match is case-sensitive, so only the two lowercase names are accepted. Locale.US
            // keeps the upper-casing of originaljson from depending on the device locale.
            if (!StringUtils2.isBlank(dataType) && ("json".equals(dataType) || "originaljson".equals(dataType))) {
                builder.setJsonType(JsonTypeEnum.valueOf(dataType.toUpperCase(Locale.US)));
            }

            String mTarget_BizId = jsParam.optString("bizId", "");
            String mTargetBizTopic = jsParam.optString("bizTopic", "");

            if (!StringUtils2.isBlank(mTarget_BizId)) {
                builder.setBizId(mTarget_BizId);
            }

            if (!StringUtils2.isBlank(mTargetBizTopic)) {
                builder.setBizTopic(mTargetBizTopic);
            }

            JSONObject extHeaders=jsParam.optJSONObject("ext_headers");
            Map<String, String> header = null;
            String refererKey = "";
            // Entries with an empty key or value are dropped. The spelling of any referer key is
            // remembered so that a later referer value replaces that entry instead of adding a
            // second one with different case.
            if(extHeaders != null) {
                header=new HashMap<String, String>();
                Iterator<String> it =extHeaders.keys();
                while(it.hasNext()){
                    String key = it.next();
                    String value = extHeaders.getString(key);
                    if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        if ("referer".equalsIgnoreCase(key)) {
                            refererKey = key;
                        }
                        header.put(key, value);
                    }
                }
            }
            // x-ua is URL-encoded as UTF-8 before it goes into the headers.
            String xua = jsParam.optString("x-ua");
            if(!StringUtils2.isBlank(xua)) {
                if(header == null){
                    header = new HashMap();
                }
                header.put("x-ua", URLEncoder.encode(xua,"utf-8"));
            }

            if(ExpressionGroup.getInstance().isRefererEnabled()) {
                String referer = jsParam.optString("referer");
                if (!StringUtils2.isBlank(referer)) {
                    if (header == null) {
                        header = new HashMap();
                    }
                    // For example, ext_headers {"Referer":"a"} with referer "b" ends with the
                    // single header Referer set to b.
                    if (StringUtils2.isBlank(refererKey)) {
                        header.put("referer", referer);
                    } else {
                        header.put(refererKey, referer);
                    }
                }
            }

            // header stays null when no header source supplied anything.
            builder.headers(header);


            JSONObject extQuerys=jsParam.optJSONObject("ext_querys");
            if(extQuerys != null) {
                Iterator<String> it =extQuerys.keys();
                while(it.hasNext()){
                    String key = it.next();
                    String value = extQuerys.getString(key);
                    // Empty keys or values are skipped, as with the headers.
                    if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                        builder.addHttpQueryParameter(key, value);
                    }
                }
            }

            String ttid = jsParam.optString("ttid");
            if(!StringUtils2.isBlank(ttid)){
                builder.ttid(ttid);
            }

            if(!StringUtils2.isBlank(pageUrl)){
                builder.setPageUrl(pageUrl);
            }

            builder.setReqSource(1);
            String userInfo = jsParam.optString("userInfo");
            if(!StringUtils2.isBlank(userInfo)){
                builder.setUserInfo(userInfo);
            }
            builder.allowSwitchToPOST(jsParam.optBoolean("allowSwitchToPOST", false));

            // retryForbidden sets the retry count to 0; otherwise the builder's own retry setting
            // is kept.
            if(jsParam.optBoolean("retryForbidden",false)){
                builder.retryTime(0);
            }
        }catch (Exception e){
            // The error is logged and not rethrown; the caller reads a null result as a parse
            // error.
            TBSdkLog.g("HBMtopSseJSBridge", "parse mtop jsParamMap error, jsParamMap=" + jsParamMap, e);
        }
        return builder;
    }

    /**
     * One lazily created executor serves all bridges. Because it has one thread, forwarded
     * callbacks run in the order they were submitted, so data events reach the caller before the
     * finish that followed them.
     */
    static ScheduledExecutorService getScheduler(){
        if(scheduler == null){
            synchronized (MtopSseJsBridge.class) {
                if(scheduler == null) {
                    scheduler = new ScheduledThreadPoolExecutor(1, new MtopThreadFactory());
                }
            }
        }
        return scheduler;
    }

    /**
     * Produces non-daemon, normal-priority threads named with a per-factory pool number and a
     * per-thread number.
     */
    public static class MtopThreadFactory implements ThreadFactory {
        /**
         * Shared across factories, so each new factory gets the next pool number in its name
         * prefix.
         */
        private static final AtomicInteger threadCounter= new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber;
        private final String namePrefix;

        MtopThreadFactory() {
            this.threadNumber = new AtomicInteger(1);
            SecurityManager securityManager = System.getSecurityManager();
            group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "mtop pool-" + threadCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 asks for the platform default.
            Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0L);
            // Threads inherit daemon status and priority from the creating thread, so both are
            // reset to fixed values.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

    /**
     * Moves network callbacks onto the scheduler thread and makes finish, error and timeout
     * mutually exclusive, whichever arrives first.
     */
    public static class StreamCallbackWrapper implements MtopCallback {
        /**
         * The first terminal event sets this flag; later terminal events see it set and are
         * dropped.
         */
        private final AtomicBoolean finished = new AtomicBoolean(false);
        private final MtopBusiness request;
        MtopCallback callback;

        /**
         * Number of data events so far, reported in the timeout error.
         */
        private int receivedCount;
        private MtopStreamResult lastData;

        public StreamCallbackWrapper(MtopBusiness request, MtopCallback callback){
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onReceiveData(final MtopStreamResult data, final BaseOutDo bod, final int totalLength, final Object token) {
            lastData = data;
            receivedCount++;
            // Data events do not check the finished flag, so they are forwarded even after a
            // terminal event.
            getScheduler().submit(
                    () -> {
                        try {
                            callback.onReceiveData(data, bod, totalLength, token);
                        }catch (Exception ex){
                            TBSdkLog.g("HBMtopSseJSBridge", "do onReceiveData callback error.", ex);
                        }
                    }
            );
        }

        @Override
        public void onFinish(final FinishInfo finishInfo, final int totalLength, final Object token) {
            // Drops a finish that follows an error or timeout, and a second finish.
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            getScheduler().submit(
                    () -> {
                        try {
                            callback.onFinish(finishInfo, totalLength, token);
                        }catch (Exception ex){
                            TBSdkLog.g("HBMtopSseJSBridge", "do onFinish callback error.", ex);
                        }
                    }
            );
        }

        @Override
        public void onError(final ErrorInfo errorInfo, final int totalLength, final Object token) {
            // The count is cleared even when this error loses the race and is dropped.
            receivedCount = 0;
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            getScheduler().submit(
                    () -> {
                        try {
                            callback.onError(errorInfo, totalLength, token);
                        }catch (Exception ex){
                            TBSdkLog.g("HBMtopSseJSBridge", "do onError callback error.", ex);
                        }
                    }
            );
        }

        /**
         * Runs on the scheduler thread from the task scheduled in send, so it calls the callback
         * directly instead of submitting it.
         */
        public void onTimeout(){
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            if (TBSdkLog.j(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog.b("HBMtopSseJSBridge", "callback onTimeOut");
            }
            // The network request is cancelled before the timeout error is delivered.
            request.cancelRequest();
            try {
                if(callback != null){
                    ErrorInfo error = new ErrorInfo();
                    error.retCode = "FAIL_SYS_STREAM_TIMEOUT";
                    // For example, three data events followed by a timeout report 3 here.
                    error.receivedDataCounts = receivedCount;
                    error.retMsg = "业务回调超时";
                    error.mappingCode = "ES40004";
                    error.responseCode = -202;
                    callback.onError(error, 0, null);
                }
            }catch (Exception ex){
                TBSdkLog.g("HBMtopSseJSBridge", "do onTimeOut callback error.", ex);
            }
        }
    }

    /**
     * Holds the arguments of a queued request so send can run later with the same parameters,
     * callback and timeout.
     */
    private static class PendingRequest {
        Map<String, Object> jsParams;
        MtopCallback callback;
        int timeout;

        public PendingRequest(Map<String, Object> jsParams, MtopCallback callback, int timeout) {
            this.jsParams = jsParams;
            this.callback = callback;
            this.timeout = timeout;
        }
    }

}
