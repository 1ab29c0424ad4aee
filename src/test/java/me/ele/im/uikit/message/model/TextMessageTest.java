package me.ele.im.uikit.message.model;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.alibaba.dingpaas.aim.AIMMessage;
import com.alibaba.dingpaas.base.DPSUserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.ele.im.base.message.EIMMessageImpl;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.uikit.message.RightTextMessageViewHolder;

/**
 * A text message gives the row that shows it on its own side of the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class TextMessageTest {

    @After
    public void signOut() {
        EIMUserManager.INT().setCurrentEimUserId(null);
    }

    @Test
    public void ownTextShowsOnTheRight() {
        // The IM's start (EIMManager) gives the chat rows the application.
        AppContext.singleton().setContext(RuntimeEnvironment.getApplication());
        EIMUserManager.INT().setCurrentEimUserId(new EIMUserId("shop-1"));
        AIMMessage raw = new AIMMessage();
        raw.sender = new DPSUserId("shop-1", "");
        TextMessage message = new TextMessage(null, new EIMMessageImpl(raw), "到店了吗");

        assertTrue(message.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()))
                instanceof RightTextMessageViewHolder);
    }
}
