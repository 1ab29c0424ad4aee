package me.ele.shopcenter.biz.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config4.AppContext2;
import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;

/**
 * Top-up and withdrawal (lpd://recharge, lpd://withdraw) open the wallet's Weex pages; the
 * router's interceptor keeps the page asked for (the page itself is not part of this test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BalanceRoutesTest {

    private RouteRequest routed;

    @Before
    public void keepRoutes() {
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        Router2.setInterceptor(new RouteInterceptor() {
            @Override
            public void onAttach(Context context) {
            }

            @Override
            public boolean onIntercept(Context context, RouteRequest request) {
                routed = request;
                return true;
            }

            @Override
            public void onError(RouteRequest request, Throwable t) {
            }

            @Override
            public RouteRequest onRewrite(RouteRequest request) {
                return request;
            }
        });
    }

    @After
    public void release() {
        Router2.setInterceptor(RouteInterceptor.NO_OP);
    }

    @Test
    public void rechargeAndWithdrawOpenTheWalletPages() {
        Context context = RuntimeEnvironment.getApplication();

        new RechargeRouter().handle(RouteRequest.newBuilder(context, "lpd://recharge?toAuthentication=1").build());
        assertEquals("weex", routed.getUri().getHost());
        String recharge = routed.getString("url");
        assertTrue(recharge, recharge.contains("/my-account/recharge?") && recharge.contains("toAuthentication=1"));

        new WithdrawRouter().handle(RouteRequest.newBuilder(context, "lpd://withdraw").build());
        String withdraw = routed.getString("url");
        assertTrue(withdraw, withdraw.contains("/my-account/withdraw/private?") && !withdraw.contains("toAuthentication"));
    }
}
