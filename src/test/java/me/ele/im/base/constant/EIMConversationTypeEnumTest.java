package me.ele.im.base.constant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The chat screen reads the conversation type back from the number its launcher stored with
 * getValue.
 */
public class EIMConversationTypeEnumTest {

    @Test
    public void storedCodesDecodeToTheirOwnTypes() {
        assertEquals(EIMConversationTypeEnum.SINGLE,
                EIMConversationTypeEnum.valueOf(EIMConversationTypeEnum.SINGLE.getValue()));
        assertEquals(EIMConversationTypeEnum.MULTI,
                EIMConversationTypeEnum.valueOf(EIMConversationTypeEnum.MULTI.getValue()));
    }
}
