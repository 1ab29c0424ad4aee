package me.ele.shopcenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import app.config4.AppContext2;
import app.envparams.NetworkInitializer;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.network2.TalarisClientHolder;
import app.resources.ViewIds;
import app.order.OrderRepository;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.order.activity.OrderCanceledDetailActivity;
import me.ele.shopcenter.order.activity.PTOrderDetailActivity;
import me.ele.shopcenter.order.model.OrderDetailModel;
import me.ele.shopcenter.orderservice.model.PTAnonymousModel;
import me.ele.shopcenter.settings.model.ManageBlackKnightModel;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;
import me.ele.shopcenter.sendorderservice.model.PTCreateOrderModel;
import rx.Subscriber;
import server.AppServer;
import session.UserSession;
import server.account.Accounts;
import server.order.Orders;

/**
 * Following an order after it is sent: its detail, cancelling it with a reason (the "other" one
 * only with its text; refused once a rider has it), adding a tip,
 * calling the rider, complaining, blocking a rider; through the app's order classes against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderFollowTest {

    private static final String PHONE = "13912345678";

    private AppServer server;

    private static void waitFor(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done[0]);
    }

    static class Answer<T> extends HttpCallBack<T> {
        final boolean[] done = new boolean[1];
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
            done[0] = true;
        }

        Answer<T> await() throws InterruptedException {
            waitFor(done);
            return this;
        }
    }

    @Before
    public void startAndLogIn() throws Exception {
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        server = AppServer.startLocal();
        // As the cold start does: the app's client settings, read by the services it builds.
        NetworkInitializer.setConfig(TalarisClientHolder.getClient());
        NetworkManager.getInstance().initEnvManager();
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

    private String sendAndPay() throws InterruptedException {
        Answer<PTCreateOrderModel> created = new Answer<PTCreateOrderModel>() { };
        app.orderapi.OrderApi.createOrder("1", "1", "示例小店", PHONE, "人民大道 1 号", "", "121.47", "31.23",
                "张三", "13700001111", "", 0, "南京东路 100 号", "2 楼", "121.48", "31.24", "1", "", "1",
                "3", "", "", "", "", "", "", "", "", "", "", "", "1", 0, "", "", "", "", 0, 0, 0, "", "",
                false, "", "", "", "", "", created);
        assertEquals(0, created.await().errno);
        Answer<Object> paid = new Answer<>();
        app.orderapi.OrderApi.notifyPaySuccess(created.data.order_no, paid);
        assertEquals(0, paid.await().errno);
        return created.data.order_no;
    }

    private OrderDetailModel detail(String orderNo) throws InterruptedException {
        final boolean[] done = new boolean[1];
        final OrderDetailModel[] detail = new OrderDetailModel[1];
        final Throwable[] error = new Throwable[1];
        OrderRepository.getInstance().getOrderDetail(orderNo).subscribe(new Subscriber<OrderDetailModel>() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
                done[0] = true;
            }

            @Override
            public void onNext(OrderDetailModel model) {
                detail[0] = model;
            }
        });
        waitFor(done);
        assertEquals(null, error[0]);
        return detail[0];
    }

    @Test
    public void theDetailOfAPaidOrderShowsItWaitingForARider() throws Exception {
        String orderNo = sendAndPay();
        OrderDetailModel detail = detail(orderNo);
        assertNotNull(detail);
        assertEquals(orderNo, detail.getOrder_no());
        assertEquals("wait", detail.getOrder_status_type());
        assertTrue(detail.isCan_cancel());
    }

    /** The detail is asked for with the merchant's own id. */
    @Test
    public void theDetailIsAskedForWithTheMerchantsId() throws Exception {
        Accounts.Account account = server.state(Accounts.class).find(PHONE);
        server.state(Accounts.class).openMerchant(account, "示例商户", "示例门店", "人民大道 1 号");
        Answer<UserInfoModel> info = new Answer<UserInfoModel>() { };
        // Only the answer's onSuccess reaches the callback, so the wait is on its data.
        MerchantApi.getAccountInfo(info);
        for (int i = 0; i < 500 && info.data == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        final String[] merchantId = new String[1];
        server.xtop("xtop.anubis.order.cs.cuoheOrderQuery.orderDetail", call -> {
            merchantId[0] = call.param("merchant_id");
            return null;
        });
        OrderRepository.getInstance().getOrderDetail(sendAndPay()).subscribe(model -> { }, error -> { });
        for (int i = 0; i < 500 && merchantId[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(String.valueOf(account.merchant.merchantId), merchantId[0]);
    }

    @Test
    public void aCancelledOrderShowsTheReasonPicked() throws Exception {
        String orderNo = sendAndPay();
        OrderCanceledDetailActivity screen = cancelWithReason(orderNo, 1);
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("still on the cancel screen", screen.isFinishing());

        OrderDetailModel detail = detail(orderNo);
        assertEquals("cancel", detail.getOrder_status_type());
        assertEquals("取消原因：顾客取消了订单", detail.getSub_extra_text());
    }

    @Test
    public void theOtherReasonIsRefusedWithoutItsText() throws Exception {
        String orderNo = sendAndPay();
        OrderCanceledDetailActivity screen = cancelWithReason(orderNo, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals("wait", detail(orderNo).getOrder_status_type());

        ((EditText) screen.findViewById(ViewIds.et_cancel_reason)).setText("地址写错了");
        screen.findViewById(ViewIds.tv_submit).performClick();
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("取消原因：其他（必填原因）：地址写错了", detail(orderNo).getSub_extra_text());
    }

    /** Once a rider has the order the server refuses (400104): its message shows and the screen stays. */
    @Test
    public void aCancelRefusedByTheServerShowsItsMessage() throws Exception {
        String orderNo = sendAndPay();
        server.state(Orders.class).find(Long.parseLong(orderNo)).statusType = "delivery";
        OrderCanceledDetailActivity screen = cancelWithReason(orderNo, 1);
        for (int i = 0; i < 500 && !"订单已无法取消".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("订单已无法取消", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("delivery", detail(orderNo).getOrder_status_type());
    }

    /** Opens the cancel screen of the order, picks the reason at the position and presses submit. */
    private static OrderCanceledDetailActivity cancelWithReason(String orderNo, int position) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCanceledDetailActivity.class)
                .putExtra("order_no", orderNo);
        OrderCanceledDetailActivity screen = Robolectric.buildActivity(OrderCanceledDetailActivity.class, intent)
                .setup().get();
        RecyclerView reasons = screen.findViewById(ViewIds.rv_reason);
        for (int i = 0; i < 500 && reasons.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            reasons.measure(0, 0);
            reasons.layout(0, 0, 1080, 1920);
        }
        assertTrue("no reasons", reasons.getChildCount() > position);
        reasons.getChildAt(position).performClick();
        screen.findViewById(ViewIds.tv_submit).performClick();
        return screen;
    }

    @Test
    public void aTipRaisesWhatTheOrderPays() throws Exception {
        String orderNo = sendAndPay();
        double before = Double.parseDouble(detail(orderNo).getFinal_price_yuan());

        Answer<PTCreateOrderModel> tip = new Answer<PTCreateOrderModel>() { };
        MerchantApi.addTip(orderNo, EnumPayStyle.YUE_PAY.getKey(), 500, tip);
        assertEquals(0, tip.await().errno);

        assertEquals(before + 5, Double.parseDouble(detail(orderNo).getFinal_price_yuan()), 0.001);
    }

    @Test
    public void theRiderIsCalledOnAnAnonymousNumber() throws Exception {
        String orderNo = sendAndPay();
        Answer<PTAnonymousModel> number = new Answer<PTAnonymousModel>() { };
        app.order.api.OrderApi.bindAnonymousNumber(orderNo, number);
        assertEquals(0, number.await().errno);
        assertTrue(number.data.getTel().startsWith("95000"));
    }

    @Test
    public void aComplaintFromTheDetailOpensTheComplaintPage() throws Exception {
        String orderNo = sendAndPay();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PTOrderDetailActivity.class)
                .putExtra("order_no", orderNo);
        PTOrderDetailActivity screen = Robolectric.buildActivity(PTOrderDetailActivity.class, intent).setup().get();
        View complain = screen.findViewById(ViewIds.complain_rider);
        for (int i = 0; i < 500 && complain.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        complain.performClick();
        // The pending posts run (ButterKnife lets clicks through again only from one).
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PTWVBaseWebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(PTWVBaseWebActivity.URL_KEY);
        assertTrue(url, url.contains("static/fnsj/complaint?order_no=" + orderNo + "&order_status=wait&"));
    }

    @Test
    public void aBlockedRiderIsListedUntilUnblocked() throws Exception {
        Answer<Object> blocked = new Answer<>();
        UserSession.getInstance().shieldRider("7001", "李四", blocked);
        assertEquals(0, blocked.await().errno);
        Answer<ManageBlackKnightModel> list = new Answer<ManageBlackKnightModel>() { };
        api.MerchantApi.listBlockedKnights(1, "", list);
        assertEquals("李四", list.await().data.blackKnightList.get(0).knightName);

        Answer<Object> unblocked = new Answer<>();
        api.MerchantApi.unblockKnight("7001", unblocked);
        assertEquals(0, unblocked.await().errno);
        Answer<ManageBlackKnightModel> after = new Answer<ManageBlackKnightModel>() { };
        api.MerchantApi.listBlockedKnights(1, "", after);
        assertTrue(after.await().data.blackKnightList.isEmpty());
    }
}
