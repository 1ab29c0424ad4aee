package me.ele.shopcenter.biz.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.resources.ViewIds;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelFragment;
import me.ele.omniknight.ScopeProvider;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import route.listener.RouteOverlayListener;
import server.order.Orders;

/**
 * Self-delivery of a platform order from a Mist order page (its valviNix call): confirmed, the
 * courier and a delivery time from the server's list entered, the server makes the order out for delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformOrderSelfDeliveryTest {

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
    public void aPlatformOrderGoesOutWithTheShopsCourierAtAPickedTime() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FNOrderOblevelActivity.class)
                .putExtra("scene_name", "hb-fnorder-pt").putExtra("mist_page", true);
        FNOrderOblevelActivity page = Robolectric.buildActivity(FNOrderOblevelActivity.class, open).setup().get();
        PageHost host = ((ObleVelFragment) page.getSupportFragmentManager().findFragmentById(ViewIds.container_layout))
                .getContainer().getObleVelContext();
        assertNotNull(host);

        // What the page's valviNix call hands over for an Eleme order (PTItemController.valviNix).
        Map<String, Object> order = new HashMap<>();
        order.put("out_order_id", "E1001");
        order.put("out_channel", "1");
        order.put("ship_latitude", "31.23");
        order.put("ship_longitude", "121.47");
        order.put("customer_latitude", "31.24");
        order.put("customer_longitude", "121.48");
        ScopeProvider.getAppScope().provideClass(RouteOverlayListener.class).onDrawStart(host, order);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_horizontal_right_view).performClick();
        Dialog courier = ShadowDialog.getLatestDialog();
        ((TextView) courier.findViewById(ViewIds.et_delivery_name)).setText("店员小李");
        ((TextView) courier.findViewById(ViewIds.et_delivery_phone)).setText("13600004444");

        // The delivery time: the second time of today in the server's list.
        TextView time = courier.findViewById(ViewIds.tv_delivery_time);
        Dialog[] times = new Dialog[1];
        LoginFlow.await(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(ViewIds.layout_two_listview_second) != null) {
                    times[0] = shown;
                }
            }
            if (times[0] == null) {
                time.performClick();
            }
            return times[0] != null;
        });
        ListView hours = times[0].findViewById(ViewIds.layout_two_listview_second);
        hours.performItemClick(null, 1, 1);
        times[0].findViewById(ViewIds.tv_confirm).performClick();
        assertTrue(time.getText().toString().startsWith("今天 "));

        courier.findViewById(ViewIds.tv_confirm).performClick();
        Orders orders = flow.server.state(Orders.class);
        LoginFlow.await(() -> orders.ofOutOrder("1", "E1001") != null);
        Orders.Order made = orders.ofOutOrder("1", "E1001");
        assertEquals("店员小李", made.deliveryName);
        assertEquals("13600004444", made.deliveryMobile);
        assertEquals("delivery", made.statusType);
        assertTrue(Long.parseLong(made.requireReceiveTime) > System.currentTimeMillis() / 1000);
        LoginFlow.await(() -> !courier.isShowing());
    }
}
