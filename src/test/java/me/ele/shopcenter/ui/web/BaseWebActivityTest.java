package me.ele.shopcenter.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.ele.shopcenter.R;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.js.Router;

/**
 * The web screen of the app's rule and help pages (window.LPDInfo, window.LPDRouter): a link to
 * another page of the app's web host opens in it; a link to another host opens outside it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    @Test
    public void aLinkToAnotherHostOpensOutsideTheScreen() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class)
                .putExtra(BaseWebActivity.EXTRA_ROUTER, new Router("/delivery-fee-rule/#/index", "收费标准"));
        BaseWebActivity screen = Robolectric.buildActivity(BaseWebActivity.class, open).setup().get();
        WebView view = screen.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(view).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(view, AppConfig.getWebHost() + "/compensate-rule/#/index"));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://news.example.net/a.html"));
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://news.example.net/a.html", outside.getDataString());
    }
}
