package me.ele.shopcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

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
import server.order.Orders;

/** The BD bill of today: the orders paid, what was spent and what came back from cancelled orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BdBillingRecordTest {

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
    public void todaysBillCountsPaidOrdersAndRefunds() throws Exception {
        Shops shops = server.state(Shops.class);
        String token = shops.signIn("13800000004");
        AccountManager.getInstance().setToken(token);
        long account = Long.parseLong(shops.byToken(token).userId);
        Orders orders = server.state(Orders.class);
        Orders.Order delivered = orders.create(account);
        delivered.statusType = "delivery";
        delivered.priceCent = 1500;
        Orders.Order cancelled = orders.create(account);
        cancelled.statusType = "cancel";
        cancelled.priceCent = 500;
        orders.create(account).priceCent = 900;

        final BillingRecordActivity bill = Robolectric.buildActivity(BillingRecordActivity.class).setup().get();
        waitFor(() -> "2".equals(bill.mOrderCount.getText().toString()));

        assertEquals("￥15.00", bill.mTotalPay.getText().toString());
        assertEquals("￥20.00", content(bill.mPayHeaderView));
        assertEquals("￥5.00", content(bill.mRefundHeaderView));
        assertEquals("￥20.00", content(bill.mLvTotalPay.getChildAt(0)));
    }

    private static String content(android.view.View view) {
        return ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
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
