package home.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taobao.android.weex.WeexInstanceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.orderutil.OrderPushNotifier;
import dornetro.view.DorneTroView;
import me.ele.hb.weex.WeexManager;

/** The message tab shows the message centre page and passes the app's notices on to it. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Test
    public void messageTabShowsTheCentreAndRelaysNotices() throws Exception {
        // What the cold start's Weex task does.
        WeexManager.getInstance().init(RuntimeEnvironment.getApplication());
        String url = "https://er.fengniaojipei.net/w/1/message-center/index?wh_weex=true&weex_mode=dom";
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        Fragment tab = MessageTabFragment.createMsgTab(url);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        Map<String, Object> params = new HashMap<>();
        params.put("unread", 3);
        OrderPushNotifier.postWeexNotify("imUnreadChanged", params);

        WeexInstanceImpl page = page(tab);
        assertEquals(url, page.getUrl());
        assertEquals("imUnreadChanged", page.getLastEvent());
    }

    /** The Weex page the tab's page view holds. */
    private static WeexInstanceImpl page(Fragment tab) throws Exception {
        Field view = WeexTabFragment.class.getDeclaredField("weexView");
        view.setAccessible(true);
        DorneTroView pageView = (DorneTroView) view.get(tab);
        assertNotNull(pageView);
        Field instance = DorneTroView.class.getDeclaredField("weexInstance");
        instance.setAccessible(true);
        return (WeexInstanceImpl) instance.get(pageView);
    }
}
