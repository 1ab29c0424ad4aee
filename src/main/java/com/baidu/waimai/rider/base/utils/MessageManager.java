package com.baidu.waimai.rider.base.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts numbered Messages to the screens that registered as observers (through the default
 * EventBus).
 */
public class MessageManager {

    private static class SingletonHolder {

        private final static MessageManager INSTANCE = new MessageManager();
    }

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void registerObserver(Object observer) {
        if (!EventBus.getDefault().isRegistered(observer)) {
            EventBus.getDefault().register(observer);
        }
    }

    public void unRegisterObserver(Object observer) {
        EventBus.getDefault().unregister(observer);
    }

    public void notify(int type) {
        EventBus.getDefault().post(new Message(type, ""));
    }

    public void notifyMsg(int type, String msg) {
        EventBus.getDefault().post(new Message(type, msg));
    }

    public void notifyWhat(int type, Object object) {
        EventBus.getDefault().post(new Message(type, "", object));
    }
}
