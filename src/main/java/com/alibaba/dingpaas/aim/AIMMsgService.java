/*
 * Declares the message-service API as an abstract class and implements it with a private nested
 * CppProxy that holds a native handle. No CppProxy override does any work in Java: each passes its
 * nativeRef and the caller's arguments, unchanged, to a matching private native method and returns
 * that method's result, if it has one. Most operations return void and take a listener, so their
 * outcome can reach the caller only through that listener. The native handle is released at most
 * once, by an explicit djinniPrivateDestroy call or from finalize, and an AtomicBoolean shared by
 * both paths guards the release.
 */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * abstract class AIMMsgService.
 *
 * 消息服务.
 */
public abstract class AIMMsgService {
    /**
     * The boolean result is whatever addMsgChangeListenerNative returns; nothing in Java adds
     * meaning to it or records the listener locally.
     */
    public abstract boolean addMsgChangeListener(AIMMsgChangeListener aimMsgChangeListener);

    /**
     * The boolean again comes straight from the native call; a listener added here is cleared by
     * removeMsgListener or removeAllMsgListener, not by the change-listener removers.
     */
    public abstract boolean addMsgListener(AIMMsgListener aimMsgListener);

    /**
     * 批量合并转发消息.
     */
    public abstract void combineForwardMessage(AIMMsgSendForwardMessage forwardMessage, AIMMsgCombineForwardMsgListener listener, HashMap<String, String> ext);

    /**
     * Takes key infos rather than messages and returns nothing, so any decrypted result can only
     * arrive through the listener.
     */
    public abstract void decryptMessage(ArrayList<AIMMsgKeyInfo> keyInfos, AIMMsgDecryptMsgListener listener);

    /**
     * Identifies messages by local ids, whereas deleteMessage takes server ids; both are scoped to
     * one conversationId, so ids from another conversation do not belong in the list.
     */
    public abstract void deleteLocalMessage(String conversationId, ArrayList<String> localMsgIds, AIMMsgDeleteLocalMsgListener listener);

    public abstract void deleteMessage(String conversationId, ArrayList<String> serverMsgIds, AIMMsgDeleteMsgListener listener);

    /**
     * 批量逐条转发消息.
     */
    public abstract void forwardMessage(AIMMsgSendForwardMessage forwardMessage, AIMMsgForwardMsgListener listener, HashMap<String, String> ext);

    /**
     * Returns a long synchronously, unlike most methods here, while the other methods take local
     * message ids as String values.
     */
    public abstract long generateMsgLocalId();

    /**
     * The argument order is localMsgId then serverMsgId, the reverse of getMessage; CppProxy
     * forwards each order as written, so swapping the two at a call site silently passes the wrong
     * id.
     */
    public abstract void getLocalMessage(String localMsgId, String serverMsgId, AIMMsgGetLocalMsgListener listener);

    /**
     * 按照 isReverse 指定顺序的本地缓存消息列表.
     */
    public abstract void getLocalMessages(String conversationId, long cursor, int count, boolean isReverse, AIMMsgFilter filter, AIMMsgGetLocalMsgsListener listener);

    /**
     * Takes serverMsgId first and localMsgId second, the opposite order to getLocalMessage.
     */
    public abstract void getMessage(String serverMsgId, String localMsgId, AIMMsgGetMsgListener listener);

    /**
     * Its cursor is a String, unlike the long cursors of the list methods, so AIM_MAX_MSG_CURSOR
     * cannot be passed here.
     */
    public abstract void listMessagesReadStatus(String conversationId, String cursor, AIMMsgListMsgsReadStatus listener);

    /**
     * 按照指定游标向后的本地缓存消息列表.
     */
    public abstract void listNextLocalMsgs(String conversationId, long cursor, int count, AIMMsgListLocalMsgsListener listener);

    /**
     * 按照指定游标向后的消息列表.
     */
    public abstract void listNextMsgs(String conversationId, long cursor, int count, AIMMsgListNextMsgsListener listener);

    /**
     * 按照指定游标向前的本地缓存消息列表.
     */
    public abstract void listPreviousLocalMsgs(String conversationId, long cursor, int count, AIMMsgListLocalMsgsListener listener);

    /**
     * Takes the same conversationId, long cursor and count as listNextMsgs but reports through its
     * own listener type, AIMMsgListPreviousMsgsListener.
     */
    public abstract void listPreviousMsgs(String conversationId, long cursor, int count, AIMMsgListPreviousMsgsListener listener);

    public abstract void parseUrl(String url, AIMMsgParseUrlListener listener);

    /**
     * The message is named by localMsgId within conversationId, not by a server id.
     */
    public abstract void recallMessage(String conversationId, String localMsgId, AIMMsgRecallMsgListener listener);

    /**
     * Clears change listeners only; listeners added through addMsgListener stay registered until
     * removeAllMsgListener or removeMsgListener is called.
     */
    public abstract void removeAllMsgChangeListener();

    public abstract void removeAllMsgListener();

    /**
     * The boolean result is passed back from removeMsgChangeListenerNative unchanged.
     */
    public abstract boolean removeMsgChangeListener(AIMMsgChangeListener aimMsgChangeListener);

    public abstract boolean removeMsgListener(AIMMsgListener aimMsgListener);

    /**
     * Reports through AIMMsgReSendMsgListener, the same listener type as resendMessage, not the
     * AIMMsgSendMsgListener that sendMessage uses.
     */
    public abstract void replyMessage(AIMMsgSendReplyMessage replyMessage, AIMMsgReSendMsgListener listener, HashMap<String, String> ext);

    public abstract void resendMessage(AIMMsgReSendMessage reSendMessage, AIMMsgReSendMsgListener listener, HashMap<String, String> ext);

    /**
     * 发送消息.
     */
    public abstract void sendMessage(AIMMsgSendMessage message, AIMMsgSendMsgListener listener, HashMap<String, String> ext);

    /**
     * Unlike sendMessage, it takes no ext map and reports through AIMMsgSendMsgToLocalListener.
     */
    public abstract void sendMessageTolocal(AIMMsgSendMessage message, AIMMsgSendMsgToLocalListener listener);

    /**
     * 设置是否需要接收者列表.
     */
    public abstract void setNeedReceivers(boolean isNeed);

    public abstract void updateLocalExtension(ArrayList<AIMMsgLocalExtensionUpdateInfo> updateInfoArray, AIMMsgUpdateLocalExtensionListener listener);

    /**
     * Takes exactly the same arguments as updateLocalExtension; the only difference visible here
     * is which native method CppProxy calls.
     */
    public abstract void updateLocalExtensionByKey(ArrayList<AIMMsgLocalExtensionUpdateInfo> updateInfoArray, AIMMsgUpdateLocalExtensionListener listener);

    public abstract void updateLocalMessagesBizInfo(ArrayList<AIMMsgBizUpdateInfo> updateMessages, AIMMsgUpdateLocalMsgsBizInfoListener listener);

    /**
     * There is no listener and the return type is void, so this call gives the caller no
     * completion or failure signal.
     */
    public abstract void updateMessageToRead(String conversationId, ArrayList<String> serverMsgIds);

    /**
     * 默认使用的消息游标.
     */
    public static final long AIM_MAX_MSG_CURSOR = -1;

    /**
     * The only concrete implementation shown. Its only state is the native handle and the
     * destroyed flag, and its private constructor cannot be called from Java code outside
     * AIMMsgService.
     */
    private static final class CppProxy extends AIMMsgService
    {
        /**
         * Passed as the first argument to every native method; it is fixed at construction and is
         * never zero.
         */
        private final long nativeRef;
        /**
         * Shared by djinniPrivateDestroy and finalize so that nativeDestroy runs at most once,
         * however many times and from whichever threads destruction is triggered.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting a zero handle up front means every later native call receives a non-zero
            // nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void djinniPrivateDestroy()
        {
            // getAndSet swaps in true and returns the old value atomically. The first caller sees
            // false and releases the handle; every later caller sees true and skips it. For
            // example, an explicit call followed by finalize releases once.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long _nativeRef);

        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // If the handle was already released explicitly, destroyed is already true and this
            // call does nothing before super.finalize runs.
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public boolean addMsgChangeListener(AIMMsgChangeListener aimMsgChangeListener)
        {
            // Every override from here on follows the same pattern: nativeRef first, then the
            // caller's arguments in declaration order, with the native result returned unchanged.
            return addMsgChangeListenerNative(this.nativeRef, aimMsgChangeListener);
        }
        private native boolean addMsgChangeListenerNative(long _nativeRef, AIMMsgChangeListener aimMsgChangeListener);

        @Override
        public boolean addMsgListener(AIMMsgListener aimMsgListener)
        {
            return addMsgListenerNative(this.nativeRef, aimMsgListener);
        }
        private native boolean addMsgListenerNative(long _nativeRef, AIMMsgListener aimMsgListener);

        @Override
        public void combineForwardMessage(AIMMsgSendForwardMessage forwardMessage, AIMMsgCombineForwardMsgListener listener, HashMap<String, String> ext)
        {
            // The ext map is handed over as given; Java makes no copy or null check before the
            // native call.
            combineForwardMessageNative(this.nativeRef, forwardMessage, listener, ext);
        }
        private native void combineForwardMessageNative(long _nativeRef, AIMMsgSendForwardMessage forwardMessage, AIMMsgCombineForwardMsgListener listener, HashMap<String, String> ext);

        @Override
        public void decryptMessage(ArrayList<AIMMsgKeyInfo> keyInfos, AIMMsgDecryptMsgListener listener)
        {
            decryptMessageNative(this.nativeRef, keyInfos, listener);
        }
        private native void decryptMessageNative(long _nativeRef, ArrayList<AIMMsgKeyInfo> keyInfos, AIMMsgDecryptMsgListener listener);

        @Override
        public void deleteLocalMessage(String conversationId, ArrayList<String> localMsgIds, AIMMsgDeleteLocalMsgListener listener)
        {
            deleteLocalMessageNative(this.nativeRef, conversationId, localMsgIds, listener);
        }
        private native void deleteLocalMessageNative(long _nativeRef, String conversationId, ArrayList<String> localMsgIds, AIMMsgDeleteLocalMsgListener listener);

        @Override
        public void deleteMessage(String conversationId, ArrayList<String> serverMsgIds, AIMMsgDeleteMsgListener listener)
        {
            deleteMessageNative(this.nativeRef, conversationId, serverMsgIds, listener);
        }
        private native void deleteMessageNative(long _nativeRef, String conversationId, ArrayList<String> serverMsgIds, AIMMsgDeleteMsgListener listener);

        @Override
        public void forwardMessage(AIMMsgSendForwardMessage forwardMessage, AIMMsgForwardMsgListener listener, HashMap<String, String> ext)
        {
            forwardMessageNative(this.nativeRef, forwardMessage, listener, ext);
        }
        private native void forwardMessageNative(long _nativeRef, AIMMsgSendForwardMessage forwardMessage, AIMMsgForwardMsgListener listener, HashMap<String, String> ext);

        @Override
        public long generateMsgLocalId()
        {
            return generateMsgLocalIdNative(this.nativeRef);
        }
        private native long generateMsgLocalIdNative(long _nativeRef);

        @Override
        public void getLocalMessage(String localMsgId, String serverMsgId, AIMMsgGetLocalMsgListener listener)
        {
            getLocalMessageNative(this.nativeRef, localMsgId, serverMsgId, listener);
        }
        private native void getLocalMessageNative(long _nativeRef, String localMsgId, String serverMsgId, AIMMsgGetLocalMsgListener listener);

        @Override
        public void getLocalMessages(String conversationId, long cursor, int count, boolean isReverse, AIMMsgFilter filter, AIMMsgGetLocalMsgsListener listener)
        {
            // cursor, count and isReverse go to the native side exactly as given; Java applies no
            // range check to count or cursor.
            getLocalMessagesNative(this.nativeRef, conversationId, cursor, count, isReverse, filter, listener);
        }
        private native void getLocalMessagesNative(long _nativeRef, String conversationId, long cursor, int count, boolean isReverse, AIMMsgFilter filter, AIMMsgGetLocalMsgsListener listener);

        @Override
        public void getMessage(String serverMsgId, String localMsgId, AIMMsgGetMsgListener listener)
        {
            getMessageNative(this.nativeRef, serverMsgId, localMsgId, listener);
        }
        private native void getMessageNative(long _nativeRef, String serverMsgId, String localMsgId, AIMMsgGetMsgListener listener);

        @Override
        public void listMessagesReadStatus(String conversationId, String cursor, AIMMsgListMsgsReadStatus listener)
        {
            listMessagesReadStatusNative(this.nativeRef, conversationId, cursor, listener);
        }
        private native void listMessagesReadStatusNative(long _nativeRef, String conversationId, String cursor, AIMMsgListMsgsReadStatus listener);

        @Override
        public void listNextLocalMsgs(String conversationId, long cursor, int count, AIMMsgListLocalMsgsListener listener)
        {
            listNextLocalMsgsNative(this.nativeRef, conversationId, cursor, count, listener);
        }
        private native void listNextLocalMsgsNative(long _nativeRef, String conversationId, long cursor, int count, AIMMsgListLocalMsgsListener listener);

        @Override
        public void listNextMsgs(String conversationId, long cursor, int count, AIMMsgListNextMsgsListener listener)
        {
            listNextMsgsNative(this.nativeRef, conversationId, cursor, count, listener);
        }
        private native void listNextMsgsNative(long _nativeRef, String conversationId, long cursor, int count, AIMMsgListNextMsgsListener listener);

        @Override
        public void listPreviousLocalMsgs(String conversationId, long cursor, int count, AIMMsgListLocalMsgsListener listener)
        {
            listPreviousLocalMsgsNative(this.nativeRef, conversationId, cursor, count, listener);
        }
        private native void listPreviousLocalMsgsNative(long _nativeRef, String conversationId, long cursor, int count, AIMMsgListLocalMsgsListener listener);

        @Override
        public void listPreviousMsgs(String conversationId, long cursor, int count, AIMMsgListPreviousMsgsListener listener)
        {
            listPreviousMsgsNative(this.nativeRef, conversationId, cursor, count, listener);
        }
        private native void listPreviousMsgsNative(long _nativeRef, String conversationId, long cursor, int count, AIMMsgListPreviousMsgsListener listener);

        @Override
        public void parseUrl(String url, AIMMsgParseUrlListener listener)
        {
            parseUrlNative(this.nativeRef, url, listener);
        }
        private native void parseUrlNative(long _nativeRef, String url, AIMMsgParseUrlListener listener);

        @Override
        public void recallMessage(String conversationId, String localMsgId, AIMMsgRecallMsgListener listener)
        {
            recallMessageNative(this.nativeRef, conversationId, localMsgId, listener);
        }
        private native void recallMessageNative(long _nativeRef, String conversationId, String localMsgId, AIMMsgRecallMsgListener listener);

        @Override
        public void removeAllMsgChangeListener()
        {
            removeAllMsgChangeListenerNative(this.nativeRef);
        }
        private native void removeAllMsgChangeListenerNative(long _nativeRef);

        @Override
        public void removeAllMsgListener()
        {
            removeAllMsgListenerNative(this.nativeRef);
        }
        private native void removeAllMsgListenerNative(long _nativeRef);

        @Override
        public boolean removeMsgChangeListener(AIMMsgChangeListener aimMsgChangeListener)
        {
            return removeMsgChangeListenerNative(this.nativeRef, aimMsgChangeListener);
        }
        private native boolean removeMsgChangeListenerNative(long _nativeRef, AIMMsgChangeListener aimMsgChangeListener);

        @Override
        public boolean removeMsgListener(AIMMsgListener aimMsgListener)
        {
            return removeMsgListenerNative(this.nativeRef, aimMsgListener);
        }
        private native boolean removeMsgListenerNative(long _nativeRef, AIMMsgListener aimMsgListener);

        @Override
        public void replyMessage(AIMMsgSendReplyMessage replyMessage, AIMMsgReSendMsgListener listener, HashMap<String, String> ext)
        {
            replyMessageNative(this.nativeRef, replyMessage, listener, ext);
        }
        private native void replyMessageNative(long _nativeRef, AIMMsgSendReplyMessage replyMessage, AIMMsgReSendMsgListener listener, HashMap<String, String> ext);

        @Override
        public void resendMessage(AIMMsgReSendMessage reSendMessage, AIMMsgReSendMsgListener listener, HashMap<String, String> ext)
        {
            resendMessageNative(this.nativeRef, reSendMessage, listener, ext);
        }
        private native void resendMessageNative(long _nativeRef, AIMMsgReSendMessage reSendMessage, AIMMsgReSendMsgListener listener, HashMap<String, String> ext);

        @Override
        public void sendMessage(AIMMsgSendMessage message, AIMMsgSendMsgListener listener, HashMap<String, String> ext)
        {
            // message, listener and ext are forwarded without null checks, so any validation
            // happens only on the native side.
            sendMessageNative(this.nativeRef, message, listener, ext);
        }
        private native void sendMessageNative(long _nativeRef, AIMMsgSendMessage message, AIMMsgSendMsgListener listener, HashMap<String, String> ext);

        @Override
        public void sendMessageTolocal(AIMMsgSendMessage message, AIMMsgSendMsgToLocalListener listener)
        {
            sendMessageTolocalNative(this.nativeRef, message, listener);
        }
        private native void sendMessageTolocalNative(long _nativeRef, AIMMsgSendMessage message, AIMMsgSendMsgToLocalListener listener);

        @Override
        public void setNeedReceivers(boolean isNeed)
        {
            setNeedReceiversNative(this.nativeRef, isNeed);
        }
        private native void setNeedReceiversNative(long _nativeRef, boolean isNeed);

        @Override
        public void updateLocalExtension(ArrayList<AIMMsgLocalExtensionUpdateInfo> updateInfoArray, AIMMsgUpdateLocalExtensionListener listener)
        {
            updateLocalExtensionNative(this.nativeRef, updateInfoArray, listener);
        }
        private native void updateLocalExtensionNative(long _nativeRef, ArrayList<AIMMsgLocalExtensionUpdateInfo> updateInfoArray, AIMMsgUpdateLocalExtensionListener listener);

        @Override
        public void updateLocalExtensionByKey(ArrayList<AIMMsgLocalExtensionUpdateInfo> updateInfoArray, AIMMsgUpdateLocalExtensionListener listener)
        {
            updateLocalExtensionByKeyNative(this.nativeRef, updateInfoArray, listener);
        }
        private native void updateLocalExtensionByKeyNative(long _nativeRef, ArrayList<AIMMsgLocalExtensionUpdateInfo> updateInfoArray, AIMMsgUpdateLocalExtensionListener listener);

        @Override
        public void updateLocalMessagesBizInfo(ArrayList<AIMMsgBizUpdateInfo> updateMessages, AIMMsgUpdateLocalMsgsBizInfoListener listener)
        {
            updateLocalMessagesBizInfoNative(this.nativeRef, updateMessages, listener);
        }
        private native void updateLocalMessagesBizInfoNative(long _nativeRef, ArrayList<AIMMsgBizUpdateInfo> updateMessages, AIMMsgUpdateLocalMsgsBizInfoListener listener);

        @Override
        public void updateMessageToRead(String conversationId, ArrayList<String> serverMsgIds)
        {
            updateMessageToReadNative(this.nativeRef, conversationId, serverMsgIds);
        }
        private native void updateMessageToReadNative(long _nativeRef, String conversationId, ArrayList<String> serverMsgIds);
    }
}
