/*
 * Signs each outgoing request with security headers, initializing the security SDK lazily on the
 * first request, and may resend the request after an FC check. intercept sets the app key and a
 * seconds timestamp, then builds a SecurityFactorSigner from a RequestSignParams that shares that
 * timestamp. It copies each non-empty factor into a header and proceeds down the chain. Timings
 * are written to the response's AppMonitorStat. When the request's engine config is enabled,
 * FcActionCallback may hold the call on a SyncWaiter and then resend it with extra headers.
 */
package sign;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.network.entity.AppMonitorStat;
import me.ele.android.network.entity.EngineConfig;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import me.ele.android.network.gateway.SyncWaiter;

import app.log8.Logger2;
import app.verify.FcActionCallback;
import config2.GlobalConfig;
import net.eltaria.AppContextHolder;
import net.eltaria.Interceptor2;

public class SecurityInterceptor implements Interceptor2 {
    /**
     * Set once the first initSecurity call returns; after that, every request reuses the SDK
     * objects held in the two fields below.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private SecurityGuardManager securityManager;
    private IUnifiedSecurityComponent securityComponent;

    /**
     * The unified component is fetched and initialized only if none is cached, while the
     * middle-tier init and FC setup run on every call. A SecException at any step skips the later
     * steps and is reported under InitIFCComponent.
     */
    private void initSecurityComponents() {
        try {
            if (securityComponent == null) {
                securityComponent = securityManager.getInterface(IUnifiedSecurityComponent.class);
                HashMap<String, Object> input = new HashMap<>();
                input.put("authCode", getAuthCode());
                if (securityComponent != null) {
                    securityComponent.init(input);
                } else {
                    Logger2.error("initSecurityComponent", "[initMiddleTier]IUnifiedSecurityComponent is null");
                }
            }

            IMiddleTierGenericComponent middleTierGenericComponent = securityManager.getInterface(IMiddleTierGenericComponent.class);
            HashMap<String, Object> input = new HashMap<>();
            input.put("auth_code", getAuthCode());
            if (middleTierGenericComponent != null && !middleTierGenericComponent.init(input)) {
                Logger2.error("initSecurityComponent", "[initMiddleComponent]initMiddleComponent failed");
            }
            HashMap<String, Object> options = new HashMap<>();
            options.put("key_login_module", true);
            IFCComponent fcComponent = securityManager.getInterface(IFCComponent.class);
            if (fcComponent != null) {
                fcComponent.setUp(AppContextHolder.getContext(), options);
            }
        } catch (SecException e) {
            reportInitError(e, "InitIFCComponent");
        }
    }

    /**
     * Sends the SDK error code and message as metrics through Logger2.logMap, with a flag naming
     * the stage that failed.
     */
    private static void reportInitError(SecException e, String value) {
        Map<String, Object> metric = new HashMap<>();
        metric.put("error_code", e.getErrorCode());
        metric.put("error_msg", e.getMessage());
        metric.put("init", true);

        Map<String, String> dimension = new HashMap<>();
        dimension.put("tag", "sgmid");
        dimension.put("flag", value);
        Logger2.logMap("SecurityGuardInterceptor", metric, dimension);
    }


    @Override
    public Response intercept(Chain chain) throws NetworkException {
        Request request = chain.request();

        request.setHeader("x-appkey", GlobalConfig.getAppKey());
        // Seconds since the epoch; the same string is passed to RequestSignParams below and so
        // also ends up in the signed data.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        request.setHeader("x-t", timestamp);

        long startGuardInit = System.currentTimeMillis();
        // SecExceptions are caught inside initSecurity, so the flag is set even when
        // initialization failed, and those failures are not retried.
        if (!initialized.get()) {
            synchronized (SecurityInterceptor.class) {
                initSecurity();
                initialized.set(true);
            }
        }
        long guardInitTime = System.currentTimeMillis() - startGuardInit;
        // Constructing the signer already calls the security component, so the timed spans below
        // cover only map lookups and URL encoding.
        SignProvider securityFactorSigner = new SecurityFactorSigner(
                new RequestSignParams(request,timestamp), securityManager, securityComponent);
        request.setHeader("x-bx-version", securityFactorSigner.getBxVersion());

        long startGetMiniWua = System.currentTimeMillis();
        // Each getter runs twice, once to test and once to set, and each call re-encodes the
        // cached value; an empty value leaves the header unset.
        if (!TextUtils.isEmpty(securityFactorSigner.getMiniWua())) {
            request.setHeader("x-mini-wua", securityFactorSigner.getMiniWua());
        }
        long miniWuaTime = System.currentTimeMillis() - startGetMiniWua;

        long startGetUmt = System.currentTimeMillis();
        if (!TextUtils.isEmpty(securityFactorSigner.getUmt())) {
            request.setHeader("x-umt", securityFactorSigner.getUmt());
        }
        long umtTime = System.currentTimeMillis() - startGetUmt;

        // Sent unconditionally, unlike the factor headers around it.
        request.setHeader("x-pv", "6.3");
        if (!TextUtils.isEmpty(securityFactorSigner.getSgext())) {
            request.setHeader("x-sgext", securityFactorSigner.getSgext());
        }


        long startGetWua = System.currentTimeMillis();
        // The wua header is added only when the request asks for it, whatever the factor map
        // holds.
        if (request.useWua() && !TextUtils.isEmpty(securityFactorSigner.getWua())) {
            request.setHeader("wua", securityFactorSigner.getWua());
        }
        long wuaTime = System.currentTimeMillis() - startGetWua;

        long startGetSign = System.currentTimeMillis();
        if (!TextUtils.isEmpty(securityFactorSigner.getSign())) {
            request.setHeader("x-sign", securityFactorSigner.getSign());
        }
        long signTime = System.currentTimeMillis() - startGetSign;


        // Stats are written onto this first response only; a resent response below is returned
        // without them.
        Response response = chain.proceed(request);
        AppMonitorStat stat = response.getStat();
        stat.guardInitTime = guardInitTime;
        stat.computeMiniWuaTime = miniWuaTime;
        stat.computeUmtTime = umtTime;
        stat.computeWuaTime = wuaTime;
        stat.computeSignTime = signTime;
        // Sums the four timed factor lookups and leaves out guardInitTime and the sgext lookup;
        // e.g. 1+0+2+3 ms gives 6.
        stat.securityTime =  miniWuaTime + umtTime + wuaTime + signTime;
        response.setStat(stat);

        EngineConfig engine = request.getInvokeContext().getEngineConfig();

        if (engine != null && engine.enabled) {
            SyncWaiter syncWaiter = new SyncWaiter();
            // processFc receives the first response, the waiter and the encoded wua; only a false
            // result leads to the wait below.
            boolean fcHandled = FcActionCallback.processFc(request, response, syncWaiter, securityFactorSigner.getWua());
            if (initialized.get() && !fcHandled) {
                // Wait for the security check to finish, then retry with the headers it supplies.
                try {
                    // Blocks the calling thread with no timeout until the waiter's latch is
                    // released; an interrupt is printed and then treated as the end of the wait.
                    syncWaiter.latch.await();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (syncWaiter.finished) {
                    if (syncWaiter.headerFields != null) {
                        for (Pair<String, String> pair : syncWaiter.headerFields) {
                            // Headers from the waiter are added to the already signed request
                            // before it is sent again, and the first response is discarded.
                            request.addHeader(pair.first, pair.second);
                        }
                    }
                    return chain.proceed(request);
                } else if (syncWaiter.exception != null) {
                    // When the waiter neither finished nor recorded an exception, the first
                    // response is returned.
                    throw syncWaiter.exception;
                }
            }
        }

        return response;
    }

    public void initSecurity() {
        try {
            if (securityManager == null) {
                // Created once. If getInstance throws, the field stays null, component setup is
                // skipped, and the failure is reported under InitSecuritySDK.
                securityManager = SecurityGuardManager.getInstance(AppContextHolder.getContext());
            }
            initSecurityComponents();
        } catch (SecException e) {
            reportInitError(e, "InitSecuritySDK");
            e.printStackTrace();
        }
    }

    /**
     * Supplies both the unified component's authCode and the middle tier's auth_code input.
     */
    private static String getAuthCode() {
        return "";
    }

}
