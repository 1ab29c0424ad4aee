package home.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.card2.ViewCard;
import app.resources.ViewIds;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelFragment;
import me.ele.android.oblevel.model.CardModel;
import me.ele.hb.weex.DorneTroActivity;
import me.ele.router.RouteInterceptor;
import me.ele.router.Router2;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.biz.HomeActivity;
import me.ele.shopcenter.biz.page.MyOrderOblevelActivity;
import server.account.Accounts;
import server.order.Orders;
import storage.DebugFlags;
import storage.UserPreferences;

/**
 * The order pages are card pages drawn from the scenes the app ships: the home screen's order
 * tab and my orders show the signed-in account's orders on the server as cards.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTabTest {

    private LoginFlow flow;
    private Orders.Order first;
    private Orders.Order second;

    @Before
    public void logInWithTwoOrders() throws Exception {
        flow = new LoginFlow();
        flow.login("13912345678");
        DebugFlags.setPrivacyNeeded(false);
        UserPreferences.getInstance().markGuideShown();
        Router2.setInterceptor(RouteInterceptor.NO_OP);
        Accounts.Account account = flow.server.state(Accounts.class).find("13912345678");
        first = order(account, "张三", "南京东路 100 号");
        second = order(account, "李四", "淮海中路 8 号");
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private Orders.Order order(Accounts.Account account, String receiver, String address) {
        Orders.Order order = flow.server.state(Orders.class).create(account.accountId);
        order.customerName = receiver;
        order.customerTel = "13700001111";
        order.customerAddress = address;
        order.priceCent = 1200;
        return order;
    }

    /** The page's body cards once they show the server's orders, each drawn into its view. */
    private static List<CardModel> cards(PageHost[] page) throws InterruptedException {
        LoginFlow.await(() -> page[0] != null && page[0].getPageModel() != null
                && page[0].getPageModel().getBodyCardList().size() == 2
                && page[0].getPageModel().getBodyCardList().stream().allMatch(card -> card.getBindCard() != null
                && view(card).getHeight() > 0));
        return page[0].getPageModel().getBodyCardList();
    }

    private static View view(CardModel card) {
        return ((ViewCard<?>) card.getBindCard()).getContentView();
    }

    @Test
    public void theOrderTabShowsBothOrdersAndATapOpensOne() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        PageHost[] page = new PageHost[1];
        LoginFlow.await(() -> {
            Object tab = home.get().getSupportFragmentManager().findFragmentById(ViewIds.home_container_order);
            page[0] = tab instanceof OrderTabFragment && ((OrderTabFragment) tab).getContainer() != null
                    ? ((OrderTabFragment) tab).getContainer().getObleVelContext() : null;
            return page[0] != null;
        });
        List<CardModel> cards = cards(page);
        // Newest first, with receiver, address, status and price.
        assertEquals("李四", cards.get(0).getFields().getString("customer_name"));
        assertEquals("淮海中路 8 号", cards.get(0).getFields().getString("customer_poi_address"));
        assertEquals("待支付", cards.get(0).getFields().getString("order_status_name"));
        assertEquals("12.0", cards.get(0).getFields().getString("final_price"));
        assertEquals("张三", cards.get(1).getFields().getString("customer_name"));

        // A tap on the first order's card opens that order's page.
        ((ViewGroup) view(cards.get(1))).getChildAt(0).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] opened = new Intent[1];
        LoginFlow.await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DorneTroActivity.class.getName(), opened[0].getComponent().getClassName());
        String url = opened[0].getStringExtra("url");
        assertTrue(url, url.contains("order-detail/index") && url.contains("order_no=" + first.orderNo));
        home.pause().stop().destroy();
    }

    @Test
    public void myOrdersShowsEveryOrder() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyOrderOblevelActivity.class)
                .putExtra("scene_name", "hb-myorder-pt").putExtra("mist_page", true);
        MyOrderOblevelActivity screen = Robolectric.buildActivity(MyOrderOblevelActivity.class, open).setup().get();
        PageHost[] page = {((ObleVelFragment) screen.getSupportFragmentManager().findFragmentById(ViewIds.container_layout))
                .getContainer().getObleVelContext()};
        List<CardModel> cards = cards(page);
        assertEquals(second.orderNo, cards.get(0).getFields().getLongValue("order_no"));
        assertEquals(first.orderNo, cards.get(1).getFields().getLongValue("order_no"));
    }
}
