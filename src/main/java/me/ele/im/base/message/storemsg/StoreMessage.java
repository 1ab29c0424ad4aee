/*
 * Wraps chat messages from the AIM SDK for storage, pairing one AIMMessage or one AIMNewMessage
 * with the id of the user they were loaded for. parseList and parseNewList turn a raw batch into
 * wrappers stamped with that user id, and filterList trims a list of EIMMessage down to one user's
 * entries. Every method first offers the call to the static ISurgeon hook and runs its own body
 * only when support for its key is refused.
 */
package me.ele.im.base.message.storemsg;

import android.text.TextUtils;

import com.alibaba.dingpaas.aim.AIMMessage;
import com.alibaba.dingpaas.aim.AIMNewMessage;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ele.im.base.message.EIMMessage;

public class StoreMessage {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Only the field matching the constructor that was used is set; the other stays null, so
     * callers must check which getter returns a value.
     */
    private AIMMessage aimMessage;
    private AIMNewMessage aimNewMessage;
    private String eimUserId;

    public StoreMessage(AIMMessage aimMessage) {
        this.aimMessage = aimMessage;
    }

    public StoreMessage(AIMNewMessage aimNewMessage) {
        this.aimNewMessage = aimNewMessage;
    }

    public static List<EIMMessage> filterList(String userId, List<EIMMessage> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (List) iSurgeon.surgeon$dispatch("7", new Object[]{userId, list});
        } else if (TextUtils.isEmpty(userId)) {
            return list;
        } else {
            ArrayList filtered = new ArrayList();
            // With a user id but no messages, the result is a fresh empty list and never null.
            if (list == null || list.size() == 0) {
                return filtered;
            }
            for (EIMMessage message : list) {
                // Null entries are skipped. Because the check calls userId.equals(...), a message
                // whose getEIMUserId() is null is dropped rather than throwing. For user "u1" and
                // messages with ids u1, u2, null and u1, the result holds the first and the last
                // in their original order.
                if (message != null && userId.equals(message.getEIMUserId())) {
                    filtered.add(message);
                }
            }
            return filtered;
        }
    }

    public static ArrayList<StoreMessage> parseList(String userId, ArrayList<AIMMessage> messages) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (ArrayList) iSurgeon.surgeon$dispatch("5", new Object[]{userId, messages});
        }
        ArrayList<StoreMessage> storeMessages = new ArrayList<>();
        // Null or empty input yields an empty list. Otherwise each element, even a null one, gets
        // its own wrapper in input order.
        if (messages != null && messages.size() != 0) {
            Iterator<AIMMessage> it = messages.iterator();
            while (it.hasNext()) {
                StoreMessage storeMessage = new StoreMessage(it.next());
                // Every wrapper in one batch carries the same user id, which getEimUserId later
                // returns.
                storeMessage.setEimUserId(userId);
                storeMessages.add(storeMessage);
            }
        }
        return storeMessages;
    }

    public static ArrayList<StoreMessage> parseNewList(String userId, ArrayList<AIMNewMessage> messages) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (ArrayList) iSurgeon.surgeon$dispatch("6", new Object[]{userId, messages});
        }
        ArrayList<StoreMessage> storeMessages = new ArrayList<>();
        // This method follows the same rules as parseList but wraps the AIMNewMessage form, so
        // only getAimNewMessage is non-null on the results.
        if (messages != null && messages.size() != 0) {
            Iterator<AIMNewMessage> it = messages.iterator();
            while (it.hasNext()) {
                StoreMessage storeMessage = new StoreMessage(it.next());
                storeMessage.setEimUserId(userId);
                storeMessages.add(storeMessage);
            }
        }
        return storeMessages;
    }

    public AIMMessage getAimMessage() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (AIMMessage) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.aimMessage;
    }

    public AIMNewMessage getAimNewMessage() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (AIMNewMessage) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.aimNewMessage;
    }

    public String getEimUserId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (String) iSurgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.eimUserId;
    }

    public void setEimUserId(String eimUserId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, eimUserId});
            return;
        }
        this.eimUserId = eimUserId;
    }
}
