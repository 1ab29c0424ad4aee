package pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.http.HttpCallBack;
import app.util10.ActivityStack;
import app.merchant.api.MerchantApi;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.account.model.PTRechargeResultModel;
import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import server.ApiError;
import server.pay.Cashier;
import session.UserSession;

/**
 * A top-up: the app asks for a recharge bill of the amount typed; once the payment channel's notice
 * says it is paid, the merchant's balance has risen by it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopUpTest {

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
    public void paidTopUpRaisesTheBalance() throws Exception {
        String before = balance();
        PTRechargeResultModel[] bill = new PTRechargeResultModel[1];
        // 50 yuan, in fen as the top-up screen sends it.
        MerchantApi.recharge("5000", 121.47, 31.23, new HttpCallBack<PTRechargeResultModel>() {
            @Override
            public void onSuccess(PTRechargeResultModel result) {
                bill[0] = result;
            }
        });
        LoginFlow.await(() -> bill[0] != null);
        assertEquals(before, balance());

        // What the payment channel's own server tells the app's server once the merchant has paid.
        flow.server.state(Cashier.class).notifyPaid(bill[0].getOrderId(), "ALI_PAY");

        assertEquals(String.format("%.2f", Double.parseDouble(before) + 50), balance());
    }

    /** The connection breaks while the recharge answer is read: the call reports a failure and ends. */
    @Test
    public void aRechargeAnswerCutShortReportsAFailure() throws Throwable {
        LoginFlow.answerCutShort(flow.server, "{\"code\":0,\"data\":{", () -> {
            int[] error = new int[1];
            boolean[] finished = new boolean[1];
            MerchantApi.recharge("5000", 121.47, 31.23, new HttpCallBack<PTRechargeResultModel>() {
                @Override
                public void handleError(int ret, String message) {
                    error[0] = ret;
                }

                @Override
                public void finishRequest() {
                    super.finishRequest();
                    finished[0] = true;
                }
            });
            LoginFlow.await(() -> finished[0]);
            assertEquals(-1, error[0]);
        });
    }

    @Test
    public void webPageTopUpAsksForTheWholeCents() throws Exception {
        String[] asked = new String[1];
        flow.server.route("anubis/order/app/balance/recharge", call -> {
            asked[0] = call.require("amount");
            throw new ApiError(ApiError.BAD_PARAM, "stop before payment");
        });
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().push(screen);
        try {
            // What the web page's recharge bridge hands on: 0.29 yuan.
            UserSession.getInstance().recharge("0.29", null);
            LoginFlow.await(() -> asked[0] != null);
        } finally {
            ActivityStack.getInstance().remove(screen);
        }
        assertEquals("29", asked[0]);
    }

    private static String balance() throws InterruptedException {
        String[] shown = new String[1];
        MerchantApi.getBalanceAmount(false, true, new HttpCallBack<PTBalancePriceResultModel>() {
            @Override
            public void onSuccess(PTBalancePriceResultModel result) {
                shown[0] = result.getShowBalance();
            }
        });
        LoginFlow.await(() -> shown[0] != null);
        return shown[0];
    }
}
