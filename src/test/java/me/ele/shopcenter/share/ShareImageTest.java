package me.ele.shopcenter.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ViewIds;
import me.ele.hb.share._ShareActivity;
import me.ele.shopcenter.share.activity.ShareImageActivity;
import me.ele.shopcenter.web.zenlarex.jsbridge.PTJSBridgeUtil;

/**
 * A web page asks PTJSBridge to share an image: the share screen shows the image and the page's
 * channels, WeChat hands the image to the share SDK's screen, and the page hears the outcome (no
 * WeChat app id is set in this build).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {

    @Test
    public void pageSharesAnImageToWeChat() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WVCallBackContext answer = new WVCallBackContext();
        // What PTJSBridge does with the page's "share" call.
        PTJSBridgeUtil.share(page,
                "{\"platform\":[1,3],\"type\":1,\"data\":{\"imageUrl\":\"https://img.example/poster.png\"}}", answer);

        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), open.getComponent().getClassName());
        ShareImageActivity screen = Robolectric.buildActivity(ShareImageActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.image_share_wx).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.image_share_ali).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds.image_share_wx_friend).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.image_share_content).getVisibility());

        screen.findViewById(ViewIds.image_share_wx).performClick();
        assertTrue(screen.isFinishing());
        Intent sdk = shadowOf(screen).getNextStartedActivity();
        assertEquals(_ShareActivity.class.getName(), sdk.getComponent().getClassName());

        _ShareActivity shareSdk = Robolectric.buildActivity(_ShareActivity.class, sdk).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shareSdk.isFinishing());
        assertTrue(answer.isAnswered());
        assertFalse(answer.isLastSucceeded());
        assertTrue(answer.getLastResult(), answer.getLastResult().contains("缺少AppId"));
    }
}
