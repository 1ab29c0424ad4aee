package me.ele.shopcenter.account.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.LoginFlow;

/**
 * Personal information: the account, its sending store, level and verification as the server has
 * them; the verification row asks for the merchant verification page (lpd://merchantCa).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalInformationTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        flow.login(PHONE);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private static String text(PersonalInformationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndOpensMerchantVerification() throws Exception {
        PersonalInformationActivity screen = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        LoginFlow.await(() -> text(screen, ViewIds.account_screen_user_level).length() > 0
                && text(screen, ViewIds.account_screen_name).length() > 0);
        assertEquals(PHONE, text(screen, ViewIds.account_screen_name));
        assertEquals("示例门店", text(screen, ViewIds.account_screen_sendshop));
        assertEquals("普通商户", text(screen, ViewIds.account_screen_user_level));
        assertEquals("商户已认证", text(screen, ViewIds.account_screen_verify));

        screen.findViewById(ViewIds.account_screen_verify_container).performClick();
        LoginFlow.await(() -> flow.routed != null);
        assertEquals("lpd://merchantCa", flow.routed.getOrigin());
    }
}
