package me.ele.shopcenter.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.LoginFlow;

/**
 * An account with no merchant follows the prompt to verify from its personal information: the
 * new-merchant steps open (the preparation page, then the first form), not the merchant's
 * verification (lpd://merchantCa), which has no merchant to show.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantVerifyStartTest {

    private LoginFlow flow;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        // A phone the server does not know yet: its account has no merchant.
        flow.login("13912345678");
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void anAccountWithNoMerchantStartsTheNewMerchantSteps() throws Exception {
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        info.findViewById(ViewIds.account_screen_verify_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.welcome_verify_merchant_now).performClick();
        Intent welcome = LoginFlow.nextScreen(info);
        assertEquals(WelcomeVerifyMerchantActivity.class.getName(), welcome.getComponent().getClassName());

        WelcomeVerifyMerchantActivity ready = Robolectric.buildActivity(WelcomeVerifyMerchantActivity.class, welcome).setup().get();
        ready.findViewById(ViewIds.welcome_verify_merchant_ready).performClick();
        assertEquals(MerchantVerifyFirstActivity.class.getName(), LoginFlow.nextScreen(ready).getComponent().getClassName());
        assertNull(flow.routed);
    }
}
