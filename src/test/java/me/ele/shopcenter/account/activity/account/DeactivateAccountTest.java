package me.ele.shopcenter.account.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ViewIds;
import server.account.Accounts;

/**
 * Deactivating the account (lpd://logout): with the agreement accepted the server's check passes,
 * the SMS code is checked, and the deactivated account's success screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeactivateAccountTest {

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

    @Test
    public void checkedCodeDeactivatesTheAccount() throws Exception {
        Accounts accounts = flow.server.state(Accounts.class);
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        ((CheckBox) logout.findViewById(ViewIds.cb_protocal)).setChecked(true);
        logout.findViewById(ViewIds.btn_sms).performClick();
        LoginFlow.await(() -> accounts.sentCode(PHONE) != null);
        LoginFlow.typeSheetCode(accounts.sentCode(PHONE));

        Intent next = LoginFlow.nextScreen(logout);
        assertEquals(LogoutSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertNull(accounts.find(PHONE));
    }
}
