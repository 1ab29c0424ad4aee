package me.ele.shopcenter.settings.activity;

import static org.junit.Assert.assertFalse;

import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import server.account.Accounts;
import server.pay.Cashier;
import server.pay.PayModule;

/** Alipay password-free payment on the pay settings: the switch shows the server's sign, and off ends it. */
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
}
