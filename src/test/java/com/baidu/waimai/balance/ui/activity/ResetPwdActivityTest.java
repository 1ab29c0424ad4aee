package com.baidu.waimai.balance.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/** The withdrawal password reset's SMS step. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

    @Test
    public void anSmsCodeRequestThatCannotReachTheServerShowsTheCaptchaDialog() throws Exception {
        AppServer server = AppServer.startLocal();
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        server.stop();

        activity.findViewById(com.baidu.waimai.balance.ui.R.id.btn_send_sms).performClick();
        Dialog captcha = null;
        for (int i = 0; i < 500 && captcha == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing()
                    && latest.findViewById(com.baidu.waimai.rider.base.R.id.et_captcha) != null) {
                captcha = latest;
            }
        }
        assertNotNull("no captcha dialog", captcha);
    }
}
