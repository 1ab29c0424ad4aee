package me.ele.shopcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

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
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.model.PTMsgCenterModel;
import server.AppServer;
import server.bd.Shops;
import server.order.Orders;

/** The BD message centre: one row per kind of message, with the newest of each, read from the shop's orders and trades. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BdMsgCenterTest {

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
    public void messageCentreShowsTheNewestOrderAndTrade() throws Exception {
        Shops shops = server.state(Shops.class);
        String token = shops.signIn("13800000005");
        AccountManager.getInstance().setToken(token);
        Orders.Order order = server.state(Orders.class).create(Long.parseLong(shops.byToken(token).userId));
        order.statusType = "wait";
        Shops.Trade topUp = new Shops.Trade();
        topUp.title = "充值";
        topUp.time = "2026-12-14 10:00";
        topUp.amount = 10000;
        shops.byToken(token).trades.add(topUp);

        final MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        waitFor(() -> rows(centre) != null && rows(centre).getCount() == 2);
        ListAdapter rows = rows(centre);

        PTMsgCenterModel.MsgCenterModel orders = (PTMsgCenterModel.MsgCenterModel) rows.getItem(0);
        assertEquals("订单消息", orders.getMsg_name());
        assertEquals("订单 " + order.orderNo + " 待接单", orders.getNew_content());
        PTMsgCenterModel.MsgCenterModel money = (PTMsgCenterModel.MsgCenterModel) rows.getItem(1);
        assertEquals("充值 100.00", money.getNew_content());
    }

    /** The list's rows, without the list's header and footer. */
    private static ListAdapter rows(MsgCenterActivity centre) {
        ListAdapter adapter = centre.mMsgListView.getListView().getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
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
