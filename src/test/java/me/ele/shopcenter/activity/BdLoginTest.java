package me.ele.shopcenter.activity;

import static org.junit.Assert.assertEquals;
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

import java.util.function.BooleanSupplier;

import app.config4.AppContext2;
import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import server.AppServer;
import server.bd.Shops;

/** The BD login: account and password open a session, and the shop's info is fetched and kept. */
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

        final PTLoginActivity login = Robolectric.buildActivity(PTLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.pt_login_input_account_edittext)).setText("13800000002");
        ((EditText) login.findViewById(R.id.pt_login_input_pswd_edittext)).setText("secret123");
        ((CheckBox) login.findViewById(R.id.cb_protocal)).setChecked(true);
        login.findViewById(R.id.pt_login_button_login_textview).performClick();

        waitFor(() -> AccountManager.getInstance().getUserInfo() != null);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("13800000002", AccountManager.getInstance().getUserInfo().getPhone());
        assertEquals(shops.byPhone("13800000002").shopId, AccountManager.getInstance().getShopId());
        assertTrue(login.isFinishing());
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
