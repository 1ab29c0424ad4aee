/*
 * Supplies a card content whose getters return only fixed empty defaults: card type 0, a null
 * title, content and content type, no operations and an empty element list. Each getter reads the
 * static ISurgeon in $surgeonFlag and, when InstrumentAPI.support accepts its key, returns the
 * result of surgeon$dispatch instead.
 */
package me.ele.im.base.message.content.card;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.message.content.EIMMsgStructElement;

public class EIMInputCardImpl implements EIMMessageContent.EIMCardContent {
    /**
     * The hook keys belong to this class alone. For example, getContent asks for "2" here but for
     * "4" in the click card, so the keys cannot be copied between the card classes.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public int getCardType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (int) iSurgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return 0;
    }

    @Override
    public String getContent() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return null;
    }

    @Override
    public String[] getOperation() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String[]) iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // The operations default is an empty array, never null.
        return new String[0];
    }

    @Override
    public List<EIMMsgStructElement> getStructElements() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (List) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // The element list is a fresh mutable list on every call, so no caller shares it with
        // another.
        return new ArrayList();
    }

    @Override
    public String getTitle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (String) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return null;
    }

    @Override
    public EIMMessage.ContentType getType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (EIMMessage.ContentType) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return null;
    }
}
