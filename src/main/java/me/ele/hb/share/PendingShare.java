/*
 * An immutable pair of a channel id and the content to share. ShareManager.share builds it, and
 * handlePendingShare reads it back once the share activity starts. The package-private constructor
 * keeps creation inside this package. Each getter returns its stored field unless the $surgeonFlag
 * hook handles that getter's key.
 */
package me.ele.hb.share;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.share.content.BaseShareContent;

public final class PendingShare {
    private static transient ISurgeon $surgeonFlag;
    private final int channelId;
    private final BaseShareContent content;

    PendingShare(int channelId, BaseShareContent content) {
        this.channelId = channelId;
        this.content = content;
    }

    public int getChannelId() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "1")) {
            return (Integer) $change.surgeon$dispatch("1", new Object[]{this});
        }
        return channelId;
    }

    public BaseShareContent getContent() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "2")) {
            return (BaseShareContent) $change.surgeon$dispatch("2", new Object[]{this});
        }
        return content;
    }
}
