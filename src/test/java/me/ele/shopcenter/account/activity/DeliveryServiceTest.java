package me.ele.shopcenter.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ViewIds;
import app.util10.ActivityStack;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.account.activity.pinzd.PinzdServiceActivity;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;
import server.account.Accounts;
import session.UserSession;

/**
 * Choosing a delivery-service plan: the quality delivery plan of the merchant (its intro screen),
 * and the alliance plan of a store, offered from the store list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeliveryServiceTest {

    private static final String PHONE = "13800138000";

    private LoginFlow flow;
    private Accounts.Merchant merchant;

    @Before
    public void setUp() throws Exception {
        flow = new LoginFlow();
        // What the cold start does for the web screens: the router that injects their extras.
        ARouter.init(RuntimeEnvironment.getApplication());
        merchant = flow.server.state(Accounts.class).find(PHONE).merchant;
        flow.login(PHONE);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /** The plan's result dialog (PinzdServiceStartResult / AggregateServiceStartResult) is up. */
    private static boolean resultShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_verify_two_button) != null;
    }

    @Test
    public void merchantSignsTheQualityDeliveryPlan() throws Exception {
        // The intro screen is opened as its launch() does (AccountService.openPinzdService has no caller in the tree).
        GarroLorListActivity from = Robolectric.buildActivity(GarroLorListActivity.class).setup().get();
        PinzdServiceActivity.launch(from);
        Intent next = LoginFlow.nextScreen(from);
        PinzdServiceActivity screen = Robolectric.buildActivity(PinzdServiceActivity.class, next).setup().get();
        View panel = screen.findViewById(ViewIds.pzd_service_layout_container);
        LoginFlow.await(() -> panel.getVisibility() == View.VISIBLE);

        ((CheckBox) screen.findViewById(ViewIds.pzd_service_protocal_checkbox)).setChecked(true);
        screen.findViewById(ViewIds.pinzd_service_start).performClick();
        LoginFlow.await(DeliveryServiceTest::resultShown);
        assertTrue(merchant.pinzdSigned);

        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_verify_two_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storeSignsTheAlliancePlanFromTheStoreList() throws Exception {
        GarroLorListActivity list = Robolectric.buildActivity(GarroLorListActivity.class).setup().get();
        RecyclerView stores = ((SwipeToLoadLayout) list.findViewById(ViewIds.ac_lv_shop_list)).getRecyclerView();
        LoginFlow.await(() -> stores.getChildCount() >= 1);
        stores.getChildAt(0).findViewById(ViewIds.chainstore_info_service_container).performClick();

        // The store may upgrade: the offer dialog leads to the plan's agreement screen.
        LoginFlow.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_vertical_top_button) != null);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_vertical_top_button).performClick();
        Intent next = LoginFlow.nextScreen(list);
        AggregateServiceActivity screen = Robolectric.buildActivity(AggregateServiceActivity.class, next).setup().get();
        ((CheckBox) screen.findViewById(ViewIds.pzd_service_protocal_checkbox)).setChecked(true);
        screen.findViewById(ViewIds.pinzd_service_start).performClick();

        LoginFlow.await(DeliveryServiceTest::resultShown);
        assertTrue(merchant.stores.get(merchant.defaultChainstoreId).unionSigned);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_verify_two_button).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The plan's agreement screen opens with no screen in front too, from the application. */
    @Test
    public void upgradePageOpensWithNoScreenInFront() {
        ActivityStack.getInstance().finishAll();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UserSession.getUpgradeService().openUpgradePage(1, String.valueOf(merchant.defaultChainstoreId), "1");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AggregateServiceActivity.class.getName(), next.getComponent().getClassName());
    }
}
