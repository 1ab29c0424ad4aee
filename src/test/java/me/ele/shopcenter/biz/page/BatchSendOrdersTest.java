package me.ele.shopcenter.biz.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.resources.ViewIds;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelFragment;
import me.ele.omniknight.ScopeProvider;
import me.ele.pay.model.PayEntry;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.base.pay.PTPayActivity;
import app.delegate.RouterMapDelegate;
import route.listener.RouteOverlayListener;
import server.account.Accounts;
import server.pay.Cashier;

/** Sending orders in bulk: the batch page opens from its scene link, and the batch's bill is paid at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class BatchSendOrdersTest {

    private LoginFlow flow;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login("13800138000");
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void theBatchPageOpensAndPaysTheBatchAtTheCashier() throws Exception {
        // As the cold start does: the router maps the Mist scenes of the order pages to their screens.
        RouterMapDelegate.getInstance().init();
        Application app = RuntimeEnvironment.getApplication();
        RouteRequest.newBuilder(app, "lpd://oblevel?scene_name=hb-batch-send-orders-pt&mist_page=true").open();
        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(BatchSendOrdersOblevelActivity.class.getName(), started[0].getComponent().getClassName());
        BatchSendOrdersOblevelActivity page = Robolectric.buildActivity(BatchSendOrdersOblevelActivity.class, started[0]).setup().get();

        // The batch made on the page has one bill; "continue paying" (the page's batchOrderContinuePay)
        // hands its pay parameters to the app's overlay service, which opens the cashier.
        Accounts.Account account = flow.server.state(Accounts.class).find("13800138000");
        Cashier.Bill bill = flow.server.state(Cashier.class).openBill(String.valueOf(account.merchant.merchantId), "batch-1", "批量发单", 2400);
        Map<String, Object> args = new HashMap<>();
        args.put("merchantId", String.valueOf(account.accountId));
        args.put("orderId", bill.busiOrderNo);
        args.put("partnerId", bill.partnerId);
        args.put("userId", String.valueOf(account.merchant.merchantId));
        args.put("shardingKey", "1");
        RouteOverlayListener overlay = ScopeProvider.getAppScope().provideClass(RouteOverlayListener.class);
        PageHost host = ((ObleVelFragment) page.getSupportFragmentManager().findFragmentById(ViewIds.container_layout))
                .getContainer().getObleVelContext();
        assertNotNull(host);
        overlay.onOverlayShownWithArgs(host, args);

        Intent cashier = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PTPayActivity.class.getName(), cashier.getComponent().getClassName());
        PayEntry entry = cashier.getParcelableExtra("pay_entry");
        assertEquals("batch-1", entry.getMerchantOrderId());
    }
}
