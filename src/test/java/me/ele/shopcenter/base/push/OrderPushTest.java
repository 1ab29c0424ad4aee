package me.ele.shopcenter.base.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.idst.nui.NativeNui;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.resources.ViewIds;
import app.session2.SessionManager;
import me.ele.mt.push.impl.MessageManager;
import me.ele.mt.push.message.BaseMessage;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import server.account.Accounts;

/**
 * An order-status push of the unified format (type 31) for the signed-in shop's store, handed in
 * where the push channel hands it: the app notifies it, shows its in-app notice, asks the home order
 * list to refresh and speaks its text.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPushTest {

    private LoginFlow flow;
    private long store;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        // The demo shop: its merchant has one store.
        flow.login("13800138000");
        // What the login screen does once the account is loaded.
        SessionManager.getInstance().refresh(RuntimeEnvironment.getApplication());
        store = flow.server.state(Accounts.class).find("13800138000").chainstoreId;
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /** Hands a type 31 push for the shop's store and order no to the push channel's handler. */
    private void push(String id, String no, String text, String tts) throws Exception {
        JSONObject message = new JSONObject().put("chainstore_id", String.valueOf(store)).put("order_no", no)
                .put("show_title", "骑手已接单").put("show_text", text)
                .put("tts_content", tts).put("repeat_count", 1);
        JSONObject push = new JSONObject().put("msg_type", 31).put("message", message.toString());
        MessageManager.getInstance().handleMessage(new BaseMessage(id, push.toString(), "", false));
    }

    private static List<String> notified() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    @Test
    public void anOrderPushIsNotifiedAndRefreshesTheOrderList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the home order list's page listens for.
        List<Intent> refreshes = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("hb_mist_refresh_index_list_notification"));

        push("p31", "5001", "订单5001已被骑手接单", "骑手已接单");
        LoginFlow.await(() -> notified().contains("订单5001已被骑手接单") && !refreshes.isEmpty());
        assertEquals(0, ((Map<?, ?>) refreshes.get(0).getSerializableExtra("params")).get("index"));
        // The in-app notice at the top of the screen.
        TextView title = ShadowToast.getLatestToast().getView().findViewById(ViewIds.home_push_status_pop_title_textview);
        assertEquals("骑手已接单", title.getText().toString());
    }

    @Test
    public void anOrderPushIsSpoken() throws Exception {
        push("p32", "5002", "订单5002骑手已到店", "订单5002骑手已到店，请准备出餐");
        LoginFlow.await(() -> NativeNui.GetInstance().getSpokenTexts().contains("订单5002骑手已到店，请准备出餐"));
        assertTrue(notified().contains("订单5002骑手已到店"));
    }
}
