package app.order.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import app.merchant.api.MerchantApi;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;
import me.ele.shopcenter.sendorderservice.model.PTCreateOrderModel;
import server.AppServer;
import server.account.Accounts;
import server.order.OrderModule;

/**
 * Sending an order and following it, through the app's order APIs and HttpWrapper against the
 * server stand-in: an order created and paid waits for a rider, is found by the receiver's phone,
 * and shows under its status tab only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderFlowTest {

    private static final String PHONE = "13912345678";

    private AppServer server;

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
    public void startAndLogIn() throws Exception {
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        server = AppServer.startLocal();
        Answer<Object> sent = new Answer<>();
        MerchantApi.sendCode(PHONE, 1, sent);
        assertEquals(0, sent.await().errno);
        Answer<PTLoginResultModel> login = new Answer<PTLoginResultModel>() { };
        MerchantApi.loginWithCode(PHONE, server.state(Accounts.class).sentCode(PHONE), login);
        assertEquals(0, login.await().errno);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private long createOrder(String customerTel) throws InterruptedException {
        Answer<PTCreateOrderModel> created = new Answer<PTCreateOrderModel>() { };
        app.orderapi.OrderApi.createOrder("1", "1", "示例小店", PHONE, "人民大道 1 号", "", "121.47", "31.23",
                "张三", customerTel, "", 0, "南京东路 100 号", "2 楼", "121.48", "31.24", "1", "", "1",
                "3", "", "", "", "", "", "", "", "", "", "", "", "1", 0, "", "", "", "", 0, 0, 0, "", "",
                false, "", "", "", "", "", created);
        assertEquals(0, created.await().errno);
        assertNotNull(created.data.order_no);
        return Long.parseLong(created.data.order_no);
    }

    private PTOrderListModel list(String type) throws InterruptedException {
        Answer<PTOrderListModel> list = new Answer<PTOrderListModel>() { };
        OrderApi.getOrderListByPage(type, "1", "20", "", list);
        return list.await().data;
    }

    @Test
    public void aPaidOrderWaitsForARiderAndIsFoundByThePhone() throws Exception {
        long orderNo = createOrder("13700001111");
        assertEquals(0, list("wait").getList().size());

        Answer<Object> paid = new Answer<>();
        app.orderapi.OrderApi.notifyPaySuccess(String.valueOf(orderNo), paid);
        assertEquals(0, paid.await().errno);

        assertEquals(1, list("wait").getList().size());
        assertEquals(orderNo, list("wait").getList().get(0).order_no);
        assertEquals(0, list("cancel").getList().size());

        Answer<PTOrderListModel> found = new Answer<PTOrderListModel>() { };
        OrderApi.searchOrders("0000111", found);
        assertEquals(1, found.await().data.getList().size());
        Answer<PTOrderListModel> none = new Answer<PTOrderListModel>() { };
        OrderApi.searchOrders("13900009999", none);
        assertTrue(none.await().data.getList().isEmpty());
    }

    @Test
    public void anotherMerchantsOrderIsRefused() throws Exception {
        Answer<Object> paid = new Answer<>();
        app.orderapi.OrderApi.notifyPaySuccess("42", paid);
        assertEquals(OrderModule.NO_SUCH_ORDER, paid.await().errno);
    }
}
