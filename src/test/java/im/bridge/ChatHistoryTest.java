package im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.im.setup.IMConfig;
import app.imlogin.LoginParams;
import app.session4.StaticStore;
import imapi.ImService;
import me.ele.im.base.AppName.AppNameType;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.industry.IndustryType;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageBuilder;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.user.EIMAuthToken;
import model.ModelStore;

/**
 * A merchant signed in through the app's IM service sends three texts; the chat screen's history
 * query gives the newest page first, oldest first within it, and the page before it from its
 * oldest message on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ChatHistoryTest {

    private static final String CID = "order-chat-1";

    static class Result<T> implements EIMRequestCallback<T> {
        T value;
        String failure;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onFailed(String code, String reason) {
            failure = code + " " + reason;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(List<EIMMessage> messages) {
        List<String> texts = new ArrayList<>();
        for (EIMMessage message : messages) {
            texts.add(((EIMMessageContent.EIMTextContent) message.getContent()).getContent());
        }
        return texts;
    }

    @Test
    public void historyPagesBackFromTheNewestMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImService im = ModelStore.getInstance().getModel(LimServiceAdapter.class);
        im.handleOrderEvent(new IMConfig.Builder().setContext(app).setAppKey("chat-test")
                .setAppNameType(AppNameType.JHS).setIndustryType(IndustryType.RETAIL_WAIMAI_JHS)
                .setEnv(EIMClient.EIMEnv.DEBUG).setDeviceId("device-1").build());
        // As in a new process: no IM user is kept from an earlier test's sign-in.
        StaticStore.setSecondaryValue(null);
        Result<String> login = new Result<>();
        im.handleLoginEvent(new LoginParams.LoginParamsBuilder().setContext(app).setUserId("1001")
                .setRoleType(EIMRoleModel.EIMRoleType.JHS_SHOP)
                .setTokenFetcher((userId, body, callback) -> callback.onSuccess(new EIMAuthToken("access", "refresh")))
                .setRequestCallback(login).build());
        idle();
        assertEquals("logged in: " + login.failure, "461001", login.value);

        for (String text : new String[]{"a", "b", "c"}) {
            EIMMessage message = EIMMessageBuilder.createTextMessage(CID, EIMConversationTypeEnum.SINGLE, text,
                    new HashMap<>(), new HashMap<>(), null);
            EIMClient.getMessageService().sendMessage(login.value, CID, EIMConversationTypeEnum.SINGLE, message, null);
            idle();
        }

        Result<List<EIMMessage>> newest = new Result<>();
        EIMClient.getMessageService().queryMessageHistory(login.value, CID, EIMConversationTypeEnum.SINGLE, null, 2)
                .setCallback(newest);
        idle();
        assertNotNull(newest.failure, newest.value);
        assertEquals(List.of("b", "c"), texts(newest.value));

        Result<List<EIMMessage>> before = new Result<>();
        EIMClient.getMessageService().queryMessageHistory(login.value, CID, EIMConversationTypeEnum.SINGLE,
                newest.value.get(0), 2).setCallback(before);
        idle();
        assertEquals(List.of("a"), texts(before.value));
    }
}
