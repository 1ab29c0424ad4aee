/*
 * A singleton front for EventBus's default bus. Observers register through it, and each notify
 * method wraps a Type plus optional text or object in a CommonMessage and posts it.
 * notifyUnreadWhat also caches the object under its Type until readMsg or clearUnreadMsg removes
 * it. rePushCacheMsg then posts every cached entry again. The cache holds one object per Type, the
 * one stored most recently.
 */
package com.baidu.waimai.logisticslib.message;

import com.baidu.waimai.logisticslib.message.CommonMessage.Type;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class CommonMessageManager {

    /**
     * A concurrent map, so puts and removes may happen while rePushCacheMsg is iterating, without
     * a ConcurrentModificationException.
     */
    private ConcurrentHashMap<Type, Object> mUnreadedDialogMsg = new ConcurrentHashMap<>();

    public void unreadMsg(Type type, Object object) {
        mUnreadedDialogMsg.put(type, object);
    }

    public void readMsg(Type type) {
        mUnreadedDialogMsg.remove(type);
    }

    public void rePushCacheMsg() {
        if (mUnreadedDialogMsg.size() > 0) {
            for (Map.Entry<Type, Object> entry : mUnreadedDialogMsg.entrySet()) {
                if (entry != null) {
                    // notifyUnreadWhat rewrites the same key with the same value during iteration.
                    // ConcurrentHashMap allows this, and the entry stays cached after it is posted
                    // again.
                    CommonMessageManager.getInstance().notifyUnreadWhat(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private static class SingletonHolder {

        /**
         * The holder class loads on the first getInstance call, so the instance is created lazily
         * and only once.
         */
        private final static CommonMessageManager INSTANCE = new CommonMessageManager();
    }

    private CommonMessageManager() {
        // empty
    }

    public static CommonMessageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void registerObserver(Object observer) {
        EventBus.getDefault().register(observer);
    }

    public void unRegisterObserver(Object observer) {
        EventBus.getDefault().unregister(observer);
    }

    public void notify(final Type type) {
        EventBus.getDefault().post(new CommonMessage(type, ""));
    }

    public void notifyMsg(final Type type, String msg) {
        EventBus.getDefault().post(new CommonMessage(type, msg));
    }

    public void notifyWhat(final Type type, Object object) {
        EventBus.getDefault().post(new CommonMessage(type, "", object));
    }

    public void notifyUnreadWhat(final Type type, Object object) {
        unreadMsg(type, object);
        EventBus.getDefault().post(new CommonMessage(type, "", object));
    }

    public void notifyWhatMsg(final Type type, String msg, Object object) {
        EventBus.getDefault().post(new CommonMessage(type, msg, object));
    }

    public void clearUnreadMsg() {
        mUnreadedDialogMsg.clear();
    }
}
