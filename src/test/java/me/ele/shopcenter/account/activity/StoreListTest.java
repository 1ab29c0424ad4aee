package me.ele.shopcenter.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;
import server.account.Accounts;

/**
 * The store list (store management): the merchant's stores are listed from the server, and
 * "set as the sending store" makes another store the default one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreListTest {

    private static final String PHONE = "13800138000";
    private static final long SECOND = 9001;

    private LoginFlow flow;
    private Accounts.Merchant merchant;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        merchant = flow.server.state(Accounts.class).find(PHONE).merchant;
        Accounts.Store store = new Accounts.Store();
        store.chainstoreId = SECOND;
        store.merchantId = merchant.merchantId;
        store.name = "第二门店";
        store.address = "上海市徐汇区漕溪北路1号";
        store.contactPhone = PHONE;
        merchant.stores.put(store.chainstoreId, store);
        flow.login(PHONE);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void anotherStoreBecomesTheSendingStore() throws Exception {
        GarroLorListActivity list = Robolectric.buildActivity(GarroLorListActivity.class).setup().get();
        RecyclerView stores = ((SwipeToLoadLayout) list.findViewById(ViewIds.ac_lv_shop_list)).getRecyclerView();
        LoginFlow.await(() -> stores.getChildCount() >= 2);
        View secondRow = stores.getChildAt(1);
        assertEquals("第二门店", ((TextView) secondRow.findViewById(ViewIds.tv_shop_name)).getText().toString());
        // The owner is the account's own name here: no verification named one.
        assertEquals(PHONE + " | " + PHONE, ((TextView) secondRow.findViewById(ViewIds.tv_shop_owner_info)).getText().toString());
        View setDefault = secondRow.findViewById(ViewIds.tv_shop_set_sendorder);
        assertFalse(setDefault.isSelected());

        setDefault.performClick();
        LoginFlow.await(() -> merchant.defaultChainstoreId == SECOND);
        // The list hears of the new default store (event 562) and marks its row.
        LoginFlow.await(() -> stores.getChildAt(1).findViewById(ViewIds.tv_shop_set_sendorder).isSelected()
                && !stores.getChildAt(0).findViewById(ViewIds.tv_shop_set_sendorder).isSelected());
    }

    @Test
    public void storeNamedDefaultAgainStaysTheSendingStore() throws Exception {
        GarroLorListActivity list = Robolectric.buildActivity(GarroLorListActivity.class).setup().get();
        RecyclerView stores = ((SwipeToLoadLayout) list.findViewById(ViewIds.ac_lv_shop_list)).getRecyclerView();
        LoginFlow.await(() -> stores.getChildCount() >= 2);
        assertTrue(stores.getChildAt(0).findViewById(ViewIds.tv_shop_set_sendorder).isSelected());

        // Event 562 names the store that is the default one already.
        EventPoster.getInstance().postStickyCodeData(562, "", "" + merchant.defaultChainstoreId);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stores.getChildAt(0).findViewById(ViewIds.tv_shop_set_sendorder).isSelected());
    }
}
