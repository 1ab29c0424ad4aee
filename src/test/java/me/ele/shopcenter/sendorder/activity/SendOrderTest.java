package me.ele.shopcenter.sendorder.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.base.pay.PTPayActivity;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import server.account.Accounts;
import server.order.Orders;

/** Sending a delivery order from the send-order screen (AddOrderNewActivity, with sender and receiver): the quote loads, the receiver is corrected on its screen, and submitting creates the order on the server. */
@RunWith(RobolectricTestRunner.class)
public class SendOrderTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login(PHONE);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void submittingTheOrderCreatesItOnTheServer() throws Exception {
        ShopListInMapModel sender = new ShopListInMapModel().setName("示例门店").setPhone(PHONE)
                .setAddress("人民大道 1 号").setCity_id("1").setCity_name("上海")
                .setShop_longitude("121.47").setShop_latitude("31.23");
        ShopListInMapModel receiver = new ShopListInMapModel().setName("张三").setPhone("13700001111")
                .setAddress("南京东路 100 号").setDetail_address("2 楼").setCity_id("1").setCity_name("上海")
                .setShop_longitude("121.48").setShop_latitude("31.24");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrderNewActivity.class)
                .putExtra("sendModel", sender).putExtra("receiveModel", receiver);
        AddOrderNewActivity screen = Robolectric.buildActivity(AddOrderNewActivity.class, intent).setup().get();
        // The balance, the pick-up times and then the quote load; the price shows when it is in.
        TextView price = screen.findViewById(ViewIds.tv_addorder_price);
        LoginFlow.await(() -> price.getText().toString().equals("¥12.0"));

        // The receiver's details are corrected on the receiver screen the form opens.
        screen.findViewById(ViewIds.add_order_receiver_layout).findViewById(ViewIds.ll_address_click_view).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddOrderReceiveInfoActivity.class.getName(), edit.getComponent().getClassName());
        AddOrderReceiveInfoActivity receiverScreen = Robolectric.buildActivity(AddOrderReceiveInfoActivity.class, edit).setup().get();
        ((TextView) receiverScreen.findViewById(ViewIds.qde_name)).setText("张三丰");
        receiverScreen.findViewById(ViewIds.bt_save).performClick();
        LoginFlow.await(receiverScreen::isFinishing);

        screen.findViewById(ViewIds.bt_addorder_submit).performClick();
        Orders orders = flow.server.state(Orders.class);
        long accountId = flow.server.state(Accounts.class).find(PHONE).accountId;
        LoginFlow.await(() -> !orders.of(accountId).isEmpty());
        assertEquals("张三丰", orders.of(accountId).get(0).customerName);
        // Then the cashier opens to pay it.
        // (The receiver screen was started from the form too.)
        LoginFlow.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            return next != null && PTPayActivity.class.getName().equals(next.intent.getComponent().getClassName());
        });
    }
}
