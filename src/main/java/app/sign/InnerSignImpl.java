/*
 * Builds the security headers for one request. The constructor hands the request's sign parameters
 * to the unified security component once and keeps the returned string map in factors. Each getter
 * then reads one key from that map and URL-encodes it. A missing key, a null map or a failing
 * lookup logs an error and yields an empty string instead of throwing. getBxVersion instead asks
 * the guard manager's IFCComponent for its plugin version. Every method other than the constructor
 * first checks the surgeon hook and, when it supports that method's id, returns whatever the hook
 * returns.
 */
package app.sign;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;

import java.net.URLEncoder;
import java.util.HashMap;

import app.log8.Logger2;
import sign.SignParams;
import sign.SignProvider;

public class InnerSignImpl implements SignProvider {

    /**
     * When this hook supports a method's id, that method forwards its arguments to the hook and
     * returns the hook's result instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private final SecurityGuardManager guardManager;
    /**
     * Header values keyed by header name (x-sign, x-sgext, x-umt, x-mini-wua, wua); filled in the
     * constructor and only read by the getters afterwards.
     */
    private HashMap<String, String> factors;
    private final IUnifiedSecurityComponent component;
    private final SignParams params;

    public InnerSignImpl(SignParams params, SecurityGuardManager guardManager, IUnifiedSecurityComponent unifiedSecurityComponent) {
        this.params = params;
        this.guardManager = guardManager;
        this.component = unifiedSecurityComponent;
        // Runs while factors is still null, so the empty check inside always takes the component
        // path; the returned map is the one the method already stored in factors.
        this.factors = fetchSecurityFactors();
    }

    /**
     * Returns factors as-is when it already holds entries. Otherwise it sends appkey, data,
     * useWua, api, env and authCode to the component, adding extendParas only when that map has
     * entries. A SecException leaves an empty map.
     */
    @Nullable
    private HashMap<String, String> fetchSecurityFactors() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (HashMap) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        if (factors == null || factors.isEmpty()) {
            try {
                HashMap<String, Object> input = new HashMap<>();
                input.put("appkey", params.getAppKey());
                input.put("data", params.getData());
                input.put("useWua", params.getUseWua());
                input.put("api", params.getApi());
                input.put("env", params.getEnv());
                input.put("authCode", params.getAuthCode());
                HashMap<String, String> extendParas = params.getExtendParas();
                // A null or empty extendParas is left out of the input altogether rather than sent
                // as an empty entry.
                if (extendParas != null && !extendParas.isEmpty()) {
                    input.put("extendParas", extendParas);
                }
                if (Logger2.isDebuggable()) {
                    Logger2.info("InnerSignImpl", params.getApi() + " input params: " + input);
                }

                // The keys of the returned map are the header names the getters look up.
                factors = component.getSecurityFactors(input);

                if (Logger2.isDebuggable()) {
                    Logger2.info("InnerSignImpl", params.getApi() + " output params: " + factors.toString());
                }

            } catch (SecException e) {
                Logger2.error("InnerSignImpl", "[getSecurityFactors] getSecurityFactors failed, " + e.getMessage());
                // An empty map rather than null sends every getter down its not-found branch, so
                // each returns an empty string.
                factors = new HashMap<>();
            }
        }
        return factors;
    }

    /**
     * Form-encodes with UTF-8, so "a b/c" becomes "a+b%2Fc"; null and "" both give "". If encoding
     * throws, the raw value is returned unencoded.
     */
    public static String urlEncode(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{value});
        }
        try {
            if (!TextUtils.isEmpty(value)) {
                return URLEncoder.encode(value, "utf-8");
            }
            return "";
        } catch (Exception e) {
            Logger2.error("InnerSignImpl", "[buildRequestHeaders]urlEncode " + value + "error");
            return value;
        }
    }

    @Override // sign.SignProvider
    public String getSgext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        String encodeSgext = "";
        try {
            HashMap<String, String> hashMap = this.factors;
            // A key that is present but maps to null still returns null here, and urlEncode turns
            // that into "".
            if (hashMap != null && hashMap.containsKey("x-sgext")) {
                encodeSgext = this.factors.get("x-sgext");
            } else {
                Logger2.error("InnerSignImpl", "[getSgext]sgext is null");
            }
        } catch (Throwable throwable) {
            Logger2.error("InnerSignImpl", "[getSgext]get sgext failed" + throwable.getMessage());
        }
        // Always passed through urlEncode, so a missing sgext comes back as "" and the interceptor
        // leaves the header out.
        return urlEncode(encodeSgext);
    }

    @Override // sign.SignProvider
    public String getMiniWua() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        String encodeMiniWua = "";
        try {
            HashMap<String, String> hashMap = this.factors;
            // Same lookup as getSgext, keyed on x-mini-wua.
            if (hashMap != null && hashMap.containsKey("x-mini-wua")) {
                encodeMiniWua = this.factors.get("x-mini-wua");
            } else {
                Logger2.error("InnerSignImpl", "[getMiniWua]miniWua is null");
            }
        } catch (Throwable throwable) {
            Logger2.error("InnerSignImpl", "[getMiniWua]get miniWua failed" + throwable.getMessage());
        }
        return urlEncode(encodeMiniWua);
    }

    @Override // sign.SignProvider
    public String getUmt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        String encodeUmid = "";
        try {
            HashMap<String, String> hashMap = this.factors;
            // Same lookup pattern, keyed on x-umt.
            if (hashMap != null && hashMap.containsKey("x-umt")) {
                encodeUmid = this.factors.get("x-umt");
            } else {
                Logger2.error("InnerSignImpl", "[getUmt]umt is null");
            }
        } catch (Throwable throwable) {
            Logger2.error("InnerSignImpl", "[getUmt]get umt failed" + throwable.getMessage());
        }
        return urlEncode(encodeUmid);
    }

    @Override // sign.SignProvider
    public String getSign() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        String encoderSign = "";
        try {
            HashMap<String, String> hashMap = this.factors;
            // Same lookup pattern, keyed on x-sign.
            if (hashMap != null && hashMap.containsKey("x-sign")) {
                encoderSign = this.factors.get("x-sign");
            } else {
                Logger2.error("InnerSignImpl", "[getSign]sign is null");
            }
        } catch (Throwable throwable) {
            Logger2.error("InnerSignImpl", "[getSign]get sign failed" + throwable.getMessage());
        }
        return urlEncode(encoderSign);
    }

    @Override // sign.SignProvider
    public String getBxVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        try {
            // Reads the version from the guard manager rather than factors, so it does not depend
            // on the component call having succeeded; a SecException gives "".
            IFCComponent ifcImpl2 = this.guardManager.getInterface(IFCComponent.class);
            return ifcImpl2.getFCPluginVersion();
        } catch (SecException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override // sign.SignProvider
    public String getWua() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        String encodeWua = "";
        try {
            HashMap<String, String> hashMap = this.factors;
            if (hashMap != null && hashMap.containsKey("wua")) {
                encodeWua = this.factors.get("wua");
            } else if (Logger2.isDebuggable()) {
                Logger2.error("InnerSignImpl", "[getWua]wua is null");
            }
        } catch (Throwable throwable) {
            Logger2.error("InnerSignImpl", "[getWua]get wua failed" + throwable.getMessage());
        }
        return urlEncode(encodeWua);
    }
}
