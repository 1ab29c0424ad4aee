/*
 * Fallback implementations of the hybrid interfaces, shared as static final constants that keep no
 * state. Most answer with null, an empty value, false, nothing at all, or a failure callback.
 * hybridConfig sends its four boolean questions to HybridChecks. contextAction opens a fixed route
 * through Router2, and its inherited openHomepage opens the same route.
 */
package hybrid;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.uc.webview.export.CookieManager;

import java.util.Collections;
import java.util.Map;

import me.ele.hb.hybird.model.LocationModel;
import me.ele.hb.jsbridge.model.NavigationModel;
import me.ele.router.Router2;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class HybridDefaults {

    // deviceIdProvider: no advertising id is read here.
    public static final DeviceIdProvider deviceIdProvider = () -> "";

    // pageNavigator
    public static final PageNavigator pageNavigator = new PageNavigator() {

        // Claims no path, whatever path is given.
        @Override
        public boolean canHandle(String path) {
            return false;
        }

        // Each of the four entry points fails at once through the callback with code -99999. The
        // callback is called without a null check, unlike in modelProvider.load, so it must be
        // non-null.
        @Override
        public void start(Activity activity, FailureCallback callback) {
            callback.onFailure(-99999, "not implement");
        }

        @Override
        public void resume(Activity activity, FailureCallback callback) {
            callback.onFailure(-99999, "not implement");
        }

        @Override
        public void open(Activity activity, FailureCallback callback) {
            callback.onFailure(-99999, "not implement");
        }

        @Override
        public void launch(Context context, FailureCallback callback) {
            callback.onFailure(-99999, "not implement");
        }
    };

    // tokenProvider
    public static final UrlSupplier tokenProvider = new UrlSupplier() {
        // Yields null, the @Nullable case that callers of UrlSupplier must handle.
        @Override
        public String getToken() {
            return null;
        }
    };

    // cookieSyncCallback
    public static final CookieSyncCallback cookieSyncCallback = new CookieSyncCallback() {
        // Does nothing, so sync and syncCookie leave the CookieManager as it was.
        @Override
        public void syncCookie(String url, CookieManager cookieManager) {

        }
    };

    // headerSupplier
    public static final HeaderSupplier headerSupplier = new HeaderSupplier() {
        // Returns null, as @Nullable allows. paramsSupplier instead meets its @NonNull contract
        // with the immutable empty map from Collections.emptyMap.
        @Nullable
        @Override
        public Map<String, String> getHeaders() {
            return null;
        }
    };

    // paramsSupplier
    public static final ParamsSupplier paramsSupplier = new ParamsSupplier() {
        @NonNull
        @Override
        public Map<String, Object> getParams() {
            return Collections.emptyMap();
        }
    };

    // modelProvider
    public static final ModelProvider modelProvider = new ModelProvider() {

        @Nullable
        @Override
        public LocationModel getModel() {
            return null;
        }

        // Fails at once with the string code "-99999" and skips the call when callback is null, as
        // the @Nullable parameter permits. ModelProvider's startLocation and getLastLocation
        // defaults reach this method and getModel, so they also fail or return null.
        @Override
        public void load(ModelCallback callback) {
            if (callback != null) callback.onFailure("-99999", "on implementation");
        }
    };

    // NavigationHandler
    public static final NavigationHandler modelNavigator = new NavigationHandler() {
        // Ignores both the model and the context.
        @Override
        public void navigate(NavigationModel model, Context platContext) {

        }
    };


    public static final HybridConfig hybridConfig = new HybridConfig() {
        // Each boolean answer passes this config to HybridChecks, whose methods return false, so
        // isEnabled, isAllowedUrl, matchesRule and isDebug all yield false.
        @Override
        public boolean isEnabled() {
            return HybridChecks.isTrustedOrigin(this);
        }

        @Override
        public boolean isAllowedUrl(String url) {
            return HybridChecks.allowUrl(this, url);
        }

        // service is passed into allowAuth's url parameter, and the other three arguments keep
        // their positions.
        @Override
        public boolean matchesRule(String service, String httpMethod, String serviceMethod,
                                   String params) {
            return HybridChecks.allowAuth(this, service, httpMethod, serviceMethod, params);
        }

        @Override
        public boolean isDebug() {
            return HybridChecks.isInterceptEnabled(this);
        }

        // Title, subtitle and user agent are all null, as their @Nullable annotations allow.
        @Nullable
        @Override
        public String getTitle() {
            return null;
        }

        @Nullable
        @Override
        public String getSubtitle() {
            return null;
        }

        @Nullable
        @Override
        public String getUserAgent() {
            return null;
        }

    };

    public static final ContextAction contextAction = new ContextAction() {
        @Override
        public void handle(@androidx.annotation.NonNull Context context) {
            // Opens one fixed route URI through Router2 with the caller's context.
            Router2.open(context, "lpd://home?scheme_component_flags=603979776");
        }
    };
}
