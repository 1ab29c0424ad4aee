package me.ele.shopcenter.account.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.PersonalInformationActivity;
import me.ele.shopcenter.base.utils.PasswordEncryptUtil;
import server.ApiError;
import server.account.Accounts;
import session.UserSession;

/**
 * The rules the login and password jobs rest on: the agreement before logging in, a wrong code,
 * a frozen account, the new password typed twice, and a session the server has ended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRulesTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;
    private Accounts accounts;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        accounts = flow.server.state(Accounts.class);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void phoneLoginWaitsForTheAgreement() throws Exception {
        PTLoginTypeSelectActivity typeScreen = Robolectric.buildActivity(PTLoginTypeSelectActivity.class).setup().get();
        CheckBox agreed = typeScreen.findViewById(ViewIds.login_type_protocal_check);
        typeScreen.findViewById(ViewIds.login_type_phone).performClick();
        // Declined: nothing opens and the box stays unticked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.base_dialog_two_button_horizontal_left_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(typeScreen).getNextStartedActivity());
        assertFalse(agreed.isChecked());

        typeScreen.findViewById(ViewIds.login_type_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_horizontal_right_view).performClick();
        assertTrue(agreed.isChecked());
        assertEquals(PTPhoneLoginActivity.class.getName(),
                LoginFlow.nextScreen(typeScreen).getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefusedAndTheBoxesEmptied() throws Exception {
        accounts.sendCode(PHONE);
        String wrong = accounts.sentCode(PHONE).equals("000000") ? "111111" : "000000";
        PTLoginCodeVerifyActivity codeScreen = Robolectric.buildActivity(PTLoginCodeVerifyActivity.class,
                new Intent().putExtra("account", PHONE).putExtra("fromSource", 0)).setup().get();
        LoginFlow.typeCode(codeScreen, ViewIds.ll_edit_container, wrong);

        LoginFlow.await(() -> "验证码错误".equals(toast()));
        ViewGroup boxes = codeScreen.findViewById(ViewIds.ll_edit_container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < boxes.getChildCount(); i++) {
            assertEquals("", ((EditText) boxes.getChildAt(i)).getText().toString());
        }
        assertNull(flow.routed);
        assertFalse(codeScreen.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void frozenAccountIsToldInADialog() throws Exception {
        flow.server.route("anubis/merchant/app/login", call -> {
            throw new ApiError(1001013, "密码错误次数过多，请30分钟后再试");
        });
        PTPasswordLoginActivity screen = Robolectric.buildActivity(PTPasswordLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(ViewIds.tv_account)).setText(PHONE);
        ((EditText) screen.findViewById(ViewIds.tv_password)).setText("secret-1");
        screen.findViewById(ViewIds.tv_phone_login).performClick();

        LoginFlow.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("帐号临时冻结", ((TextView) dialog.findViewById(ViewIds.base_dialog_one_content_title)).getText().toString());
        assertEquals("密码错误次数过多，请30分钟后再试",
                ((TextView) dialog.findViewById(ViewIds.base_dialog_one_content)).getText().toString());
        assertNull(toast());
        assertNull(flow.routed);
    }

    @Test
    public void newPasswordMustMatchAndARefusedResetStays() throws Exception {
        accounts.find(PHONE).password = PasswordEncryptUtil.encryptPassword("old-secret");
        accounts.sendCode(PHONE);
        PTNewPasswordActivity screen = Robolectric.buildActivity(PTNewPasswordActivity.class,
                new Intent().putExtra("phone", PHONE).putExtra("auth_key", "stale-code")).setup().get();
        EditText again = screen.findViewById(ViewIds.tv_password_again);
        ((EditText) screen.findViewById(ViewIds.tv_password)).setText("new-secret");
        again.setText("new-secreT");
        screen.findViewById(ViewIds.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次输入的密码不一致", toast());

        // Typed the same, but the code it was opened with is no longer the one sent.
        again.setText("new-secret");
        screen.findViewById(ViewIds.tv_confirm).performClick();
        LoginFlow.await(() -> "验证码错误".equals(toast()));
        assertFalse(screen.isFinishing());
        assertEquals(PasswordEncryptUtil.encryptPassword("old-secret"), accounts.find(PHONE).password);
    }

    @Test
    public void sessionEndedOnTheServerLogsOutToTheLoginScreen() throws Exception {
        flow.login(PHONE);
        String token = UserSession.getInstance().getToken();
        assertFalse(TextUtils.isEmpty(token));
        accounts.endSession(token);

        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        LoginFlow.await(() -> !UserSession.getInstance().isLoggedIn());
        Intent login = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            login = next;
        }
        assertEquals(PTLoginTypeSelectActivity.class.getName(), login.getComponent().getClassName());
    }
}
