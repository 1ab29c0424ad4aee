package me.ele.hb.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.taobao.android.weex_ability.page.g_2;

import me.ele.hb.hybird.ui.HBWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Weex screen (lpd://weex) shows the page its url names, in the engine's page fragment. */
@RunWith(RobolectricTestRunner.class)
public class WeexPageTest {

    @Test
    public void theWeexScreenShowsItsPage() {
        // What the cold start's Weex task does.
        WeexManager.getInstance().init(RuntimeEnvironment.getApplication());
        String url = "https://h5.delivery.example/app/order-detail/index?wh_weex=true&orderId=42";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DorneTroActivity.class)
                .putExtra("url", url).putExtra("bizName", "order-detail");

        DorneTroActivity screen = Robolectric.buildActivity(DorneTroActivity.class, open).setup().get();

        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("ali_mus_fragment_tag");
        assertTrue(page instanceof g_2);
        assertEquals(url, ((g_2) page).getUrl());
        assertTrue(page.isResumed() && page.getView() != null);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theWeexScreenHidesItsLoadingOnceTheEngineIsReady() {
        WeexManager.getInstance().init(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DorneTroActivity.class)
                .putExtra("url", "https://h5.delivery.example/app/order-detail/index?wh_weex=true&orderId=42")
                .putExtra("bizName", "order-detail");

        DorneTroActivity screen = Robolectric.buildActivity(DorneTroActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The engine answers at once, so the loading shown before it is hidden again.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("hb_loading_dialog"));
    }

    @Test
    public void aPageWithoutTheWeexFlagOpensAsAWebPage() {
        WeexManager.getInstance().init(RuntimeEnvironment.getApplication());
        String url = "https://h5.delivery.example/app/notice/index?id=7";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DorneTroActivity.class)
                .putExtra("url", url).putExtra("bizName", "notice");

        DorneTroActivity screen = Robolectric.buildActivity(DorneTroActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(HBWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getData().getQueryParameter("absoluteURL"));
        assertTrue(screen.isFinishing());
    }
}
