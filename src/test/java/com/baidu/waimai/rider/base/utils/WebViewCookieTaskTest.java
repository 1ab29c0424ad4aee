package com.baidu.waimai.rider.base.utils;

import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.listener.OnCookieSetListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BD version's web page opens with the rider's session in its cookies. */
@RunWith(RobolectricTestRunner.class)
public class WebViewCookieTaskTest {

    @Test
    public void thePageGetsTheSessionCookiesBeforeItLoads() {
        CacheManager.getInstance().setLoginUserToken("token-7");
        CacheManager.getInstance().setLoginUserRefreshToken("refresh-7");
        final String url = "http://rider.example/h5/balance.html";
        final String[] cookieAtLoad = new String[1];
        WebViewCookieTask task = new WebViewCookieTask(RuntimeEnvironment.getApplication(), url,
                new OnCookieSetListener() {
                    @Override
                    public void onCookieSet() {
                        cookieAtLoad[0] = CookieManager.getInstance().getCookie(url);
                    }
                });

        task.onPreExecute();
        task.onPostExecute(null);

        assertTrue(String.valueOf(cookieAtLoad[0]), cookieAtLoad[0] != null
                && cookieAtLoad[0].contains("user_token=token-7")
                && cookieAtLoad[0].contains("user_refresh_token=refresh-7"));
    }
}
