package me.ele.im.uikit.message.model;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.alibaba.dingpaas.aim.AIMMessage;
import com.alibaba.dingpaas.aim.AIMMsgContent;
import com.alibaba.dingpaas.aim.AIMMsgContentType;
import com.alibaba.dingpaas.aim.AIMMsgCustomContent;
import com.alibaba.dingpaas.base.DPSUserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import me.ele.im.base.message.EIMMessageImpl;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.uikit.message.LeftReminderMessageViewHolder;

/**
 * A reminder card gives the row that shows it on its own side of the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderMessageTest {

    @After
    public void signOut() {
        EIMUserManager.INT().setCurrentEimUserId(null);
    }

    @Test
    public void receivedReminderShowsOnTheLeft() {
        EIMUserManager.INT().setCurrentEimUserId(new EIMUserId("shop-1"));
        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        content.customContent = new AIMMsgCustomContent();
        content.customContent.binaryData = "{\"title\":\"催单\",\"detail\":\"顾客在催单\"}"
                .getBytes(StandardCharsets.UTF_8);
        AIMMessage raw = new AIMMessage();
        raw.sender = new DPSUserId("rider-9", "");
        raw.content = content;
        ReminderMessage message = new ReminderMessage(null, new EIMMessageImpl(raw));

        assertTrue(message.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()))
                instanceof LeftReminderMessageViewHolder);
    }
}
