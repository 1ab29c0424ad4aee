package me.ele.shopcenter.web.zenlarex.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.http.RequestTracker;
import app.resources.ViewIds;
import app.sendorder.OcrCameraFragment;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.hb.hybird.plugin.WebPageBridgesTest;
import me.ele.mt.push.impl.MessageManager;
import me.ele.mt.push.message.BaseMessage;
import me.ele.pay.model.PayEntry;
import me.ele.shopcenter.base.pay.PTPayActivity;
import me.ele.shopcenter.account.activity.GarroLorListActivity;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.biz.HomeActivity;
import me.ele.shopcenter.biz.ImageSelectActivity;
import me.ele.shopcenter.sendorder.activity.SendOrderOcrActivity;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;
import me.ele.shopcenter.web.zenlarex.PTWVBaozhuWebActivity;
import me.ele.util.SharedPreferencesUtils;
import session.UserSession;
import storage.DebugFlags;
import storage.UserPreferences;

/**
 * A page in the shop's web screen (/web/common) calls the app's own bridges, which the cold start
 * registers (PTJSBridge, HBBridge, WVWebAppInterface, JHSBroadcastApiPlugin, JHSJSBridge,
 * PTSendOrderJSBridge, the camera/OCR plugins, JHSIMApiPlugin): the merchant's account, data shared
 * between pages, the screen's title, the notification switches the push handlers follow, photos,
 * the unread-chat mark; the partner's page, opened by its push, calls the bridge its screen
 * registers (PTBaozhuBridge).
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
    public void pageRequestUploadsAPhotoButNoFileOfTheAppsOwnData() throws Exception {
        List<String> uploaded = new CopyOnWriteArrayList<>();
        flow.server.route("h5/upload", c -> uploaded.add(String.valueOf(c.param("file"))));
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        File data = new File(app.getFilesDir(), "account.json");
        Files.write(data.toPath(), new byte[]{4, 5, 6});
        String upload = "{\"urlPath\":\"" + flow.server.url() + "/h5/upload\",\"method\":\"POST\","
                + "\"query\":{\"upload\":{\"filePath\":\"%s\"}}}";
        WebPageBridgesTest.send(page, "HBBridge", "sendPizza", String.format(upload, photo.getPath()));
        LoginFlow.await(() -> uploaded.size() == 1);
        // The app's own data is not sent with the request.
        WebPageBridgesTest.send(page, "HBBridge", "sendPizza", String.format(upload, data.getPath()));
        LoginFlow.await(() -> uploaded.size() == 2);
        assertEquals("[photo.jpg, null]", uploaded.toString());
        // The bridge's calls stay tracked after their answer (its callback is a plain OkHttp one).
        RequestTracker.getRequestMap().clear();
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
    public void aPlainMtopCallOfThePageIsAnswered() throws Exception {
        flow.server.mtop("mtop.lpd.shop.notice.count", call -> new HashMap<String, Object>());
        // An ordinary request: no streamMode key.
        JSONObject answer = call("JHSCommonApiPlugin", "sendMtop",
                "{\"api\":\"mtop.lpd.shop.notice.count\",\"v\":\"1.0\",\"method\":\"POST\",\"param\":\"{}\"}");
        assertTrue(answer.getBoolean("ok"));
        assertTrue(answer.getBoolean("finish"));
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
    public void pageGetsTheLocationOnlyOnceTheUserAllowsIt() throws Exception {
        boolean[] answer = new boolean[2];
        // What the web engine does when the page asks for the location.
        ((com.uc.webview.export.WebView) screen.getWebViewInterface()).getWebChromeClient()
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
    public void pageSetsTheScreensTitle() throws Exception {
        assertTrue(call("WebAppInterface", "setCustomPageTitle", "{\"title\":\"账单明细\"}").getBoolean("ok"));
        TextView title = screen.getTitleView().findViewById(ViewIds.mid);
        assertEquals("账单明细", title.getText().toString());
    }

    @Test
    public void partnerPushOpensThePageThatCallsThroughItsOwnBridge() throws Exception {
        // A partner push (msg_type 1000) is notified; the notification opens the partner's screen,
        // which registers its bridge when it opens.
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().handleMessage(new BaseMessage("bz1", "{\"msg_type\":1000,\"alert\":\"合作方消息\","
                + "\"message\":\"{\\\"url\\\":\\\"https://h5.delivery.example/partner.html\\\"}\"}", "order", false));
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(PTWVBaozhuWebActivity.class.getName(), open.getComponent().getClassName());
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

    @Test
    public void sendOrderPageReadsTheDataTheMistPageLeft() throws Exception {
        // The Mist page stores the order it hands over (setStorageSync), the web page takes it once.
        com.alibaba.fastjson.JSONObject store = new com.alibaba.fastjson.JSONObject();
        store.put("bizCode", "hb_pt");
        store.put("key", "hb_one_key_send_order_data");
        store.put("value", "{\"orderId\":\"9001\",\"receiverPhone\":\"13900003333\"}");
        assertTrue((Boolean) ObleVelInitializer.getApiCenter().getAction("setStorageSync").execute(null, store, new HashMap<>(), null));

        JSONObject order = call("PTSendOrderJSBridge", "getOrderData", "{}");
        assertTrue(order.getBoolean("ok"));
        assertEquals("13900003333", order.getJSONObject("data").getString("receiverPhone"));
        assertFalse(call("PTSendOrderJSBridge", "getOrderData", "{}").getBoolean("ok"));
    }

    @Test
    public void pageTakesAPhotoWithTheCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String photoCall = WebPageBridgesTest.send(page, "JHSCameraApiPlugin", "turnOnCamera", "{}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertTrue(camera.intent.getBooleanExtra("key_to_camera_directly", false));

        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("image_path", "/sdcard/DCIM/label.jpg"));
        JSONObject photo = WebPageBridgesTest.answerTo(page, photoCall);
        assertTrue(photo.getBoolean("ok"));
        assertEquals("/sdcard/DCIM/label.jpg", photo.getString("imagePath"));
    }

    @Test
    public void aPhotoTakenWhileThePickerIsRecreatedIsStillReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        // FileProvider keeps the roots it read first in a static map: drop an earlier test's data dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ActivityController<ImageSelectActivity> picker = Robolectric.buildActivity(ImageSelectActivity.class,
                new Intent(app, ImageSelectActivity.class).putExtra("key_to_camera_directly", true)).setup();
        Intent capture = shadowOf(picker.get()).getNextStartedActivityForResult().intent;

        // The picker is recreated while the camera app is in front; the camera is not opened again.
        picker.recreate();
        assertNull(shadowOf(picker.get()).getNextStartedActivityForResult());
        shadowOf(picker.get()).receiveResult(capture, Activity.RESULT_OK, new Intent());
        for (int i = 0; i < 100 && !picker.get().isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        assertNotNull(shadowOf(picker.get()).getResultIntent().getStringExtra("image_path"));
    }

    @Test
    public void pageGetsTheReceiptPhotoFromTheOcrScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String ocrCall = WebPageBridgesTest.send(page, "CameraOcrApiPlugin", "getOCRPhoto", "{}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult ocr = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SendOrderOcrActivity.class.getName(), ocr.intent.getComponent().getClassName());
        assertTrue(ocr.intent.getBooleanExtra("onlyCamera", false));

        shadowOf(screen).receiveResult(ocr.intent, OcrCameraFragment.resultCodeImagePath,
                new Intent().putExtra("imagePath", "/sdcard/DCIM/receipt.jpg"));
        JSONObject photo = WebPageBridgesTest.answerTo(page, ocrCall);
        assertTrue(photo.getBoolean("ok"));
        assertEquals("/sdcard/DCIM/receipt.jpg", photo.getString("imagePath"));
    }

    @Test
    public void pageMarksTheMessageTabWithUnreadChats() throws Exception {
        // A returning merchant's home screen, with the page beside it.
        DebugFlags.setPrivacyNeeded(false);
        UserPreferences.getInstance().markGuideShown();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View badge = home.findViewById(ViewIds.tab_message).findViewById(ViewIds.home_tab_badge);

        assertTrue(call("JHSIMApiPlugin", "refreshHomeTabCornerMarker", "{\"unreadCount\":3}").getBoolean("ok"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(call("PTJSBridge", "refreshHomeTabCornerMarker", "{\"unreadCount\":0}").getBoolean("ok"));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void pageOpensTheSystemNotificationSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's settings app has the screen.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.Settings$AppNotificationSettingsActivity";
        Intent open = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(open, settings);

        WebPageBridgesTest.send(page, "PTJSBridge", "jumpSystemNotifiSettingPage", "{}");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(app.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
