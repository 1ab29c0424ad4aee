package me.ele.shopcenter.web.zenlarex.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import me.ele.hb.hybird.plugin.WebPageBridgesTest;
import me.ele.pay.model.PayEntry;
import me.ele.shopcenter.base.pay.PTPayActivity;
import me.ele.shopcenter.account.activity.GarroLorListActivity;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;
import me.ele.shopcenter.web.zenlarex.PTWVBaozhuWebActivity;
import me.ele.util.SharedPreferencesUtils;
import session.UserSession;
import storage.UserPreferences;

/**
 * A page in the shop's web screen (/web/common) calls the app's own bridges, which the cold start
 * registers (PTJSBridge, HBBridge, JHSBroadcastApiPlugin): the merchant's account, data shared
 * between pages, and the notification switches the push handlers follow; the partner's page calls
 * the bridge its screen registers (PTBaozhuBridge).
 */
@RunWith(RobolectricTestRunner.class)
public class AppPageBridgesTest {

    private LoginFlow flow;
    private PTWVBaseWebActivity screen;
    private ShadowWebView page;

    @Before
    public void openPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        flow = new LoginFlow();
        flow.login("13912345678");
        ARouter.init(app);
        Intent open = new Intent(app, PTWVBaseWebActivity.class).putExtra("url", "https://h5.delivery.example/orders.html");
        screen = Robolectric.buildActivity(PTWVBaseWebActivity.class, open).setup().get();
        page = shadowOf((WebView) ((com.uc.webview.export.WebView) screen.getWebViewInterface()).getCoreView());
        // The page loads once its cookies are set (a background task).
        for (int i = 0; i < 100 && page.getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private JSONObject call(String name, String method, String params) throws Exception {
        return WebPageBridgesTest.call(page, name, method, params);
    }

    @Test
    public void pageGetsTheLoggedInMerchant() throws Exception {
        JSONObject user = call("PTJSBridge", "getUserInfo", "{}");
        assertTrue(user.getBoolean("ok"));
        assertEquals(UserSession.getInstance().getUserId(), user.getJSONObject("result").getString("userid"));
        assertFalse(user.getJSONObject("result").getString("userid").isEmpty());

        JSONObject account = call("PTJSBridge", "requestUserInfo", "{}");
        assertEquals(UserPreferences.getInstance().getMerchantToken(), account.getString("loginToken"));
        assertFalse(account.getString("loginToken").isEmpty());
        assertEquals(UserPreferences.getInstance().getMerchantRefreshToken(),
                call("PTJSBridge", "getMerchantRefreshToken", "{}").getString("result"));
    }

    @Test
    public void pagesShareGlobalData() throws Exception {
        assertTrue(call("HBBridge", "addGlobalData", "{\"sendDraft\":{\"orderId\":\"9001\"}}").getBoolean("ok"));
        assertEquals("9001", new JSONObject(call("HBBridge", "getGlobalData", "sendDraft").getString("data")).getString("orderId"));
        assertTrue(call("HBBridge", "deleteGlobalData", "sendDraft").getBoolean("ok"));
        assertEquals("", call("HBBridge", "getGlobalData", "sendDraft").getString("data"));

        JSONObject wrongMode = call("HBBridge", "setStatusBarMode", "{\"status\":\"blue\"}");
        assertFalse(wrongMode.getBoolean("ok"));
        assertEquals("params should dark or light", wrongMode.getString("errorMsg"));
    }

    @Test
    public void notificationSwitchesReachThePushHandlers() throws Exception {
        assertTrue(new JSONObject(call("JHSBroadcastApiPlugin", "getNotifyConfig", "{}").getString("data"))
                .getBoolean("system_notification_enable"));
        // Also reachable under PTJSBridge, as the plugin registers it.
        assertTrue(call("PTJSBridge", "setNotifyConfig", "{\"system_notification_enable\":false}").getBoolean("ok"));
        assertFalse(new JSONObject(call("JHSBroadcastApiPlugin", "getNotifyConfig", "{}").getString("data"))
                .getBoolean("system_notification_enable"));
        // What the push handlers read before they show a notification.
        assertFalse(SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true));

        // A switch must be true or false.
        assertFalse(call("JHSBroadcastApiPlugin", "setNotifyConfig", "{\"notification_voice_enable\":\"off\"}").getBoolean("ok"));
    }

    @Test
    public void pageOpensTheStoreListByItsRoute() throws Exception {
        // ARouter finds the screen from the route index that @Route builds, through the interceptors.
        assertTrue(call("PTJSBridge", "router", "{\"routerUrl\":\"fnpt://paotui/account/manager/list\"}").getBoolean("ok"));
        LoginFlow.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(GarroLorListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void partnerPageCallsThroughItsOwnBridge() throws Exception {
        // The partner's screen registers its bridge when it opens.
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, PTWVBaozhuWebActivity.class).putExtra("url", "https://h5.delivery.example/partner.html");
        PTWVBaseWebActivity screen = Robolectric.buildActivity(PTWVBaozhuWebActivity.class, open).setup().get();
        page = shadowOf((WebView) ((com.uc.webview.export.WebView) screen.getWebViewInterface()).getCoreView());

        assertTrue(call("PTBaozhuBridge", "ptCall", "{\"params\":{\"tel\":\"13900002222\"}}").getBoolean("ok"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900002222", dial.getDataString());
        assertFalse(call("PTBaozhuBridge", "ptCall", "not json").getBoolean("ok"));
    }

    @Test
    public void pageHasAnOrderPaidAtTheCashier() throws Exception {
        String payCall = WebPageBridgesTest.send(page, "JHSJSBridge", "createOrderToPay",
                "{\"merchantId\":\"31\",\"orderId\":\"9001\",\"partnerId\":\"p1\",\"shardingKey\":\"s1\",\"userId\":\"1004\"}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult cashier = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PTPayActivity.class.getName(), cashier.intent.getComponent().getClassName());
        PayEntry entry = cashier.intent.getParcelableExtra("pay_entry");
        assertEquals("9001", entry.getMerchantOrderId());
        assertEquals("31", entry.getMerchantId());

        // The cashier ends unpaid: the page hears that the payment failed.
        shadowOf(screen).receiveResult(cashier.intent, 1271, null);
        assertFalse(WebPageBridgesTest.answerTo(page, payCall).getBoolean("ok"));
    }
}
