package me.ele.imlogistics.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.i_2;
import android.taobao.windvane.jsbridge.l_2;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

import app.config4.AppContext2;
import app.envparams.NetworkInitializer;
import app.network2.TalarisClientHolder;
import app.resources.ViewIds;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.location.LocationResult;
import me.ele.im.location.SelectLocateActivity;
import me.ele.imlogistics.im.chat.IMChatActivity;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.shopcenter.biz.api.jsbridge.JHSIMApiPlugin;
import server.ApiError;
import server.AppServer;

/**
 * The home page signs the shop in to IM and opens a chat through its JHSIMApiPlugin bridge: the
 * chat screen opens on the conversation, a text sent there shows in it, and the page's
 * conversation list holds the chat. A text the rider writes from the other side shows in the open chat,
 * and a place, a picture from the gallery and a recorded voice picked in the chat are sent there.
 * The rules the chat rests on: a blank or over-long text and an empty recording are not sent, a
 * refused gallery permission opens no gallery, and a sign-in the server refuses fails the page's call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatFromPageTest {

    private AppServer server;

    private static void waitFor(WVCallBackContext answer) throws InterruptedException {
        for (int i = 0; i < 500 && !answer.isAnswered(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", answer.isAnswered());
    }

    @Before
    public void startServer() throws Exception {
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        server = AppServer.startLocal();
        // As the cold start does: the app's client settings and the page bridges.
        NetworkInitializer.setConfig(TalarisClientHolder.getClient());
        NetworkManager.getInstance().initEnvManager();
        JHSIMApiPlugin.register();
        // As in a new process: an earlier test's cold start left the IM set up on its own application.
        IMLoginUtils.getInstance().setContext(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs the shop in through the page bridge and opens the chat screen on rider-chat-7. */
    private IMChatActivity openChat(i_2 bridge) throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        l_2 login = new l_2();
        bridge.executeSafe("imLogin", "{\"type\":\"1\",\"entityId\":\"2001\"}", login);
        waitFor(login);
        assertTrue(login.getLastResult(), login.isLastSucceeded());

        l_2 open = new l_2();
        bridge.executeSafe("createSessionViewController", "{\"sessionId\":\"rider-chat-7\"}", open);
        // The conversation is looked up off the main thread, then the chat screen is started.
        Intent chat = shadowOf(app).getNextStartedActivity();
        for (int i = 0; i < 500 && chat == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            chat = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(open.isLastSucceeded());
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());

        IMChatActivity screen = Robolectric.buildActivity(IMChatActivity.class, chat).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void pageOpensAChatAndATextSentThereShows() throws Exception {
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        IMChatActivity screen = openChat(bridge);
        ((EditText) screen.findViewById(ViewIds.input_area)).setText("到店了吗");
        screen.findViewById(ViewIds.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView messages = screen.findViewById(ViewIds.message_list);
        assertEquals(1, messages.getAdapter().getItemCount());

        l_2 sessions = new l_2();
        bridge.executeSafe("getSerializedSessions", "{\"count\":10,\"offset\":0}", sessions);
        waitFor(sessions);
        assertTrue(sessions.getLastResult(), sessions.getLastResult().contains("rider-chat-7"));
    }

    @Test
    public void aTextFromTheRiderShowsInTheOpenChat() throws Exception {
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        IMChatActivity screen = openChat(bridge);
        RecyclerView messages = screen.findViewById(ViewIds.message_list);
        // The list shows the conversation's first page a moment after the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int before = messages.getAdapter().getItemCount();

        // The rider, signed in on another device, writes in the same conversation.
        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_TEXT;
        content.textContent = new AIMMsgTextContent("马上到", new HashMap<>());
        AIMMsgSendMessage text = new AIMMsgSendMessage();
        text.cid = "rider-chat-7";
        text.content = content;
        AIMModule.getModuleInstance(new DPSUserId("rider-7", "")).getMsgService().sendMessage(text, new AIMMsgSendMsgListener() {
            public void onSuccess(AIMMessage sent) { }
            public void onFailure(DPSError error) { }
            public void onProgress(double progress) { }
        }, null);
        // The IM hands arrivals over in batches, and the list redraws after a short delay.
        for (int i = 0; i < 500 && messages.getAdapter().getItemCount() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(messages.getAdapter().getItemCount() > before);
    }

    @Test
    public void aPlacePickedInTheChatIsSentThere() throws Exception {
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        IMChatActivity screen = openChat(bridge);
        RecyclerView messages = screen.findViewById(ViewIds.message_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int before = messages.getAdapter().getItemCount();

        // The shop allows the location the chat asks for; the chat opens the place picker.
        screen.onRequestPermissionsResult(LIMActivity.REQUEST_PERMISSIONS_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectLocateActivity.class.getName(), picker.intent.getComponent().getClassName());
        File snapshot = new File(screen.getCacheDir(), "map.png");
        Intent place = new Intent().putExtra("location", new LocationResult(snapshot.getPath(), "西湖店", "湖滨路1号", 30.25, 120.16));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, place);
        for (int i = 0; i < 500 && messages.getAdapter().getItemCount() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(messages.getAdapter().getItemCount() > before);
    }

    private static void installGallery(Activity screen) throws Exception {
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(gallery, pick);
    }

    @Test
    public void aPictureFromTheGalleryIsSentThere() throws Exception {
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        IMChatActivity screen = openChat(bridge);
        RecyclerView messages = screen.findViewById(ViewIds.message_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int before = messages.getAdapter().getItemCount();

        // A gallery app is installed; the shop allows reading pictures and the chat opens the gallery.
        installGallery(screen);
        screen.onRequestPermissionsResult(LIMActivity.REQUEST_PERMISSIONS_GALLERY,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        File picture = new File(screen.getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 500 && messages.getAdapter().getItemCount() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(messages.getAdapter().getItemCount() > before);
    }

    @Test
    public void aRecordedVoiceIsSentThere() throws Exception {
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        IMChatActivity screen = openChat(bridge);
        RecyclerView messages = screen.findViewById(ViewIds.message_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int before = messages.getAdapter().getItemCount();

        // The voice board hands the chat a three-second recording (an AMR file) when the shop lets go.
        File recording = new File(screen.getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            out.write(new byte[32 * 150]);
        }
        screen.onSendVoice(recording, 3);
        for (int i = 0; i < 500 && messages.getAdapter().getItemCount() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(messages.getAdapter().getItemCount() > before);
    }

    /** The number of messages the chat screen shows. */
    private static int shown(IMChatActivity screen) {
        return ((RecyclerView) screen.findViewById(ViewIds.message_list)).getAdapter().getItemCount();
    }

    private static String latestAlert() {
        Dialog alert = ShadowDialog.getLatestDialog();
        return alert == null ? null : ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aBlankTextIsNotSent() throws Exception {
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        IMChatActivity screen = openChat(bridge);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int before = shown(screen);

        ((EditText) screen.findViewById(ViewIds.input_area)).setText("   ");
        screen.findViewById(ViewIds.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不能发送空白消息", latestAlert());
        assertEquals(before, shown(screen));
    }

    @Test
    public void aTextOverAThousandCharactersIsNotSentAndStaysInTheInput() throws Exception {
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        IMChatActivity screen = openChat(bridge);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int before = shown(screen);

        String text = new String(new char[1001]).replace('\0', '好');
        EditText input = screen.findViewById(ViewIds.input_area);
        input.setText(text);
        screen.findViewById(ViewIds.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("消息长度超限", latestAlert());
        assertEquals(before, shown(screen));
        assertEquals(text, input.getText().toString());
    }

    @Test
    public void anEmptyRecordingIsNotSent() throws Exception {
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        IMChatActivity screen = openChat(bridge);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int before = shown(screen);

        // The shop lets go at once: the recording holds no more than the AMR header.
        File recording = new File(screen.getCacheDir(), "short.amr");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        screen.onSendVoice(recording, 0);
        // A recording that is sent shows within this time (aRecordedVoiceIsSentThere).
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(before, shown(screen));
    }

    @Test
    public void aRefusedGalleryPermissionOpensNoGallery() throws Exception {
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        IMChatActivity screen = openChat(bridge);

        installGallery(screen);
        screen.onRequestPermissionsResult(LIMActivity.REQUEST_PERMISSIONS_GALLERY,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您拒绝了读取相册的权限", ShadowToast.getTextOfLatestToast());
        for (ShadowActivity.IntentForResult started; (started = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertFalse(Intent.ACTION_PICK.equals(started.intent.getAction()));
        }
    }

    private static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void aPanelButtonTouchThatASwipeCancelsOpensNothing() throws Exception {
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        IMChatActivity screen = openChat(bridge);
        View panel = screen.findViewById(ViewIds.extension_panel_holder);
        panel.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        View button = firstGrid(panel).getChildAt(0);
        while (shadowOf(screen).getNextStartedActivityForResult() != null) { }
        Object asked = shadowOf(screen).getLastRequestedPermission();

        // The shop's finger lands on the first button, then the panel pager takes the swipe.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertSame(asked, shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void aSignInTheServerRefusesFailsThePageCall() throws Exception {
        server.xtop("xtop.anubis.jhsImUserApi.getImLoginInfo", call -> {
            throw new ApiError(ApiError.BAD_PARAM, "门店不存在");
        });
        i_2 bridge = WVPluginManager.createPlugin(JHSIMApiPlugin.JS_BRIDGE_NAME, RuntimeEnvironment.getApplication(), null);
        l_2 login = new l_2();
        bridge.executeSafe("imLogin", "{\"type\":\"1\",\"entityId\":\"2009\"}", login);
        waitFor(login);
        assertFalse(login.getLastResult(), login.isLastSucceeded());
    }
}
