package me.ele.shopcenter.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import server.account.Accounts;
import server.pay.Cashier;
import server.pay.PayModule;

/** Alipay password-free payment on the pay settings: the switch shows the server's sign; on opens Alipay's sign page, off ends the sign. */
@RunWith(RobolectricTestRunner.class)
public class PaySetTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login(PHONE);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void aSignedMerchantTurnsPasswordFreePayOff() throws Exception {
        Cashier cashier = flow.server.state(Cashier.class);
        String key = PayModule.merchantKey(flow.server.state(Accounts.class).find(PHONE).merchant.merchantId);
        // The merchant agreed to the sign in the Alipay app earlier.
        cashier.confirmAlipaySign(key);

        PaySetActivity screen = Robolectric.buildActivity(PaySetActivity.class).setup().get();
        Switch zfb = screen.findViewById(ViewIds.switch_zfb_open);
        LoginFlow.await(zfb::isChecked);

        zfb.setPressed(true);
        zfb.setChecked(false);
        LoginFlow.await(() -> !cashier.isAlipaySigned(key));
        assertFalse(zfb.isChecked());
    }

    @Test
    public void signingOnWithoutAgreeingInAlipayLeavesTheSwitchOff() throws Exception {
        Cashier cashier = flow.server.state(Cashier.class);
        String key = PayModule.merchantKey(flow.server.state(Accounts.class).find(PHONE).merchant.merchantId);
        ActivityController<PaySetActivity> controller = Robolectric.buildActivity(PaySetActivity.class).setup();
        PaySetActivity screen = controller.get();
        Switch zfb = screen.findViewById(ViewIds.switch_zfb_open);
        // The sign state is in when the loading view goes.
        LoginFlow.await(() -> screen.findViewById(ViewIds.fl_loading_view).getVisibility() == View.GONE);
        assertFalse(zfb.isChecked());

        zfb.setPressed(true);
        zfb.setChecked(true);
        zfb.setPressed(false);
        // The server's sign page opens in the Alipay app.
        Intent[] alipay = new Intent[1];
        LoginFlow.await(() -> (alipay[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, alipay[0].getAction());
        assertEquals("alipays://platformapi/startapp?appId=20000067&sign_key=" + key, alipay[0].getDataString());

        // The Alipay stand-in signs nothing: back on the screen, the switch shows the server's "not signed".
        controller.pause().stop().restart().start().resume();
        LoginFlow.await(() -> !zfb.isChecked());
        assertFalse(cashier.isAlipaySigned(key));
    }
}
