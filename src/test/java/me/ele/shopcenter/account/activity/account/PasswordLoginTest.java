package me.ele.shopcenter.account.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.resources.ViewIds;
import me.ele.shopcenter.base.utils.PasswordEncryptUtil;
import server.account.Accounts;

/** Logging in with a password: a wrong one is refused on the screen, the right one opens home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordLoginTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        // The demo account with a password set (stored as the app sends it).
        flow.server.state(Accounts.class).find(PHONE).password = PasswordEncryptUtil.encryptPassword("secret-1");
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void onlyTheRightPasswordOpensHome() throws Exception {
        PTPasswordLoginActivity screen = Robolectric.buildActivity(PTPasswordLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(ViewIds.tv_account)).setText(PHONE);
        EditText password = screen.findViewById(ViewIds.tv_password);

        password.setText("secret-2");
        screen.findViewById(ViewIds.tv_phone_login).performClick();
        LoginFlow.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(flow.routed);

        password.setText("secret-1");
        screen.findViewById(ViewIds.tv_phone_login).performClick();
        LoginFlow.await(() -> flow.routed != null);
        assertEquals("lpd://home_page", flow.routed.getOrigin());
        assertTrue(screen.isFinishing());
    }
}
