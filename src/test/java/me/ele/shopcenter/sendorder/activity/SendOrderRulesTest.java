package me.ele.shopcenter.sendorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import server.account.Accounts;
import server.order.Orders;

/** The checks a delivery order passes before it is sent, and the server's refusals as the sender sees them. */
@RunWith(RobolectricTestRunner.class)
public class SendOrderRulesTest {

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

    // The manual form (SendOrderActivity): its submit checks the receiver, then has the server check the phone.

    @Test
    public void aReceiverPhoneNotElevenLongIsRefusedOnTheForm() throws Exception {
        SendOrderActivity form = fillForm("王五", "1370000");
        form.findViewById(ViewIds.homepage_add_order_textview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查收货人手机号输入是否正确", ShadowToast.getTextOfLatestToast());
        assertNull(flow.routed);
    }

    @Test
    public void aReceiverPhoneTheServerRefusesShowsItsMessageAndTheOrderIsNotConfirmed() throws Exception {
        SendOrderActivity form = fillForm("王五", "23700001111");
        form.findViewById(ViewIds.homepage_add_order_textview).performClick();
        LoginFlow.await(() -> "收货人电话格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(flow.routed);
    }

    @Test
    public void aMerchantAtTheDaysOrderLimitIsShownTheServersMessageAndTheOrderIsNotConfirmed() throws Exception {
        // The day's 50 orders already sent.
        Orders orders = flow.server.state(Orders.class);
        for (int i = 0; i < 50; i++) {
            orders.create(accountId());
        }
        SendOrderActivity form = fillForm("王五", "13700003333");
        form.findViewById(ViewIds.homepage_add_order_textview).performClick();
        LoginFlow.await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(ViewIds.base_dialog_one_content) != null;
        });
        TextView message = ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_one_content);
        assertEquals("今日发单已达上限 50 单，请明天再发", message.getText().toString());
        assertNull(flow.routed);
    }

    // The receiver screen (AddOrderReceiveInfoActivity): saving needs an address.

    @Test
    public void theReceiverIsNotSavedWithoutAnAddress() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddOrderReceiveInfoActivity.class)
                .putExtra("name", "张三").putExtra("phone", "13700001111");
        AddOrderReceiveInfoActivity screen = Robolectric.buildActivity(AddOrderReceiveInfoActivity.class, open).setup().get();
        screen.findViewById(ViewIds.bt_save).performClick();
        LoginFlow.await(() -> "请选择收货人地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    // The send-order screen (AddOrderNewActivity): the quote follows the goods weight; submitting needs the
    // receiver's phone; a create the server refuses leaves no order and opens no cashier.

    @Test
    public void theGoodsWeightIsRoundedToWholeKilogramsAndQuoted() throws Exception {
        ShopListInMapModel receiver = receiver("张三", "13700001111");
        receiver.setGood_weight("2.6");
        AddOrderNewActivity screen = openSendOrder(receiver);
        // 3 kg: the base price and two kilograms above the first.
        LoginFlow.await(() -> ((TextView) screen.findViewById(ViewIds.tv_addorder_price)).getText().toString().equals("¥16.0"));
    }

    @Test
    public void anOrderWithoutTheReceiversPhoneIsNotSubmitted() throws Exception {
        AddOrderNewActivity screen = openSendOrder(receiver("张三", null));
        LoginFlow.await(() -> ((TextView) screen.findViewById(ViewIds.tv_addorder_price)).getText().toString().equals("¥12.0"));
        screen.findViewById(ViewIds.bt_addorder_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写收货人联系方式", ShadowToast.getTextOfLatestToast());
        assertTrue(flow.server.state(Orders.class).of(accountId()).isEmpty());
    }

    @Test
    public void aCreateTheServerRefusesShowsItsMessageAndOpensNoCashier() throws Exception {
        // The screen passes a receiver without a name on; the server requires one.
        AddOrderNewActivity screen = openSendOrder(receiver("", "13700001111"));
        LoginFlow.await(() -> ((TextView) screen.findViewById(ViewIds.tv_addorder_price)).getText().toString().equals("¥12.0"));
        screen.findViewById(ViewIds.bt_addorder_submit).performClick();
        LoginFlow.await(() -> "缺少参数 customer_name".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(flow.server.state(Orders.class).of(accountId()).isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void aPickUpDayWithoutTimesStillGetsTheQuote() throws Exception {
        // The server offers today, with no pick-up time left in it.
        flow.server.route("anubis/product/app/getpicktime", call -> {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("day_show", "今天");
            day.put("pick_time_list", new ArrayList<Long>());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("immediate_flag", "1");
            data.put("pick_day_list", Collections.singletonList(day));
            return data;
        });
        AddOrderNewActivity screen = openSendOrder(receiver("张三", "13700001111"));
        LoginFlow.await(() -> ((TextView) screen.findViewById(ViewIds.tv_addorder_price)).getText().toString().equals("¥12.0"));
    }

    @Test
    public void aGoodsConfigAnsweredWithoutDataLeavesTheScreenWorking() throws Exception {
        flow.server.route("anubis/order/app/order/getCategorySourceWeight", call -> null);
        AddOrderNewActivity screen = openSendOrder(receiver("张三", "13700001111"));
        LoginFlow.await(() -> ((TextView) screen.findViewById(ViewIds.tv_addorder_price)).getText().toString().equals("¥12.0"));
    }

    /** The form with the receiver's name and phone entered and a place picked for the address. */
    private SendOrderActivity fillForm(String name, String phone) {
        SendOrderActivity form = Robolectric.buildActivity(SendOrderActivity.class).setup().get();
        ((TextView) form.findViewById(ViewIds.homepage_receiver_detail_name)).setText(name);
        ((TextView) form.findViewById(ViewIds.homepage_receiver_telphone_number)).setText(phone);
        form.findViewById(ViewIds.homepage_recceive_address_textview).performClick();
        Intent map = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("poiName", "王府井").putExtra("lat", 39.91).putExtra("lng", 116.41));
        return form;
    }

    private AddOrderNewActivity openSendOrder(ShopListInMapModel receiver) {
        ShopListInMapModel sender = new ShopListInMapModel().setName("示例门店").setPhone(PHONE)
                .setAddress("人民大道 1 号").setCity_id("1").setCity_name("上海")
                .setShop_longitude("121.47").setShop_latitude("31.23");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrderNewActivity.class)
                .putExtra("sendModel", sender).putExtra("receiveModel", receiver);
        return Robolectric.buildActivity(AddOrderNewActivity.class, intent).setup().get();
    }

    private static ShopListInMapModel receiver(String name, String phone) {
        return new ShopListInMapModel().setName(name).setPhone(phone)
                .setAddress("南京东路 100 号").setDetail_address("2 楼").setCity_id("1").setCity_name("上海")
                .setShop_longitude("121.48").setShop_latitude("31.24");
    }

    private long accountId() {
        return flow.server.state(Accounts.class).find(PHONE).accountId;
    }
}
