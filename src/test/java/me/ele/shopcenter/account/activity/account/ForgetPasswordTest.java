package me.ele.shopcenter.account.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import me.ele.shopcenter.base.utils.PasswordEncryptUtil;
import server.account.Accounts;

/**
 * Resetting a forgotten password: from the password screen's link, the account gets a code, the
 * code screen checks it, and the new password screen sends the new password with the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgetPasswordTest {

    private static final String PHONE = "13800138000";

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
    public void codeCheckedThenNewPasswordSet() throws Exception {
        PTPasswordLoginActivity login = Robolectric.buildActivity(PTPasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(ViewIds.tv_account)).setText(PHONE);
        login.findViewById(ViewIds.forget_password).performClick();
        Intent next = LoginFlow.nextScreen(login);
        assertEquals(PTForgetPasswordActivity.class.getName(), next.getComponent().getClassName());

        PTForgetPasswordActivity forget = Robolectric.buildActivity(PTForgetPasswordActivity.class, next).setup().get();
        forget.findViewById(ViewIds.tv_confirm).performClick();
        next = LoginFlow.nextScreen(forget);
        assertEquals(1, next.getIntExtra("fromSource", 0));

        Accounts accounts = flow.server.state(Accounts.class);
        String code = accounts.sentCode(PHONE);
        PTLoginCodeVerifyActivity codeScreen = Robolectric.buildActivity(PTLoginCodeVerifyActivity.class, next).setup().get();
        LoginFlow.typeCode(codeScreen, ViewIds.ll_edit_container, code);
        next = LoginFlow.nextScreen(codeScreen);
        assertEquals(PTNewPasswordActivity.class.getName(), next.getComponent().getClassName());

        PTNewPasswordActivity newPassword = Robolectric.buildActivity(PTNewPasswordActivity.class, next).setup().get();
        ((EditText) newPassword.findViewById(ViewIds.tv_password)).setText("new-secret");
        ((EditText) newPassword.findViewById(ViewIds.tv_password_again)).setText("new-secret");
        newPassword.findViewById(ViewIds.tv_confirm).performClick();

        LoginFlow.await(newPassword::isFinishing);
        assertEquals(PasswordEncryptUtil.encryptPassword("new-secret"), accounts.find(PHONE).password);
        assertTrue(accounts.sentCode(PHONE) == null);
    }
}
