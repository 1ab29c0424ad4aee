package me.ele.shopcenter.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.resources.ViewIds;
import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import me.ele.shopcenter.account.activity.ConcealActivity;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

/**
 * Rules, privacy and legal pages: the settings screen's lists and the privacy centre
 * (lpd://privacyCenter) open their pages in the web container or the browser; a list on the app's
 * server (the server setting) loads there.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {

    private LoginFlow flow;
    private Application app;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login("13912345678");
        Router2.setInterceptor(RouteInterceptor.NO_OP);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /** Clicks the view; the screen it starts. */
    private Intent open(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSettingsListsOpenTheirPages() {
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();

        Intent personal = open(settings, ViewIds.tv_personal_info_collection_list);
        assertEquals(PTWVBaseWebActivity.class.getName(), personal.getComponent().getClassName());
        assertTrue(personal.getStringExtra(PTWVBaseWebActivity.URL_KEY).contains("static/fnsj/personalDataInventory/"));

        Intent thirdParty = open(settings, ViewIds.tv_third_party_collection_list);
        assertTrue(thirdParty.getStringExtra(PTWVBaseWebActivity.URL_KEY).contains("privacy_description_of_sharing"));

        Intent icp = open(settings, ViewIds.tv_icp);
        assertEquals(Intent.ACTION_VIEW, icp.getAction());
        assertEquals("beian.miit.gov.cn", icp.getData().getHost());
    }

    @Test
    public void aListOfTheAppsServerLoadsInTheWebScreen() throws Exception {
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        Intent list = open(settings, ViewIds.tv_personal_info_collection_list);
        String url = list.getStringExtra(PTWVBaseWebActivity.URL_KEY);
        assertTrue(url.startsWith(flow.server.url()));
        PTWVBaseWebActivity page = Robolectric.buildActivity(PTWVBaseWebActivity.class, list).setup().get();
        ShadowWebView view = shadowOf((WebView) ((com.uc.webview.export.WebView) page.getWebViewInterface()).getCoreView());
        // Loaded once its cookies are set; a page refused as unsafe closes instead.
        LoginFlow.await(() -> url.equals(view.getLastLoadedUrl()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void thePrivacyCentreOpensThePrivacyPolicy() throws Exception {
        RouteRequest.newBuilder(app, "lpd://privacyCenter").open();
        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ConcealActivity.class.getName(), started[0].getComponent().getClassName());
        ConcealActivity centre = Robolectric.buildActivity(ConcealActivity.class, started[0]).setup().get();

        Intent policy = open(centre, ViewIds.conceal_protocal_layout);
        assertEquals(PTWVBaseWebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("示例速递隐私权政策", policy.getStringExtra("title"));
    }
}
