/*
 * Supplies a card content whose getters return only fixed empty defaults: card type 0, a null
 * title, content and content type, an empty operation array and a new empty element list. Each
 * getter first reads the static ISurgeon in $surgeonFlag. When InstrumentAPI.support accepts that
 * getter's own string key, the getter returns whatever surgeon$dispatch yields for this instance
 * instead of its default.
 */
package me.ele.im.base.message.content.card;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.message.content.EIMMsgStructElement;

public class EIMClickCardImpl implements EIMMessageContent.EIMCardContent {
    /**
     * The field is shared by all instances and read fresh on every call. Nothing in this class
     * assigns it, so the defaults below apply unless it is set from elsewhere.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public int getCardType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (int) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return 0;
    }

    @Override
    public String getContent() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (String) iSurgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return null;
    }

    @Override
    public String[] getOperation() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String[]) iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // The empty default is a zero-length array rather than null, so callers can loop over the
        // operations without a null check.
        return new String[0];
    }

    @Override
    public List<EIMMsgStructElement> getStructElements() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (List) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // Each call builds a new list, so a caller that adds to it changes no shared state.
        return new ArrayList();
    }

    @Override
    public String getTitle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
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
