package me.ele.shopcenter.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrezo.android.mist.flex.template.TemplateObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.config4.FeatureFlags;
import app.resources.ViewIds;
import home.tabs.OrderTabFragment;
import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.biz.widget.HomeTabLayout;
import server.home.Popups;
import storage.DebugFlags;
import storage.UserPreferences;

/** A logged-in user's lpd://home_page: the route table hands it to the home router, which opens the home screen. */
@RunWith(RobolectricTestRunner.class)

public class HomeScreenTest {

    private LoginFlow flow;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login("13912345678");
        // A returning user: the privacy terms agreed and the guide seen.
        DebugFlags.setPrivacyNeeded(false);
        UserPreferences.getInstance().markGuideShown();
        Router2.setInterceptor(RouteInterceptor.NO_OP);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void homePageRouteOpensTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteRequest.newBuilder(app, "lpd://home_page").open();
        // The route is resolved on the router's threads, then handled on the main thread.
        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent home = started[0];
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeActivity screen = controller.get();
        // The entry checks let a logged-in, returning user in, and the order tab is shown first.
        LoginFlow.await(() -> screen.getSupportFragmentManager()
                .findFragmentById(ViewIds.home_container_order) instanceof OrderTabFragment);
        assertFalse(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void anAccountWithNoStoreIsAskedToCreateOneBeforeAnotherTab() throws Exception {
        // 13912345678 is signed in with no merchant and no store.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeTabLayout tabs = home.get().findViewById(ViewIds.home_tab);
        tabs.getTab(2).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        String text = ((TextView) shown.findViewById(ViewIds.base_dialog_two_button_horizontal_content)).getText().toString();
        assertTrue(text, text.contains("您尚未创建商户门店"));
        assertFalse(tabs.getTab(2).isSelected());
        home.pause().stop().destroy();
    }

    @Test
    public void aCardPagesUnreadCountShowsOnTheMessageTab() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // What a card page's postNotification action sends.
        TemplateObject params = new TemplateObject();
        params.put("count", 3);
        LocalBroadcastManager.getInstance(home.get()).sendBroadcastSync(
                new Intent("hb_mist_unread_message_count_updated").putExtra("params", params));
        HomeTabLayout tabs = home.get().findViewById(ViewIds.home_tab);
        assertEquals(View.VISIBLE, tabs.getTab(1).findViewById(ViewIds.home_tab_badge).getVisibility());
        home.pause().stop().destroy();
    }

    @Test
    public void firstHomeScreenShowsTheAccountsActivityPopup() throws Exception {
        // One activity popup running for the logged-in account.
        flow.server.state(Popups.class).run("13912345678", new Popups.Popup("spring", flow.server.url() + "/spring.png", ""));
        FeatureFlags.enabled = true;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The idle start-up work asks for the popups and shows the first in the screen's dialog queue.
        Dialog[] shown = new Dialog[1];
        LoginFlow.await(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing());
        assertNotNull(shown[0].findViewById(ViewIds.dialog_msg_activity_imageview));
        shown[0].findViewById(ViewIds.dialog_msg_activity_close).performClick();
        assertFalse(shown[0].isShowing());
        home.pause().stop().destroy();
    }

    @Test
    public void firstHomeScreenWarnsOfALowBalance() throws Exception {
        // The demo merchant's store, with a balance below one delivery's fee, on the run's first home screen.
        flow.login("13800138000");
        FeatureFlags.enabled = true;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The idle start-up work asks for the fee warning and shows it.
        Dialog[] shown = new Dialog[1];
        LoginFlow.await(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing());
        String text = ((TextView) shown[0].findViewById(ViewIds.base_dialog_two_button_horizontal_content)).getText().toString();
        assertTrue(text, text.contains("不足以支付下一单配送费"));
        shown[0].findViewById(ViewIds.base_dialog_two_button_horizontal_right_view).performClick();
        assertFalse(shown[0].isShowing());
        // Closed, so that the next home screen is not taken for a second one.
        home.pause().stop().destroy();
    }
}
