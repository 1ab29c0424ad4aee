package me.ele.shopcenter.account.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ViewIds;
import me.ele.shopcenter.base.utils.PasswordEncryptUtil;
import server.account.Accounts;

/**
 * Changing the password from the account security screen: the SMS code sheet checks a code sent
 * to the account, then the new password is sent with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordTest {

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
    public void checkedCodeLetsThePasswordChange() throws Exception {
        SafeSetActivity safeSet = Robolectric.buildActivity(SafeSetActivity.class).setup().get();
        safeSet.findViewById(ViewIds.tv_modify_pwd).performClick();
        Intent next = LoginFlow.nextScreen(safeSet);
        assertEquals(ModifyPwdActivity.class.getName(), next.getComponent().getClassName());

        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup().get();
        modify.findViewById(ViewIds.change_password_sms).performClick();
        Accounts accounts = flow.server.state(Accounts.class);
        LoginFlow.await(() -> accounts.sentCode(PHONE) != null);

        Dialog sheet = ShadowDialog.getLatestDialog();
        LoginFlow.typeSheetCode(accounts.sentCode(PHONE));
        View newPassword = modify.findViewById(ViewIds.change_password_container);
        LoginFlow.await(() -> newPassword.getVisibility() == View.VISIBLE);

        ((EditText) modify.findViewById(ViewIds.change_password_input)).setText("changed-1");
        ((EditText) modify.findViewById(ViewIds.change_password_input_again)).setText("changed-1");
        modify.findViewById(ViewIds.change_password_input_submit).performClick();

        LoginFlow.await(modify::isFinishing);
        assertEquals(PasswordEncryptUtil.encryptPassword("changed-1"), accounts.find(PHONE).password);
        assertTrue(!sheet.isShowing());
    }
}
