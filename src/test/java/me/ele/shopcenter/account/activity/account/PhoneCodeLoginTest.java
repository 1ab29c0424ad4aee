package me.ele.shopcenter.account.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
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
import session.UserSession;

/**
 * Logging in with the phone and the SMS code: from the login type screen (agreement accepted) the
 * phone screen asks the server for a code and opens the code screen; typing the code logs in, loads the account and asks for lpd://home_page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneCodeLoginTest {

    private static final String PHONE = "13912345678";

    private LoginFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void codeFromTheServerLogsInAndOpensHome() throws Exception {
        PTLoginTypeSelectActivity typeScreen = Robolectric.buildActivity(PTLoginTypeSelectActivity.class).setup().get();
        ((CheckBox) typeScreen.findViewById(ViewIds.login_type_protocal_check)).setChecked(true);
        typeScreen.findViewById(ViewIds.login_type_phone).performClick();
        Intent next = LoginFlow.nextScreen(typeScreen);
        assertEquals(PTPhoneLoginActivity.class.getName(), next.getComponent().getClassName());

        PTPhoneLoginActivity phoneScreen = Robolectric.buildActivity(PTPhoneLoginActivity.class, next).setup().get();
        ((EditText) phoneScreen.findViewById(ViewIds.ac_activity_phone_login_account)).setText(PHONE);
        phoneScreen.findViewById(ViewIds.tv_phone_login).performClick();

        next = LoginFlow.nextScreen(phoneScreen);
        assertEquals(PTLoginCodeVerifyActivity.class.getName(), next.getComponent().getClassName());
        String code = flow.server.state(Accounts.class).sentCode(PHONE);
        assertNotNull(code);

        PTLoginCodeVerifyActivity codeScreen = Robolectric.buildActivity(PTLoginCodeVerifyActivity.class, next).setup().get();
        LoginFlow.typeCode(codeScreen, ViewIds.ll_edit_container, code);

        LoginFlow.await(() -> flow.routed != null);
        assertEquals("lpd://home_page", flow.routed.getOrigin());
        assertTrue(flow.routed.getBoolean("from_login", false));
        assertTrue(codeScreen.isFinishing());
        // The session cookie of the login is kept as the merchant token.
        assertFalse(TextUtils.isEmpty(UserSession.getInstance().getToken()));
    }
}
