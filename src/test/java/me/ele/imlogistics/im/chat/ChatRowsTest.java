package me.ele.imlogistics.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.i_2;
import android.taobao.windvane.jsbridge.l_2;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.dingpaas.aim.AIMMessage;
import com.alibaba.dingpaas.aim.AIMModule;
import com.alibaba.dingpaas.aim.AIMMsgContent;
import com.alibaba.dingpaas.aim.AIMMsgContentType;
import com.alibaba.dingpaas.aim.AIMMsgSendMessage;
import com.alibaba.dingpaas.aim.AIMMsgSendMsgListener;
import com.alibaba.dingpaas.aim.AIMMsgTextContent;
import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.base.DPSUserId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.resources.ViewIds;
import me.ele.imlogistics.helper.IMLoginUtils;
import me.ele.shopcenter.biz.api.jsbridge.JHSIMApiPlugin;
import server.AppServer;

/**
 * A chat opened from the home page's bridge shows its messages as rows above the input bar: the
 * shop's text and the rider's reply each lay out as a row holding their text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.startLocal();
        // As in a new process: an earlier test's cold start left the IM set up on its own application.
        IMLoginUtils.getInstance().setContext(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(ok);
    }

    /** The row of the list that shows the text, laid out with a height; null while none does. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getHeight() > 0 && shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aRiderReplyShowsAsARowOfTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cold start's idle stage registers the page bridges and sets up the IM.
        i_2[] bridges = new i_2[1];
        await(() -> (bridges[0] = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, app, null)) != null);
        i_2 bridge = bridges[0];
        l_2 login = new l_2();
        bridge.executeSafe("imLogin", "{\"type\":\"1\",\"entityId\":\"2001\"}", login);
        await(login::isAnswered);
        assertTrue(login.getLastResult(), login.isLastSucceeded());
        l_2 open = new l_2();
        bridge.executeSafe("createSessionViewController", "{\"sessionId\":\"rider-chat-9\"}", open);
        Intent[] chat = new Intent[1];
        await(() -> (chat[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(IMChatActivity.class.getName(), chat[0].getComponent().getClassName());
        IMChatActivity screen = Robolectric.buildActivity(IMChatActivity.class, chat[0]).setup().get();
        RecyclerView list = screen.findViewById(ViewIds.message_list);

        // The shop writes first.
        ((EditText) screen.findViewById(ViewIds.input_area)).setText("到店了吗");
        screen.findViewById(ViewIds.btn_send).performClick();
        await(() -> row(list, "到店了吗") != null);

        // The rider, signed in on another device, replies in the same conversation.
        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_TEXT;
        content.textContent = new AIMMsgTextContent("马上到", new HashMap<>());
        AIMMsgSendMessage reply = new AIMMsgSendMessage();
        reply.cid = "rider-chat-9";
        reply.content = content;
        AIMModule.getModuleInstance(new DPSUserId("rider-9", "")).getMsgService().sendMessage(reply, new AIMMsgSendMsgListener() {
            public void onSuccess(AIMMessage sent) { }
            public void onFailure(DPSError error) { }
            public void onProgress(double progress) { }
        }, null);
        await(() -> row(list, "马上到") != null);
        // Both rows stand above the input bar.
        View bar = screen.findViewById(ViewIds.input_area);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        int[] rowAt = new int[2];
        row(list, "马上到").getLocationInWindow(rowAt);
        assertTrue(rowAt[1] < at[1]);
    }
}
