package me.ele.shopcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config4.AppContext2;
import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import server.AppServer;
import server.bd.Shops;
import server.order.Orders;

/** The BD order status screen lists the order's steps, newest first, the rider's with a link to call the rider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BdOrderStatusTest {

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
    public void statusScreenListsTheOrderStepsNewestFirst() throws Exception {
        Shops shops = server.state(Shops.class);
        String token = shops.signIn("13800000003");
        AccountManager.getInstance().setToken(token);
        Orders.Order order = server.state(Orders.class).create(Long.parseLong(shops.byToken(token).userId));
        order.shipperName = "王骑士";
        order.shipperTel = "13900000009";
        order.feed.add(step("待支付", "订单已创建，待支付"));
        order.feed.add(step("待接单", "支付成功，等待骑手接单"));
        order.feed.add(step("配送中", "骑手已取货"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class)
                .putExtra("order_id", String.valueOf(order.orderNo));
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class, intent).setup().visible().get();
        final RecyclerView list = (RecyclerView) screen.mPullRefreshView.getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View newest = list.getChildAt(0);
        assertEquals("配送中", ((TextView) newest.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("王骑士", ((TextView) newest.findViewById(R.id.tv_rider)).getText().toString());
        assertEquals("联系骑士", ((TextView) newest.findViewById(R.id.tv_tel_num)).getText().toString());
        assertEquals("订单已创建，待支付", ((TextView) list.getChildAt(2).findViewById(R.id.tv_rider)).getText().toString());
        assertEquals(View.GONE, screen.mEmptyPager.getVisibility());
    }

    @Test
    public void pullToRefreshEndsWhenTheStatusRequestFails() throws Exception {
        Shops shops = server.state(Shops.class);
        AccountManager.getInstance().setToken(shops.signIn("13800000003"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class)
                .putExtra("order_id", "404");
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class, intent).setup().visible().get();
        waitFor(() -> screen.mEmptyPager.getVisibility() == View.VISIBLE);
        screen.mPullRefreshView.setRefreshing();
        waitFor(() -> !screen.mPullRefreshView.isRefreshing());
    }

    private static Map<String, Object> step(String statusName, String text) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("status_name", statusName);
        node.put("desc", text);
        node.put("time", System.currentTimeMillis());
        return node;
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
