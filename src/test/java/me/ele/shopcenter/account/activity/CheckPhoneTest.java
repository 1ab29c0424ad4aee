package me.ele.shopcenter.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import server.account.Accounts;

/**
 * The SMS check on a new device: the check screen (/account/account/checkphone) sends a code to
 * the account's phone; the code typed in is checked by the server and the main page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckPhoneTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        flow.login(PHONE);
        flow.routed = null;
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void codeSentToTheAccountPhoneOpensTheMainPage() throws Exception {
        Accounts accounts = flow.server.state(Accounts.class);
        // The login left no code behind: the one there now is the check screen's.
        assertTrue(accounts.sentCode(PHONE) == null);
        PTCheckPhoneActivity screen = Robolectric.buildActivity(PTCheckPhoneActivity.class).setup().get();
        LoginFlow.await(() -> accounts.sentCode(PHONE) != null);
        String code = accounts.sentCode(PHONE);
        assertNotNull(code);

        ViewGroup codeBoxes = screen.findViewById(ViewIds.pt_check_phone_password_layout);
        ((EditText) codeBoxes.getChildAt(0)).setText(code);

        LoginFlow.await(() -> flow.routed != null);
        assertEquals("lpd://home_page", flow.routed.getOrigin());
        assertTrue(screen.isFinishing());
    }
}
