package me.ele.shopcenter.account.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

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
 * Changing the bound phone: the old phone's code is checked, the account type is chosen, and the
 * new phone's code moves the account to the new phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeAccountTest {

    private static final String OLD_PHONE = "13800138000";
    private static final String NEW_PHONE = "13700137000";

    private LoginFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        flow.login(OLD_PHONE);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void bothCodesMoveTheAccountToTheNewPhone() throws Exception {
        Accounts accounts = flow.server.state(Accounts.class);
        ChangeAccountActivity change = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        change.findViewById(ViewIds.btn_sms).performClick();
        LoginFlow.await(() -> accounts.sentCode(OLD_PHONE) != null);
        LoginFlow.typeSheetCode(accounts.sentCode(OLD_PHONE));
        Intent next = LoginFlow.nextScreen(change);
        assertEquals(BindAccountTypeSelectActivity.class.getName(), next.getComponent().getClassName());

        BindAccountTypeSelectActivity type = Robolectric.buildActivity(BindAccountTypeSelectActivity.class, next).setup().get();
        type.findViewById(ViewIds.account_type_select_phone).performClick();
        next = LoginFlow.nextScreen(type);

        ChangePhoneActivity phone = Robolectric.buildActivity(ChangePhoneActivity.class, next).setup().get();
        ((EditText) phone.findViewById(ViewIds.et_phone)).setText(NEW_PHONE);
        phone.findViewById(ViewIds.btn_send_sms).performClick();
        LoginFlow.await(() -> accounts.sentCode(NEW_PHONE) != null);
        ((EditText) phone.findViewById(ViewIds.et_code)).setText(accounts.sentCode(NEW_PHONE));
        phone.findViewById(ViewIds.tv_change_phone).performClick();

        LoginFlow.await(() -> accounts.find(NEW_PHONE) != null);
        assertNull(accounts.find(OLD_PHONE));
        assertNotNull(accounts.find(NEW_PHONE).merchant);
    }
}
