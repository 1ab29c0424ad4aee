package me.ele.hb.hybird.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import me.ele.hb.hybird.helper.HybridInitializer;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

/**
 * A page in the web screen (/web/common) calls a native bridge by the name HybridInitializer
 * registers it under: HBHybridAPI.nativeBack closes the screen with the page's data, and the page
 * gets its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeCallTest {

    @Test
    public void pageClosesItsScreenThroughTheRegisteredBridge() throws Exception {
        // What the cold start does: the router (ARouter injects the screen's extras) and the bridges.
        ARouter.init(RuntimeEnvironment.getApplication());
        HybridInitializer.registerJsBridges();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PTWVBaseWebActivity.class)
                .putExtra("url", "https://h5.delivery.example/orders.html");
        PTWVBaseWebActivity screen = Robolectric.buildActivity(PTWVBaseWebActivity.class, open).setup().get();
        // The page loads once its cookies are set (a background task).
        WebView page = (WebView) ((com.uc.webview.export.WebView) screen.getWebViewInterface()).getCoreView();
        ShadowWebView shadow = shadowOf(page);
        for (int i = 0; i < 100 && shadow.getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("https://h5.delivery.example/orders.html", shadow.getLastLoadedUrl());

        // What window.WindVane.call(...) in the page sends to the native side.
        Object bridge = shadow.getJavascriptInterface("__windvane__");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "HBHybridAPI", "nativeBack", "{\"done\":true}", "7");
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        assertEquals(16001, shadowOf(screen).getResultCode());
        assertEquals("{\"done\":true}", shadowOf(screen).getResultIntent().getStringExtra("LpdCommonPlugin"));
        assertTrue(shadow.getLastEvaluatedJavascript(), shadow.getLastEvaluatedJavascript().contains("onSuccess(\"7\""));
    }
}
