package me.ele.im.base.message.content;

import static org.junit.Assert.assertEquals;

import com.alibaba.dingpaas.aim.AIMMessage;
import com.alibaba.dingpaas.aim.AIMMsgContent;
import com.alibaba.dingpaas.aim.AIMMsgContentType;
import com.alibaba.dingpaas.aim.AIMMsgCustomContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageImpl;

/**
 * A custom message from the IM SDK gives content whose type is the message's own custom type.
 */
@RunWith(RobolectricTestRunner.class)
public class EIMCustomContentImplTest {

    @Test
    public void customContentHasTheCustomType() {
        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        content.customContent = new AIMMsgCustomContent();
        content.customContent.binaryData = "{\"text\":\"hi\"}".getBytes();
        AIMMessage aimMessage = new AIMMessage();
        aimMessage.content = content;
        EIMMessage message = new EIMMessageImpl(aimMessage);

        assertEquals(EIMMessage.ContentType.ELE_CUSTOM, message.getContentType());
        assertEquals(message.getContentType(), message.getContent().getType());
    }
}
