/*
 * Stamps each outgoing request with app key, timestamp and security headers, then lets the FC
 * check act on the response. The single shared instance sets up the guard manager and its unified,
 * middle-tier and FC components lazily, on the first call to intercept or ensureInitialized. This
 * setup runs under a lock on the SecurityInterceptor class, and initialized is set only when a
 * guard manager was obtained, so a failed setup is retried on the next call. For each request a
 * new InnerSignImpl computes the factors from the request and its timestamp. The interceptor
 * copies the non-empty values into headers and records their timings in the response stat. When
 * the engine config enables FC and the callback has not handled the response, the interceptor
 * waits on a latch and then either resends the request with extra headers or rethrows the waiter's
 * exception.
 */
package app.sign;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.log8.Logger2;
import config2.GlobalConfig;
import me.ele.android.network.entity.AppMonitorStat;
import me.ele.android.network.entity.EngineConfig;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import me.ele.android.network.gateway.SyncWaiter;
import net.eltaria.AppContextHolder;
import net.eltaria.Interceptor2;
import app.verify.FcActionCallback;
import sign.RequestSignParams;
import sign.SecurityInterceptor;
import sign.SignProvider;

public class SecuritySdkInterceptor implements Interceptor2 {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Obtained in initSecuritySdk and kept for later calls; stays null until an instance is
     * obtained.
     */
    private SecurityGuardManager guardManager;
    /**
     * Passed to every InnerSignImpl; fetched again on each setup run for as long as it is still
     * null.
     */
    private IUnifiedSecurityComponent unifiedComponent;
    /**
     * True only after a setup run that left guardManager non-null; the FC path reads it outside
     * the lock.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Inits the unified component with the "authCode" key, but only on the run that first obtains
     * it. Then it inits the middle-tier component with "auth_code" and sets up FC with
     * key_login_module true; those two steps repeat on every run. A SecException from any step
     * skips the steps after it and is reported under InitIFCComponent.
     */
    private void initSecurityComponents() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            try {
                if (unifiedComponent == null) {
                    this.unifiedComponent = this.guardManager.getInterface(IUnifiedSecurityComponent.class);
                    HashMap<String, Object> initMap = new HashMap<>();
                    initMap.put("authCode", getAuthCode());
                    IUnifiedSecurityComponent iUnifiedSecurityComponent = this.unifiedComponent;
                    if (iUnifiedSecurityComponent != null) {
                        iUnifiedSecurityComponent.init(initMap);
                    } else {
                        Logger2.error("initSecurityComponent", "[initMiddleTier]IUnifiedSecurityComponent is null");
                    }
                }
                IMiddleTierGenericComponent iMiddleTierGenericComponent = this.guardManager.getInterface(IMiddleTierGenericComponent.class);
                HashMap<String, Object> initMap2 = new HashMap<>();
                initMap2.put("auth_code", getAuthCode());
                // A null middle-tier component is skipped without logging; only an init that
                // returns false is logged.
                if (iMiddleTierGenericComponent != null && !iMiddleTierGenericComponent.init(initMap2)) {
                    Logger2.error("initSecurityComponent", "[initMiddleComponent]initMiddleComponent failed");
                }
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("key_login_module", Boolean.TRUE);
                IFCComponent iFCComponent = this.guardManager.getInterface(IFCComponent.class);
                if (iFCComponent != null) {
                    iFCComponent.setUp(AppContextHolder.getContext(), hashMap);
                }
            } catch (SecException e) {
                reportInitError(e, "InitIFCComponent");
            }
        } else {
            surgeon.surgeon$dispatch("5", new Object[]{this});
        }
    }

    /**
     * stage names the failing init step, so the two init paths can be told apart in the log.
     */
    private static void reportInitError(SecException e, String stage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{e, stage});
            return;
        }
        // The record carries the SecException's code and message, marks it as an init-time error,
        // and tags it sgmid plus the stage, for example InitSecuritySDK.
        Map<String, Object> out = new HashMap<>();
        out.put("error_code", e.getErrorCode());
        out.put("error_msg", e.getMessage());
        out.put("init", Boolean.TRUE);
        Map<String, String> tags = new HashMap<>();
        tags.put("tag", "sgmid");
        tags.put("flag", stage);
        Logger2.logMap("SecurityGuardInterceptor", out, tags);
    }

    @Override // net.eltaria.Interceptor2
    public Response intercept(Interceptor2.Chain chain) throws NetworkException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Response) surgeon.surgeon$dispatch("3", new Object[]{this, chain});
        }
        Request request = chain.request();
        request.setHeader("x-appkey", GlobalConfig.getAppKey());
        // Whole seconds, e.g. 12345 ms gives "12". The same string goes into x-t and into
        // RequestSignParams, so both see the same second.
        String tt = String.valueOf(System.currentTimeMillis() / 1000);
        request.setHeader("x-t", tt);
        // Covers the lock wait and any setup; once setup has succeeded this measures little more
        // than the lock.
        long initStart = System.currentTimeMillis();
        // 懒加载 初始化SDK。
        synchronized (SecurityInterceptor.class) {
            if (!this.initialized.get()) {
                initSecuritySdk();
                // Setting the flag only when a guard manager exists lets the next request retry a
                // setup that failed.
                initialized.set(this.guardManager != null);
            }
        }
        long initTime = System.currentTimeMillis() - initStart;
        // A new provider is built for each request. Its constructor fetches all factors up front,
        // so the getters below only read and encode cached values.
        SignProvider p = new InnerSignImpl(new RequestSignParams(request, tt), this.guardManager, this.unifiedComponent);
        // 计算毫秒数 signParams headers
        request.setHeader("x-bx-version", p.getBxVersion());
        long umidStart = System.currentTimeMillis();
        // Each getter is called twice, once to test and once to set. Both calls read the same
        // cached factor, so the tested and sent values match.
        if (!TextUtils.isEmpty(p.getMiniWua())) {
            request.setHeader("x-mini-wua", p.getMiniWua());
        }
        // Measures only reading and encoding the cached value, because the factors were computed
        // when p was built.
        long umidTime = System.currentTimeMillis() - umidStart;
        long umtStart = System.currentTimeMillis();
        if (!TextUtils.isEmpty(p.getUmt())) {
            request.setHeader("x-umt", p.getUmt());
        }
        long umtTime = System.currentTimeMillis() - umtStart;
        request.setHeader("x-pv", "6.3");
        if (!TextUtils.isEmpty(p.getSgext())) {
            request.setHeader("x-sgext", p.getSgext());
        }
        long wuaStart = System.currentTimeMillis();
        // Short-circuiting means getWua runs only for requests that use wua.
        if (request.useWua() && !TextUtils.isEmpty(p.getWua())) {
            request.setHeader("wua", p.getWua());
        }
        long wuaTime = System.currentTimeMillis() - wuaStart;
        long signStart = System.currentTimeMillis();
        if (!TextUtils.isEmpty(p.getSign())) {
            request.setHeader("x-sign", p.getSign());
        }
        long signTime = System.currentTimeMillis() - signStart;

        Response response = chain.proceed(request);
        AppMonitorStat stat = response.getStat();
        stat.guardInitTime = initTime;
        stat.computeMiniWuaTime = umidTime;
        stat.computeUmtTime = umtTime;
        stat.computeWuaTime = wuaTime;
        stat.computeSignTime = signTime;
        // Sums the four timed steps; it leaves out initTime and the bx-version and sgext steps.
        stat.securityTime = umidTime + umtTime + wuaTime + signTime;
        response.setStat(stat);
        EngineConfig b = request.getInvokeContext().getEngineConfig();
        // FC风控。
        if (b != null && b.enabled) {
            SyncWaiter waiter = new SyncWaiter();
            // processFc gets the wua value even when the header was not sent. If FC reports it
            // handled the response, or setup has never succeeded, the first response is returned
            // without waiting.
            boolean processed = FcActionCallback.processFc(request, response, waiter, p.getWua());
            if (!this.initialized.get() || processed) {
                return response;
            }
            try {
                // Blocks until the FC side counts the latch down; if the wait throws, the trace is
                // printed and finished is checked anyway.
                waiter.latch.await();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (waiter.finished) {
                // Added pairs go on top of the headers already set and are added, not replaced,
                // before the request is sent again.
                if (waiter.headerFields != null) {
                    for (Pair entry : waiter.headerFields) {
                        request.addHeader((String) entry.first, (String) entry.second);
                    }
                }
                return chain.proceed(request);
            }
            // If the waiter neither finished nor holds an exception, control falls through and the
            // first response is returned.
            NetworkException networkException = waiter.exception;
            if (networkException != null) {
                throw networkException;
            }
        }
        return response;
    }

    /**
     * Same locked setup as in intercept, for callers that want the SDK ready before the first
     * request.
     */
    public void ensureInitialized() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        synchronized (SecurityInterceptor.class) {
            if (!this.initialized.get()) {
                initSecuritySdk();
                initialized.set(this.guardManager != null);
            }
        }
    }

    /**
     * Does not take the lock or set initialized itself; intercept and ensureInitialized do both
     * around this call. A SecException while getting the manager is reported under
     * InitSecuritySDK.
     */
    public void initSecuritySdk() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        try {
            if (this.guardManager == null) {
                this.guardManager = SecurityGuardManager.getInstance(AppContextHolder.getContext());
            }
            initSecurityComponents();
        } catch (SecException e) {
            reportInitError(e, "InitSecuritySDK");
            e.printStackTrace();
        }
    }

    private SecuritySdkInterceptor() {
    }

    /**
     * Returns "" unless the hook supplies a value; the same value goes into both component inits.
     */
    private static String getAuthCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        return "";
    }

    /**
     * The instance comes from the holder unless the hook returns one instead.
     */
    public static SecuritySdkInterceptor getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SecuritySdkInterceptor) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return InstanceHolder.instance;
    }

    /**
     * Holds the single instance; class initialization creates it once, on the first read in
     * getInstance.
     */
    static class InstanceHolder {
        static SecuritySdkInterceptor instance = new SecuritySdkInterceptor();

        InstanceHolder() {
        }
    }
}
