package app.merchant.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config4.AppContext2;
import app.http.HttpCallBack;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import server.AppServer;
import server.account.AccountModule;
import server.account.Accounts;

/** The login rules of the server, reached through the app's MerchantApi and HttpWrapper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchantApiLoginTest {

    private static final String PHONE = "13912345678";

    private AppServer server;

    /** What one call answered: errno 0 and the result, or the errno it was refused with. */
    static class Answer<T> extends HttpCallBack<T> {
        boolean done;
        int errno = -1;
        T data;

        @Override
        public void onSuccess(T result) {
            errno = 0;
            data = result;
        }

        @Override
        public void handleError(int ret, String message) {
            super.handleError(ret, message);
            errno = ret;
        }

        @Override
        public void finishRequest() {
            done = true;
        }

        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse("no answer", !done);
            return this;
        }
    }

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

    private Answer<PTLoginResultModel> loginWithCode(String code) throws InterruptedException {
        Answer<Object> sent = new Answer<>();
        MerchantApi.sendCode(PHONE, 1, sent);
        assertEquals(0, sent.await().errno);
        Answer<PTLoginResultModel> login = new Answer<PTLoginResultModel>() { };
        MerchantApi.loginWithCode(PHONE, code == null ? server.state(Accounts.class).sentCode(PHONE) : code, login);
        return login.await();
    }

    @Test
    public void onlyTheCodeThatWasSentLogsIn() throws Exception {
        assertEquals(AccountModule.WRONG_CODE, loginWithCode("000000x").errno);

        Answer<PTLoginResultModel> login = loginWithCode(null);
        assertEquals(0, login.errno);
        assertNotNull(login.data.getToken());
    }

    @Test
    public void thePasswordSetIsTheOneChecked() throws Exception {
        assertEquals(0, loginWithCode(null).errno);
        Answer<Object> set = new Answer<>();
        MerchantApi.setPassword("secret-1", set);
        assertEquals(0, set.await().errno);

        Answer<PTLoginResultModel> wrong = new Answer<PTLoginResultModel>() { };
        MerchantApi.login(PHONE, "secret-2", 1, wrong);
        assertEquals(AccountModule.WRONG_PASSWORD, wrong.await().errno);

        Answer<PTLoginResultModel> right = new Answer<PTLoginResultModel>() { };
        MerchantApi.login(PHONE, "secret-1", 1, right);
        assertEquals(0, right.await().errno);
    }
}
