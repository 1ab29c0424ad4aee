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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import me.ele.shopcenter.account.activity.account.LoginFlow;

/**
 * Creating a merchant store (lpd://login_merchant_store, where the partner logins send a store
 * account): the route table hands it to AgentRegisterRouter, which asks for the home page and
 * the agent registration page on top of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchantStoreRouteTest {

    private LoginFlow flow;
    private final List<RouteRequest> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        flow.login("13800138000");
        // The route itself goes on to its handler; the pages it asks for are kept.
        Router2.setInterceptor(new RouteInterceptor() {
            @Override
            public void onAttach(Context context) {
            }

            @Override
            public boolean onIntercept(Context context, RouteRequest request) {
                asked.add(request);
                return !request.getOrigin().equals("lpd://login_merchant_store");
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
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void merchantStoreRouteOpensHomeAndTheAgentRegistration() throws Exception {
        RouteRequest.newBuilder(RuntimeEnvironment.getApplication(), "lpd://login_merchant_store").open();
        LoginFlow.await(() -> asked.size() >= 3);
        assertEquals("lpd://home_page", asked.get(1).getOrigin());
        // The registration is a Weex page, opened in the Weex container.
        assertEquals("lpd://weex", asked.get(2).getOrigin());
        String page = asked.get(2).getString("url");
        assertTrue(page, page.contains("/register-agent/index?") && page.contains("viewmode=3"));
    }
}
