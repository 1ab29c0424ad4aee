package me.ele.shopcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.config4.AppContext2;
import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import server.AppServer;
import server.bd.Shops;

/**
 * The BD login: account and password open a session, and the shop's info is fetched and kept;
 * no login before the protocol is agreed, and a refused password shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BdLoginTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        server = AppServer.startLocal();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void passwordLoginKeepsTheSessionAndTheShopInfo() throws Exception {
        Shops shops = server.state(Shops.class);
        shops.signIn("13800000002");
        shops.byPhone("13800000002").password = "secret123";
        AccountManager.getInstance().setLoggedIn(false);

        final PTLoginActivity login = submit("13800000002", "secret123", true);

        waitFor(() -> AccountManager.getInstance().getUserInfo() != null);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("13800000002", AccountManager.getInstance().getUserInfo().getPhone());
        assertEquals(shops.byPhone("13800000002").shopId, AccountManager.getInstance().getShopId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginIsRefusedUntilTheProtocolIsAgreed() throws Exception {
        Shops shops = server.state(Shops.class);
        shops.signIn("13800000012");
        shops.byPhone("13800000012").password = "secret123";
        AccountManager.getInstance().setLoggedIn(false);

        PTLoginActivity login = submit("13800000012", "secret123", false);
        assertEquals(login.getString(R.string.read_protocol_hint), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndOpensNoSession() throws Exception {
        Shops shops = server.state(Shops.class);
        shops.signIn("13800000013");
        shops.byPhone("13800000013").password = "secret123";
        AccountManager.getInstance().setLoggedIn(false);

        PTLoginActivity login = submit("13800000013", "wrong1234", true);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    /** The connection breaks while the login answer is read: the call reports a failure and ends. */
    @Test
    public void aLoginAnswerCutShortEndsWithAFailure() throws Throwable {
        LoginFlow.answerCutShort(server, "{\"errno\":0,\"data\":{", () -> {
            int[] errno = new int[1];
            boolean[] finished = new boolean[1];
            ApiClient.getInstance().loginWithPassword("13800000014", "secret123", "3",
                    new ResponseCallback<PTLoginResultModel>() {
                        @Override
                        public void onFailure(int no, String msg) {
                            errno[0] = no;
                        }

                        @Override
                        public void onFinish() {
                            finished[0] = true;
                        }
                    });
            waitFor(() -> finished[0]);
            assertEquals(-1, errno[0]);
        });
    }

    /** Opens the login screen, types the account and password, sets the protocol box and presses login. */
    private static PTLoginActivity submit(String account, String password, boolean agreed) {
        PTLoginActivity login = Robolectric.buildActivity(PTLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.pt_login_input_account_edittext)).setText(account);
        ((EditText) login.findViewById(R.id.pt_login_input_pswd_edittext)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocal)).setChecked(agreed);
        login.findViewById(R.id.pt_login_button_login_textview).performClick();
        return login;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
