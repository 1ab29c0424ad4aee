package me.ele.hb.hybird.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.v_2;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.interceptor.InterceptorChain;
import app.resources.ViewIds;
import app.util.DimenUtils;
import me.ele.hb.hybird.helper.HybridInitializer;
import me.ele.hb.hybird.ui.HBWebActivity;
import me.ele.lpdfoundation.ui.image.MutiImagePreviewActivity;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.wp.apfanswers.VelveTro;
import server.home.Releases;

/**
 * A page in the app's web screen (lpd://hb_web) calls the native bridges by the names
 * HybridInitializer registers them under (window.WindVane.call(name, method, params)), and gets
 * each bridge's answer back: its storage, its routes, the title bar, the device, the server's
 * data for its mtop calls.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgesTest {

    /** The answer the native side sends the page's script for one call: onSuccess/onFailure(token, data). */
    private static final Pattern ANSWER = Pattern.compile("w\\.(onSuccess|onFailure)\\(\"(\\d+)\",(\".*\")\\);\\}\\}\\)\\(\\)$");

    private static final AtomicInteger TOKENS = new AtomicInteger();

    private LoginFlow flow;
    private HBWebActivity screen;
    private ShadowWebView page;

    @Before
    public void openPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server stand-in and the router's interceptor keeping the route asked for.
        flow = new LoginFlow();
        // What the cold start does: the router and the bridges.
        ARouter.init(app);
        HybridInitializer.registerJsBridges();
        Intent open = new Intent(app, HBWebActivity.class).setData(Uri.parse("https://h5.delivery.example/help.html"));
        screen = Robolectric.buildActivity(HBWebActivity.class, open).setup().get();
        Object view = screen.getWebController().getWebView();
        page = shadowOf((WebView) ((com.uc.webview.export.WebView) view).getCoreView());
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private JSONObject call(String name, String method, String params) throws Exception {
        return call(page, name, method, params);
    }

    /**
     * What window.WindVane.call(name, method, params) in the page of the given web view sends to
     * the native side; returns the answer's data, with "ok" true on success (a plain message
     * answer stands under "message").
     */
    public static JSONObject call(ShadowWebView page, String name, String method, String params) throws Exception {
        return answerTo(page, send(page, name, method, params));
    }

    /** Sends the page's call; returns its token. */
    public static String send(ShadowWebView page, String name, String method, String params) throws Exception {
        Object bridge = page.getJavascriptInterface("__windvane__");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        String t = String.valueOf(TOKENS.incrementAndGet());
        call.invoke(bridge, name, method, params, t);
        return t;
    }

    /** The answer to the call with this token (some bridges answer after a server call: it waits). */
    public static JSONObject answerTo(ShadowWebView page, String t) throws Exception {
        Matcher answer = null;
        for (int i = 0; i < 300 && answer == null; i++) {
            ShadowLooper.idleMainLooper();
            String script = page.getLastEvaluatedJavascript();
            Matcher m = ANSWER.matcher(script == null ? "" : script);
            if (m.find() && m.group(2).equals(t)) {
                answer = m;
            } else {
                Thread.sleep(10);
            }
        }
        assertTrue("call " + t + " got no answer", answer != null);
        String text = (String) new JSONTokener(answer.group(3)).nextValue();
        JSONObject data = text.startsWith("{") ? new JSONObject(text) : new JSONObject().put("message", text);
        data.put("ok", "onSuccess".equals(answer.group(1)));
        return data;
    }

    @Test
    public void storageKeepsAPagesValuesApartByBusiness() throws Exception {
        assertTrue(call("HBHybridAPI", "setStorage", "{\"bizCode\":\"order\",\"key\":\"draft\",\"value\":\"42\"}").getBoolean("ok"));
        assertEquals("42", call("HBHybridAPI", "getStorage", "{\"bizCode\":\"order\",\"key\":\"draft\"}").getString("value"));
        // Another business does not see it.
        assertEquals("", call("HBHybridAPI", "getStorage", "{\"bizCode\":\"wallet\",\"key\":\"draft\"}").getString("value"));
        assertTrue(call("HBHybridAPI", "removeStorage", "{\"bizCode\":\"order\",\"key\":\"draft\"}").getBoolean("ok"));
        assertEquals("", call("HBHybridAPI", "getStorage", "{\"bizCode\":\"order\",\"key\":\"draft\"}").getString("value"));

        // Wrong arguments are refused with their reason.
        JSONObject noBiz = call("HBHybridAPI", "setStorage", "{\"key\":\"draft\",\"value\":\"1\"}");
        assertFalse(noBiz.getBoolean("ok"));
        assertEquals("INVALID_BIZCODE", noBiz.getString("errorCode"));
        assertEquals("INVALID_VALUE_TYPE", call("HBHybridAPI", "setStorage",
                "{\"bizCode\":\"order\",\"key\":\"draft\",\"value\":7}").getString("errorCode"));
        assertEquals("PARAMETER_ERROR", call("HBHybridAPI", "getStorage", "{\"bizCode\":\"order\"}").getString("errorCode"));
    }

    @Test
    public void pageOpensNativePagesByRoute() throws Exception {
        assertTrue(call("LPDHybridPageContextBridge", "routeNativePage",
                "{\"url\":\"lpd://order_detail\",\"param\":{\"orderId\":\"9001\"}}").getBoolean("ok"));
        LoginFlow.await(() -> flow.routed != null);
        assertEquals("order_detail", flow.routed.getUri().getHost());
        assertEquals("9001", flow.routed.getString("orderId"));

        flow.routed = null;
        assertTrue(call("HBHybridAPI", "open",
                "{\"type\":\"native\",\"page\":\"lpd://user_center\",\"params\":{\"tab\":\"coupon\"}}").getBoolean("ok"));
        LoginFlow.await(() -> flow.routed != null);
        assertEquals("user_center", flow.routed.getUri().getHost());
        assertEquals("coupon", flow.routed.getString("tab"));

        // A web page opens in a new web screen; going home takes the home route.
        assertTrue(call("Base", "openWindow", "{\"url\":\"https://h5.delivery.example/fees.html\"}").getBoolean("ok"));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(HBWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.delivery.example/fees.html", web.getData().getQueryParameter("absoluteURL"));
        flow.routed = null;
        assertTrue(call("HBHybridAPI", "backToHomepage", "{}").getBoolean("ok"));
        LoginFlow.await(() -> flow.routed != null);
        assertEquals("home", flow.routed.getUri().getHost());

        // A call without its page is refused.
        assertEquals("参数url为空", call("LPDHybridPageContextBridge", "openNativePage", "{}").getString("message"));
        assertFalse(call("HBHybridAPI", "open", "{\"page\":\"lpd://user_center\"}").getBoolean("ok"));
    }

    @Test
    public void pageGoingToANativePageIsTrackedUnderTheHybridModule() throws Exception {
        // What the cold start's statistics task does, and the forward bridge a config may enable.
        VelveTro.init(RuntimeEnvironment.getApplication());
        List<HashMap<String, Object>> tracked = new CopyOnWriteArrayList<>();
        InterceptorChain.addInterceptor(chain -> {
            tracked.add(chain.getParams());
            return chain.proceed(chain.type(), chain.getParams());
        });
        v_2.g("HBForwardBridge", HBForwardBridge.class);

        assertTrue(call("HBForwardBridge", "goToNativePage", "{\"data\":{\"page_name\":\"examination\"}}").getBoolean("ok"));
        Predicate<HashMap<String, Object>> jump = e -> String.valueOf(e.get("extra")).contains("pageId=examination");
        LoginFlow.await(() -> tracked.stream().anyMatch(jump));
        HashMap<String, Object> event = tracked.stream().filter(jump).findFirst().get();
        assertEquals("goToNativePage", event.get("id"));
        assertEquals("Hybrid", event.get("module"));
    }

    @Test
    public void pageDrivesItsTitleBarAndCloses() throws Exception {
        assertTrue(call("WebAppInterface", "setCustomPageTitle", "{\"title\":\"运费说明\"}").getBoolean("ok"));
        assertEquals("运费说明", screen.getTitleView().getText().toString());
        assertTrue(call("LPDHybridUIBridge", "setTitle", "{\"title\":\"帮助\"}").getBoolean("ok"));
        assertEquals("帮助", screen.getTitleView().getText().toString());

        assertTrue(call("WebAppInterface", "setNaviBarHidden", "{\"hidden\":1}").getBoolean("ok"));
        assertEquals(View.GONE, screen.getToolbarView().getVisibility());
        assertTrue(call("WebAppInterface", "setNaviBarHidden", "{\"hidden\":\"0\"}").getBoolean("ok"));
        assertEquals(View.VISIBLE, screen.getToolbarView().getVisibility());
        assertFalse(call("WebAppInterface", "setNaviBarHidden", "hidden").getBoolean("ok"));

        // An immersive page (view mode 1) draws from the top; mode 2 keeps the status bar's room.
        View content = screen.findViewById(ViewIds.fd_webview_root_container_fl);
        assertTrue(((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin > 0);
        assertTrue(call("HB", "setNavigator", "{\"viewmode\":1}").getBoolean("ok"));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin);
        assertTrue(call("HB", "setNavigator", "{\"viewmode\":2}").getBoolean("ok"));
        assertEquals(DimenUtils.getStatusBarHeight(screen), ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin);

        // Images open full screen, in the page's order.
        assertTrue(call("WVUIImagepreview", "showImagepreview",
                "{\"images\":[\"https://img.delivery.example/a.png\",\"https://img.delivery.example/b.png\"]}").getBoolean("ok"));
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(MutiImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("[\"https://img.delivery.example/a.png\",\"https://img.delivery.example/b.png\"]",
                preview.getStringExtra(MutiImagePreviewActivity.EXTRA_IMAGE_PATHS));
        assertFalse(call("WVUIImagepreview", "showImagepreview", "{\"images\":[]}").getBoolean("ok"));

        // Closing with no page to go back to closes the screen.
        assertTrue(call("WebAppInterface", "pop", "{\"data\":\"done\"}").getBoolean("ok"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scrollingAPageWhoseGradualColorIsShortHexKeepsTheScreen() throws Exception {
        // "#FFF" is a colour the page may write; Android reads only the long forms.
        assertTrue(call("LPDHybridUIBridge", "setToolbarGradual",
                "{\"start\":0,\"height\":50,\"endBackground\":\"#FFF\"}").getBoolean("ok"));
        ((View) screen.getWebController().getWebView()).scrollTo(0, 400);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void permissionBridgeReportsLocationPermission() throws Exception {
        assertEquals(0, call("HBHybridAPI", "checkAppPermission", "{\"type\":\"location\"}").getInt("permission"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(1, call("HBHybridAPI", "checkAppPermission", "{\"type\":\"location\"}").getInt("permission"));
    }

    @Test
    public void pageAskingForTheLocationPermissionIsToldItIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(1, call("HBHybridAPI", "applyAppPermission", "{\"type\":\"location\"}").getInt("permission"));
    }

    @Test
    public void pageGetsTheLocationOnlyOnceTheUserAllowsIt() throws Exception {
        boolean[] answer = new boolean[2];
        // What the web engine does when the page asks for the location.
        ((com.uc.webview.export.WebView) screen.getWebController().getWebView()).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("https://h5.delivery.example/", (origin, allow, retain) -> {
                    answer[0] = true;
                    answer[1] = allow;
                });
        assertFalse(answer[0]);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(answer[0]);
        assertTrue(answer[1]);
    }

    @Test
    public void appBridgeAnswersTheTimeAndDialsThePhone() throws Exception {
        JSONObject time = call("LPDHybridAppBridge", "getCurrentTime", "{}");
        assertTrue(time.getBoolean("ok"));
        assertTrue(Math.abs(time.getLong("millSecondStamp") - System.currentTimeMillis()) < 60_000);

        assertTrue(call("LPDHybridAppBridge", "callPhone", "{\"tel\":\"13900001111\"}").getBoolean("ok"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());
        assertFalse(call("LPDHybridAppBridge", "callPhone", "{}").getBoolean("ok"));
    }

    @Test
    public void logAndEnvBridgesAnswerThePage() throws Exception {
        assertFalse(call("HBHybridAPI", "dogger", "not json").getBoolean("ok"));
        assertTrue(call("HBHybridAPI", "dogger", "{\"tag\":\"help\",\"message\":\"opened\"}").getBoolean("ok"));
        assertNotNull(call("HBHybridAPI", "getAppEnv", "{}").getString("env"));
    }

    @Test
    public void pageUploadsAPhotoButNoFileOfTheAppsOwnData() throws Exception {
        AtomicInteger uploads = new AtomicInteger();
        flow.server.route("h5/upload", c -> uploads.incrementAndGet());
        Application app = RuntimeEnvironment.getApplication();
        // A photo the camera bridge left in the cache goes up.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        String upload = "{\"host\":\"" + flow.server.url() + "\",\"urlPath\":\"/h5/upload\",\"method\":\"POST\","
                + "\"upload\":{\"type\":\"file\",\"filePath\":\"%s\"}}";
        assertTrue(call("ELMWVPizzaBridge", "sendPizza", String.format(upload, photo.getPath())).getBoolean("ok"));
        assertEquals(1, uploads.get());

        // A file of the app's own data does not.
        File data = new File(app.getFilesDir(), "account.json");
        Files.write(data.toPath(), new byte[]{4, 5, 6});
        assertFalse(call("ELMWVPizzaBridge", "sendPizza", String.format(upload, data.getPath())).getBoolean("ok"));
        assertEquals(1, uploads.get());
    }

    @Test
    public void pageMtopCallGetsTheServersData() throws Exception {
        flow.server.state(Releases.class).publish(new Releases.Release("9.9.0", "https://dl.delivery.example/app.apk", "新版本", false));
        JSONObject answer = call("MtopWVPlugin", "send",
                "{\"api\":\"mtop.alibaba.emas.publish.update.get\",\"v\":\"1.0\",\"data\":{\"appVersion\":\"1.0\"}}");
        assertTrue(answer.getBoolean("ok"));
        assertEquals("9.9.0", answer.getJSONObject("data").getJSONObject("main").getString("version"));
        // An api the server does not have fails with the server's code.
        JSONObject unknown = call("MtopWVPlugin", "send", "{\"api\":\"mtop.example.none\",\"v\":\"1.0\",\"data\":{}}");
        assertFalse(unknown.getBoolean("ok"));
        assertTrue(unknown.getJSONArray("ret").getString(0).startsWith("FAIL_SYS_API_NOT_FOUNDED"));
    }
}
