/*
 * Sets up WebView cookies for a page URL: it waits briefly off the main thread, then on the main
 * thread wipes every stored cookie and writes fresh token, device, session, shard and common
 * cookies for that URL, then tells an optional callback. onPreExecute stores the CookieManager in
 * a field that later steps use, doInBackground only sleeps, and onPostExecute does all the cookie
 * work through buildCookie and getDomain. Each method first asks the static surgeon hook whether
 * it handles that method's key, and if so runs the hook instead of its own body. Call
 * setResolveDomain before execute so it affects the domains written.
 */
package app.navigation;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config4.AppContext2;

import logging.LogManager;

import tracking.PaganiniHelper;

import me.ele.shopcenter.base.utils.DeviceInfoUtils;
import me.ele.shopcenter.base.utils.CookieHelper;
import me.ele.shopcenter.base.utils.DeviceUtil2;

import okhttp3.HttpUrl;

import session.UserSession;

public class WebViewCookieTask extends AsyncTask<Void, Void, Void> {
    /**
     * Static hook checked at the start of every method; when InstrumentAPI.support accepts it for
     * a method's key, the hook's dispatch replaces that method's body.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    private CookieCallback callback;
    private Context context;
    private CookieManager cookieManager;
    private final String extraInfo;
    private String refreshToken;
    /**
     * Defaults to false, so getDomain returns the given subDomain unchanged unless
     * setResolveDomain(true) was called.
     */
    private boolean resolveDomain;
    private final boolean secure;
    private String token;
    private String url;

    public WebViewCookieTask(Context context, boolean secure, String url, String refreshToken2, String token2, String extraInfo2, CookieCallback callback2) {
        this.resolveDomain = false;
        this.context = context;
        this.secure = secure;
        this.url = url;
        this.refreshToken = refreshToken2;
        this.token = token2;
        this.extraInfo = extraInfo2;
        this.callback = callback2;
    }

    /**
     * Builds a cookie string of the form key=value;domain=D;path=/, for example key "from", value
     * "na-android" and domain D give "from=na-android;domain=D;path=/". A null value is formatted
     * by %s as the text "null". An empty subDomain yields an empty domain attribute unless
     * resolveDomain supplies the URL host.
     */
    private String buildCookie(String key, String value, String subDomain) {
        Object[] objArr = {this, key, value, subDomain};
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        String s = "6";
        if (InstrumentAPI.support($surgeonFlag2, s)) {
            return (String) $surgeonFlag2.surgeon$dispatch(s, objArr);
        }
        LogManager.getInstance().debug("web", "WebViewCookieTask", "getCookie=" + key + ";" + subDomain + ";" + this.url);
        String domain = getDomain(subDomain);
        return String.format(key + "=%s", new Object[]{value}) + String.format(";domain=%s", new Object[]{domain}) + String.format(";path=%s", new Object[]{"/"});
    }

    // Uses the host of the URL instead of the given domain when resolving is on.
    private String getDomain(String subDomain) {
        Object[] objArr = {this, subDomain};
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        String s = "5";
        if (InstrumentAPI.support($surgeonFlag2, s)) {
            return (String) $surgeonFlag2.surgeon$dispatch(s, objArr);
        }
        String domain = subDomain;
        // HttpUrl.parse returns null for an unparsable URL, so host() then throws; the catch
        // swallows that and the given subDomain is kept.
        try {
            if (this.resolveDomain) {
                String host = HttpUrl.parse(this.url).host();
                // An empty host also falls back to the given subDomain.
                if (!TextUtils.isEmpty(host)) {
                    domain = host;
                }
            }
        } catch (Throwable e) {
        }
        return domain;
    }

    private void setCommonCookies() {
        Object[] objArr = {this};
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "8";
        if (InstrumentAPI.support(iSurgeon, str)) {
            iSurgeon.surgeon$dispatch(str, objArr);
            return;
        }
        // Builds a query-like value such as "cuid=D&x-utdid=D&x-umt=T". With no device id but a
        // umid token, it starts with "&x-umt=". With neither, the value is empty.
        String cuid = "";
        if (!TextUtils.isEmpty(DeviceUtil2.getDeviceId())) {
            cuid = (cuid + "cuid=" + DeviceUtil2.getDeviceId()) + "&x-utdid=" + DeviceUtil2.getDeviceId();
        }
        if (!TextUtils.isEmpty(PaganiniHelper.getUmidToken())) {
            cuid = cuid + "&x-umt=" + PaganiniHelper.getUmidToken();
        }
        // Passes an empty subDomain, so the domain comes only from resolveDomain.
        this.cookieManager.setCookie(this.url, buildCookie("commonKey", cuid, ""));
    }

    private void setShardCookie(String subDomain) {
        Object[] objArr = {this, subDomain};
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "7";
        if (InstrumentAPI.support(iSurgeon, str)) {
            iSurgeon.surgeon$dispatch(str, objArr);
            return;
        }
        // X-Shard is always written, with an empty value when the session has no shard id.
        if (!TextUtils.isEmpty(UserSession.getInstance().getShardId())) {
            this.cookieManager.setCookie(this.url, buildCookie("X-Shard", UserSession.getInstance().getShardId(), subDomain));
        } else {
            this.cookieManager.setCookie(this.url, buildCookie("X-Shard", "", subDomain));
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        Object[] objArr = {this, params};
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        String s = "2";
        if (InstrumentAPI.support($surgeonFlag2, s)) {
            return (Void) $surgeonFlag2.surgeon$dispatch(s, objArr);
        }
        try {
            // Fixed 200 ms delay before onPostExecute. An interrupt is only logged, and null is
            // still returned, so the cookie step runs either way.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Log.e("WebViewCookieTask", "doInBackground", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Object[] objArr = {this, result};
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        String s = "3";
        if (InstrumentAPI.support($surgeonFlag2, s)) {
            $surgeonFlag2.surgeon$dispatch(s, objArr);
        } else {
            // The session id is read before any cookie is removed and is then written back as the
            // SID cookie.
            String elmeSId = CookieHelper.getInstance().getSessionId();
            CookieSyncManager.createInstance(AppContext2.getContext());
            // Every existing cookie is removed through the global manager before writing, so
            // afterwards only the set written below remains.
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeAllCookie();
            // The same refresh token and access token are each written under several names; the
            // first four use an empty domain.
            this.cookieManager.setCookie(this.url, buildCookie("merchant_refresh_token", this.refreshToken, ""));
            this.cookieManager.setCookie(this.url, buildCookie("merchant_token", this.token, ""));
            this.cookieManager.setCookie(this.url, buildCookie("user_refresh_token", this.refreshToken, ""));
            this.cookieManager.setCookie(this.url, buildCookie("user_token", this.token, ""));
            this.cookieManager.setCookie(this.url, buildCookie("from", "na-android", "delivery.example"));
            this.cookieManager.setCookie(this.url, buildCookie("pt_os", "android" + DeviceInfoUtils.getOsVersion(), "delivery.example"));
            this.cookieManager.setCookie(this.url, buildCookie("pt_version", DeviceInfoUtils.getAppVersion(this.context), "delivery.example"));
            this.cookieManager.setCookie(this.url, buildCookie("pt_device", DeviceInfoUtils.getDeviceModel(), "delivery.example"));
            this.cookieManager.setCookie(this.url, buildCookie("pt_token", this.token, "delivery.example"));
            this.cookieManager.setCookie(this.url, buildCookie("pt_refreshtoken", this.refreshToken, "delivery.example"));
            this.cookieManager.setCookie(this.url, buildCookie("SID", elmeSId, "delivery.example"));
            // Shard and common cookies must come after the removal above or they would be wiped
            // too.
            setShardCookie("delivery.example");
            setCommonCookies();
            // Flushes the written cookies before the callback runs, so the callback sees them
            // stored.
            CookieSyncManager.getInstance().sync();
            CookieCallback activityStack = this.callback;
            // The callback is optional; with null, the cookies are set without notice.
            if (activityStack != null) {
                activityStack.onCookieReady();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        Object[] objArr = {this};
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        String s = "1";
        if (InstrumentAPI.support($surgeonFlag2, s)) {
            $surgeonFlag2.surgeon$dispatch(s, objArr);
            return;
        }
        super.onPreExecute();
        // onPreExecute runs on the main thread before doInBackground, so cookieManager is set
        // before onPostExecute and the helper methods use it.
        CookieSyncManager.createInstance(this.context);
        this.cookieManager = CookieManager.getInstance();
        this.cookieManager.setAcceptCookie(true);
    }

    /**
     * Only affects cookies built after this call, so it must be called before execute for
     * onPostExecute to use it.
     */
    public void setResolveDomain(boolean resolveDomain2) {
        Object[] objArr = {this, resolveDomain2};
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        String s = "4";
        if (InstrumentAPI.support($surgeonFlag2, s)) {
            $surgeonFlag2.surgeon$dispatch(s, objArr);
            return;
        }
        this.resolveDomain = resolveDomain2;
    }
}
