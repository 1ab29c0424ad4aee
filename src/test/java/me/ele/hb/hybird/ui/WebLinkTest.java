package me.ele.hb.hybird.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dialog.WebRouteActivity;
import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.biz.HomeActivity;
import storage.DebugFlags;
import storage.UserPreferences;

/**
 * A web link (lpd://web) opened after the home screen: the hybrid web screen loads a page whose
 * address is on the allow list that the home screen fetched from the server (the carrier domains).
 */
@RunWith(RobolectricTestRunner.class)
public class WebLinkTest {

    private LoginFlow flow;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login("13912345678");
        DebugFlags.setPrivacyNeeded(false);
        UserPreferences.getInstance().markGuideShown();
        Router2.setInterceptor(RouteInterceptor.NO_OP);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void aLinkOfAnAllowedHostLoadsItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        String url = flow.server.url() + "/static/fnsj/carrierAuth";
        RouteRequest.newBuilder(app, "lpd://web?url=" + Uri.encode(url)).open();
        Intent link = LoginFlow.nextScreen(home.get());
        assertEquals(WebRouteActivity.class.getName(), link.getComponent().getClassName());
        Robolectric.buildActivity(WebRouteActivity.class, link).setup();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HBWebActivity.class.getName(), open.getComponent().getClassName());

        HBWebActivity screen = Robolectric.buildActivity(HBWebActivity.class, open).setup().get();
        Object view = screen.getWebController().getWebView();
        ShadowWebView page = shadowOf((WebView) ((com.uc.webview.export.WebView) view).getCoreView());
        LoginFlow.await(() -> url.equals(page.getLastLoadedUrl()));
        // No "网页可能存在风险" warning.
        assertNull(ShadowDialog.getLatestDialog());
        home.pause().stop().destroy();
    }

    @Test
    public void aLinkOfAnotherHostNamingAnAllowedOneInItsQueryIsWarnedOf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RouteRequest.newBuilder(app, "lpd://web?url=" + Uri.encode("https://news.example.net/share?from=h5.ele.me")).open();
        Robolectric.buildActivity(WebRouteActivity.class, LoginFlow.nextScreen(home.get())).setup();
        HBWebActivity screen = Robolectric.buildActivity(HBWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Object view = screen.getWebController().getWebView();
        // The "网页可能存在风险" warning, and no page.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf((WebView) ((com.uc.webview.export.WebView) view).getCoreView()).getLastLoadedUrl());
        home.pause().stop().destroy();
    }

    @Test
    public void theHomeScreenDoesNotWaitForTheAllowList() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        flow.server.xtop("xtop.anubis.storeCarrierAuthApi.queryCarrierDomainList", call -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            answered.set(true);
            return Collections.singletonMap("data", Collections.singletonList(flow.server.url()));
        });
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The home screen is up while the list is still on its way.
        assertFalse(answered.get());
        release.countDown();
        home.pause().stop().destroy();
    }
}
