package me.ele.shopcenter.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.delegate.RouterMapDelegate;
import app.http.HttpCallBack;
import app.resources.ViewIds;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.biz.page.FNOrderOblevelActivity;
import me.ele.shopcenter.biz.page.SearchOrderOblevelActivity;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;
import me.ele.shopcenter.sendorderservice.model.PTCreateOrderModel;
import widget.adapter.MultiTypeAdapter;

/**
 * My orders: an order the merchant sent today is listed on MyOrderActivity, and its search finds it;
 * the Mist order pages (orders by status, search) open from their scenes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    private LoginFlow flow;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login("13912345678");
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /** Sends an order to 张三 through the app's order API. */
    private PTCreateOrderModel send() throws Exception {
        PTCreateOrderModel[] created = new PTCreateOrderModel[1];
        app.orderapi.OrderApi.createOrder("1", "1", "示例小店", "13912345678", "人民大道 1 号", "", "121.47", "31.23",
                "张三", "13700001111", "", 0, "南京东路 100 号", "2 楼", "121.48", "31.24", "1", "", "1",
                "3", "", "", "", "", "", "", "", "", "", "", "", "1", 0, "", "", "", "", 0, 0, 0, "", "",
                false, "", "", "", "", "", new HttpCallBack<PTCreateOrderModel>() {
                    @Override
                    public void onSuccess(PTCreateOrderModel model) {
                        created[0] = model;
                    }
                });
        LoginFlow.await(() -> created[0] != null);
        return created[0];
    }

    @Test
    public void anOrderSentTodayIsListed() throws Exception {
        PTCreateOrderModel created = send();
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = ((SwipeToLoadLayout) screen.findViewById(ViewIds.swipeToLoadLayout)).getRecyclerView();
        MultiTypeAdapter orders = (MultiTypeAdapter) list.getAdapter();
        LoginFlow.await(() -> !orders.getData().isEmpty());
        PTOrderListModel.PTOrder order = (PTOrderListModel.PTOrder) orders.getData().get(0);
        assertEquals(created.order_no, String.valueOf(order.getOrder_no()));
        assertEquals("张三", order.getCustomer_name());
    }

    @Test
    public void theSearchFromMyOrdersFindsTheOrder() throws Exception {
        PTCreateOrderModel created = send();
        MyOrderActivity myOrders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        myOrders.getTitleView().getmRightView().performClick();
        Intent next = shadowOf(myOrders).getNextStartedActivity();
        assertEquals(OrderSearchActivity.class.getName(), next.getComponent().getClassName());

        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(ViewIds.or_search_et_search)).setText("张三");
        search.findViewById(ViewIds.or_search_tv_search).performClick();
        RecyclerView results = search.findViewById(ViewIds.or_search_result_rv_search_result);
        MultiTypeAdapter found = (MultiTypeAdapter) results.getAdapter();
        LoginFlow.await(() -> !found.getData().isEmpty());
        assertEquals(created.order_no, String.valueOf(((PTOrderListModel.PTOrder) found.getData().get(0)).getOrder_no()));
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    @Test
    public void theMistOrderPagesOpenFromTheirScenes() throws Exception {
        // As the cold start does (HBColdComponents): the router maps Mist order scenes to their screens.
        RouterMapDelegate.getInstance().init();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(SearchOrderOblevelActivity.class.getName(), scene(app, "hb-searchorder-pt"));
        assertEquals(FNOrderOblevelActivity.class.getName(), scene(app, "hb-fnorder-pt"));
    }

    /** Opens the Mist page of the scene as its links do; the screen started. */
    private static String scene(Application app, String name) throws Exception {
        RouteRequest.newBuilder(app, "lpd://oblevel?scene_name=" + name + "&mist_page=true").open();
        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(name, started[0].getStringExtra("scene_name"));
        return started[0].getComponent().getClassName();
    }
}
