/*
 * Turns one SignParams into security header values by calling the unified security component once,
 * in the constructor, and caching the returned map. The getters for x-sgext, x-mini-wua, x-umt,
 * x-sign and wua each look up their own key in that map and URL-encode the value. They return an
 * empty string when the map or key is absent. getBxVersion instead asks the security manager's FC
 * component on every call. Because the SDK call happens at construction, a signer reflects the
 * request as it was when the signer was built.
 */
package sign;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;

import java.net.URLEncoder;
import java.util.HashMap;

import app.log8.Logger2;

public class SecurityFactorSigner implements SignProvider {

    /**
     * Filled by the constructor with the component's output, or with an empty map after a
     * SecException; every getter also tolerates null.
     */
    private HashMap<String, String> securityFactors;
    private final SignParams params;
    private final SecurityGuardManager securityManager;
    private final IUnifiedSecurityComponent securityComponent;

    public SecurityFactorSigner(SignParams params, SecurityGuardManager securityManager,
                                IUnifiedSecurityComponent securityComponent) {
        this.params = params;
        this.securityManager = securityManager;
        this.securityComponent = securityComponent;

        securityFactors = loadSecurityFactors();
    }

    // Computes the security factors once; an empty map is cached on failure.
    @Nullable
    private HashMap<String, String> loadSecurityFactors() {
        // Only called from the constructor, while the field is still null, so this branch always
        // runs and the component is queried once per signer.
        if (securityFactors == null || securityFactors.isEmpty()) {
            try {
                HashMap<String, Object> input = new HashMap<>();
                input.put("appkey", params.getAppKey());
                // getData reads the request body or URL here, so the payload digest is fixed at
                // construction time.
                input.put("data", params.getData());
                input.put("useWua", params.getUseWua());
                input.put("api", params.getApi());
                input.put("env", params.getEnv());
                input.put("authCode", params.getAuthCode());

                HashMap<String, String> extendParas = params.getExtendParas();
                // The extendParas entry is added only when the map is non-empty, so the component
                // never receives an empty one.
                if (extendParas != null && !extendParas.isEmpty()) {
                    input.put("extendParas", extendParas);
                }
                if (Logger2.isDebuggable()) {
                    Logger2.debug("InnerSignImpl", params.getApi() + " input params: " + input);
                }

                securityFactors = securityComponent.getSecurityFactors(input);

                if (Logger2.isDebuggable()) {
                    Logger2.debug("InnerSignImpl", params.getApi() + " output params: " + securityFactors.toString());
                }
            } catch (SecException e) {
                e.printStackTrace();
                Logger2.error("InnerSignImpl", "[getSecurityFactors] getSecurityFactors failed, " + e.getMessage());
                // The empty map makes every factor getter return an empty string, and the
                // interceptor then leaves those headers unset.
                securityFactors = new HashMap<>();
            }
        }

        return securityFactors;
    }
    /**
     * Returns an empty string for null or empty input. If encoding throws, the raw value comes
     * back unencoded; normally "a b&c" becomes "a+b%26c".
     */
    public static String urlEncode(String value) {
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

    @Override
    public String getSgext() {
        String sgext = "";
        try {
            // containsKey guards the lookup, but a key mapped to null still yields null, which
            // urlEncode turns into an empty string.
            if (securityFactors != null && securityFactors.containsKey("x-sgext")) {
                sgext = securityFactors.get("x-sgext");
            } else {
                Logger2.error("InnerSignImpl", "[getSgext]sgext is null");
            }
        } catch (Throwable exception) {
            Logger2.error("InnerSignImpl", "[getSgext]get sgext failed" + exception.getMessage());
        }

        return urlEncode(sgext);
    }

    @Override
    public String getMiniWua() {
        String minWua = "";
        try {
            if (securityFactors != null && securityFactors.containsKey("x-mini-wua")) {
                minWua = securityFactors.get("x-mini-wua");
            } else {
                Logger2.error("InnerSignImpl", "[getMiniWua]miniWua is null");
            }
        } catch (Throwable exception) {
            Logger2.error("InnerSignImpl", "[getMiniWua]get miniWua failed" + exception.getMessage());
        }
        return urlEncode(minWua);
    }

    @Override
    public String getUmt() {
        String umt = "";
        try {
            if (securityFactors != null && securityFactors.containsKey("x-umt")) {
                umt = securityFactors.get("x-umt");
            } else {
                Logger2.error("InnerSignImpl", "[getUmt]umt is null");
            }
        } catch (Throwable throwable) {
            Logger2.error("InnerSignImpl", "[getUmt]get umt failed" + throwable.getMessage());
        }
        return urlEncode(umt);
    }

    @Override
    public String getSign() {
        String sign = "";
        try {
            if (securityFactors != null && securityFactors.containsKey("x-sign")) {
                sign = securityFactors.get("x-sign");
            } else {
                Logger2.error("InnerSignImpl", "[getSign]sign is null");
            }
        } catch (Throwable throwable) {
            Logger2.error("InnerSignImpl", "[getSign]get sign failed" + throwable.getMessage());
        }
        return urlEncode(sign);
    }

    @Override
    public String getBxVersion() {
        try {
            IFCComponent fcComponent = securityManager.getInterface(IFCComponent.class);
            // Looked up from the security manager on each call rather than cached; a SecException
            // yields an empty version string.
            return fcComponent.getFCPluginVersion();
        } catch (SecException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getWua() {
        String wua = "";
        try {
            if (securityFactors != null && securityFactors.containsKey("wua")) {
                wua = securityFactors.get("wua");
            } else if (Logger2.isDebuggable()){
                Logger2.error("InnerSignImpl", "[getWua]wua is null");
            }
        } catch (Throwable ex) {
            Logger2.error("InnerSignImpl", "[getWua]get wua failed" + ex.getMessage());
        }

        return urlEncode(wua);
    }
}
