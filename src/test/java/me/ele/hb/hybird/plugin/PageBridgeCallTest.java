package me.ele.hb.hybird.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A page's call goes by plugin name (or alias) to the native bridge, which answers the page; the
 * plugins are registered under the names HybridInitializer.registerJsBridges gives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageBridgeCallTest {

    private String answer;
    private boolean succeeded;

    private void call(WVUCWebView page, String name, String method) {
        WVJsBridge.getInstance().callMethod(page.getEntryManager(), new WVCallBackContext(page, "1", name, method,
                result -> { answer = result; succeeded = true; },
                result -> { answer = result; succeeded = false; }), "{}");
    }

    @Test
    public void nativeBackClosesTheScreenHoldingThePage() {
        WVPluginManager.registerPlugin("WVNative", WVNative.class);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WVUCWebView page = new WVUCWebView(screen);

        call(page, "WVNative", "nativeBack");

        assertTrue(succeeded);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAppThemeIsAnsweredThroughItsAlias() throws Exception {
        WVPluginManager.registerPlugin("HBAppTheme", AppThemeBridge.class);
        WVPluginManager.registerAlias("LPDHybridUIBridge", "getAppTheme", "HBAppTheme", "getAppTheme");
        WVUCWebView page = new WVUCWebView(Robolectric.buildActivity(Activity.class).setup().get());

        call(page, "LPDHybridUIBridge", "getAppTheme");

        assertTrue(answer, succeeded);
        assertEquals("default", new JSONObject(answer).getString("themeName"));
    }
}
