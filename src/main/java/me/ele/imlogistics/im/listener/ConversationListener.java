/*
 * Relays SDK conversation events to the script side as notifications. Most handlers convert each
 * affected conversation with the shared converter and post it under the matching event name:
 * creation as add, deletion as delete, and latest-message or remote-ext changes as update.
 * Unread-count changes go out as one notification carrying the whole list. onUpdate only calls the
 * base class. Each handler returns early through the surgeon dispatch when it supports the
 * handler's key.
 */
package me.ele.imlogistics.im.listener;

import static me.ele.imlogistics.im.constants.SessionEvents.EVENT_ADD_SESSION;
import static me.ele.imlogistics.im.constants.SessionEvents.EVENT_DELETE_SESSION;
import static me.ele.imlogistics.im.constants.SessionEvents.EVENT_UPDATE_SESSION;
import static me.ele.imlogistics.im.constants.SessionEvents.EVENT_UPDATE_SESSIONS_UNREADCOUNT;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.orderutil.OrderPushNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.imlogistics.im.converter.ConverterHelper;

import imsdk.BaseConversationListener;

public class ConversationListener extends BaseConversationListener {
    private static transient ISurgeon $surgeonFlag;

    private void postNotificationToMsgWeex(String notified, Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, notified, o});
            return;
        }
        // Every payload is wrapped as {data: o}, whether o is one conversation map, an empty map
        // or a list.
        Map<String, Object> jsObj = new HashMap<String, Object>();
        jsObj.put("data", o);
        OrderPushNotifier.postWeexNotify(notified, jsObj);
    }

    @Override
    public void onCreate(List<EIMConversation> convList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, convList});
            return;
        }
        // The base class handles the event before anything is posted.
        super.onCreate(convList);
        Map<String, Object> map = new HashMap<>();
        // An empty list still posts one add notification with an empty map; a list of three
        // conversations posts three separate notifications.
        if (convList.isEmpty()) {
            postNotificationToMsgWeex(EVENT_ADD_SESSION, map);
        }
        for (EIMConversation conv : convList) {
            map = ConverterHelper.convConverter.fromNative(conv);
            postNotificationToMsgWeex(EVENT_ADD_SESSION, map);
        }
    }

    @Override
    public void onUpdate(List<EIMConversation> conversations) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, conversations});
            return;
        }
        // No notification is posted for updates; only the base class handles them.
        super.onUpdate(conversations);
    }

    @Override
    public void onDelete(List<EIMConversation> convList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, convList});
            return;
        }
        super.onDelete(convList);
        Map<String, Object> map = new HashMap<>();
        // Same empty-list rule as onCreate: one delete notification carrying an empty map.
        if (convList.isEmpty()) {
            postNotificationToMsgWeex(EVENT_DELETE_SESSION, map);
        }
        for (EIMConversation conv : convList) {
            map = ConverterHelper.convConverter.fromNative(conv);
            postNotificationToMsgWeex(EVENT_DELETE_SESSION, map);
        }
    }

    @Override
    public void onLatestMessageChanged(List<EIMConversation> convList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, convList});
            return;
        }
        // The base class is not called here; latest-message changes are posted as update
        // notifications with the same empty-list rule as onCreate.
        Map<String, Object> map = new HashMap<>();
        if (convList.isEmpty()) {
            postNotificationToMsgWeex(EVENT_UPDATE_SESSION, map);
        }
        for (EIMConversation conv : convList) {
            map = ConverterHelper.convConverter.fromNative(conv);
            postNotificationToMsgWeex(EVENT_UPDATE_SESSION, map);
        }
    }

    @Override
    public void onRemoteExtChanged(List<EIMConversation> convList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, convList});
            return;
        }
        // Remote-ext changes share the update event name with latest-message changes, so a
        // receiver can't tell them apart by name.
        super.onRemoteExtChanged(convList);
        Map<String, Object> map = new HashMap<>();
        if (convList.isEmpty()) {
            postNotificationToMsgWeex(EVENT_UPDATE_SESSION, map);
        }
        for (EIMConversation conv : convList) {
            map = ConverterHelper.convConverter.fromNative(conv);
            postNotificationToMsgWeex(EVENT_UPDATE_SESSION, map);
        }
    }

    @Override
    public void onUnreadCountChanged(List<EIMConversation> convList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, convList});
            return;
        }
        // All conversations go out in one notification as a list, so an empty input posts an empty
        // list; the base class is not called.
        List<Map<String, Object>> notifyList = new ArrayList<Map<String, Object>>();
        for (EIMConversation conv : convList) {
            notifyList.add(ConverterHelper.convConverter.fromNative(conv));
        }
        postNotificationToMsgWeex(EVENT_UPDATE_SESSIONS_UNREADCOUNT, notifyList);
    }
}
