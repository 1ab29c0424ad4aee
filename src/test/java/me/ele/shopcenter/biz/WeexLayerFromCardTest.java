package me.ele.shopcenter.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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

import app.resources.ViewIds;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelFragment;
import me.ele.hb.weex.WeexManager;
import me.ele.omniknight.ScopeProvider;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.biz.page.FNOrderOblevelActivity;
import route.listener.RouteOverlayListener;

/**
 * A card page's showClearBackgroundColorWeexView call (PTItemController) opens its Weex page as a
 * layer over the page: the layer screen holds the Weex page in its container.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexLayerFromCardTest {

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
    public void aCardOpensItsWeexPageAsALayer() throws Exception {
        WeexManager.getInstance().init(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FNOrderOblevelActivity.class)
                .putExtra("scene_name", "hb-fnorder-pt").putExtra("mist_page", true);
        FNOrderOblevelActivity page = Robolectric.buildActivity(FNOrderOblevelActivity.class, open).setup().get();
        PageHost host = ((ObleVelFragment) page.getSupportFragmentManager().findFragmentById(ViewIds.container_layout))
                .getContainer().getObleVelContext();
        String url = "https://h5.delivery.example/app/message-center/index?wh_weex=true";

        ScopeProvider.getAppScope().provideClass(RouteOverlayListener.class).onMessage(host, url);

        Intent layer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(url, layer.getStringExtra("weexUrl"));
        ClearBackgroundColorWeexActivity screen =
                Robolectric.buildActivity(ClearBackgroundColorWeexActivity.class, layer).setup().get();
        ViewGroup container = screen.findViewById(ViewIds.activity_weex_container);
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, screen.findViewById(ViewIds.error_layout).getVisibility());
        assertNotNull(screen.findViewById(ViewIds.retry_btn));
    }
}
