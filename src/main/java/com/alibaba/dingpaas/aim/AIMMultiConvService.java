/*
 * Declares the sub-conversation API as abstract methods and implements it in a nested proxy that
 * hands every call, together with a long handle, to a matching native method. The two ID lookups
 * return a String directly. The property, child-conversation and parent-info queries return void
 * and deliver their results through the listener passed in. The proxy keeps one handle for its
 * whole life and releases the native side at most once, either through an explicit destroy call or
 * when the garbage collector finalizes it.
 */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 子会话相关接口
 */

public abstract class AIMMultiConvService {

    /**
     * 通过父会话ID获取对应的父会话cid
     */
    public abstract String parentId2ParentCid(String parentId);

    /**
     * 通过父会话cid获取对应的父会话ID
     */
    public abstract String parentCid2ParentId(String cid);

    /**
     * 服务端取父会话属性
     */
    public abstract void getParentConvProperty(String parentCid, AIMGetParentConvPropertyListener listener);

    /**
     * 本地取父会话属性
     */
    public abstract void getLocalParentConvProperty(String parentCid, AIMGetParentConvPropertyListener listener);

    /**
     * 本地取子会话
     */
    public abstract void getLocalChildConversation(String parentCid, AIMConvGetConvListener listener);

    /**
     * 取父会话的信息
     */
    public abstract void getParentConversationInfo(ArrayList<String> parentCids, AIMGetParentConvInfoListener listener);

    /**
     * 添加多端会话变更监听器
     */
    public abstract void addMultiConvChangeListener(AIMMultiConversationChangeListener multiConversationChangeListener);

    /**
     * 移除多端会话变更监听器
     */
    public abstract void removeMultiConvChangeListener(AIMMultiConversationChangeListener multiConversationChangeListener);

    /**
     * 移除所有多端会话变更监听器
     */
    public abstract void removeAllMultiConvChangeListener();

    /**
     * Concrete implementation whose public methods each forward their arguments unchanged, adding
     * only the stored handle as the first argument of a private native method.
     */
    private static final class CppProxy extends AIMMultiConvService
    {

        /**
         * Set once in the constructor and never zero; every native call, including the release in
         * nativeDestroy, receives this value.
         */
        private final long nativeRef;

        /**
         * Starts false and flips to true on the first release, so repeated or concurrent destroy
         * calls (an explicit one plus finalize) free the native side only once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        public void djinniPrivateDestroy()
        {
            // getAndSet returns the old value, so only the caller that sees false runs
            // nativeDestroy; every later caller sees true and skips it.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable
        {
            // Frees the native side if nothing released it explicitly; after an earlier destroy
            // call the flag makes this step do nothing.
            djinniPrivateDestroy();
            super.finalize();
        }

        public String parentId2ParentCid(String parentId)
        {
            // The String comes straight back from native code; no check or caching happens on the
            // Java side.
            return this.parentId2ParentCidNative(this.nativeRef, parentId);
        }

        private native String parentId2ParentCidNative(long _nativeRef, String parentId);

        public String parentCid2ParentId(String cid)
        {
            return this.parentCid2ParentIdNative(this.nativeRef, cid);
        }

        private native String parentCid2ParentIdNative(long _nativeRef, String cid);

        public void getParentConvProperty(String parentCid, AIMGetParentConvPropertyListener listener)
        {
            // The listener object itself is handed to native code, which delivers the property
            // through it; this method returns before or without any result on the Java side.
            this.getParentConvPropertyNative(this.nativeRef, parentCid, listener);
        }

        private native void getParentConvPropertyNative(long _nativeRef, String parentCid, AIMGetParentConvPropertyListener listener);

        public void getLocalParentConvProperty(String conversationId, AIMGetParentConvPropertyListener listener)
        {
            this.getLocalParentConvPropertyNative(this.nativeRef, conversationId, listener);
        }

        private native void getLocalParentConvPropertyNative(long _nativeRef, String conversationId, AIMGetParentConvPropertyListener listener);

        public void getLocalChildConversation(String cid, AIMConvGetConvListener listener)
        {
            this.getLocalChildConversationNative(this.nativeRef, cid, listener);
        }

        private native void getLocalChildConversationNative(long _nativeRef, String cid, AIMConvGetConvListener listener);

        public void getParentConversationInfo(ArrayList<String> parentCids, AIMGetParentConvInfoListener listener)
        {
            // The list is passed as-is, so its entries decide which parent conversations are
            // queried.
            this.getParentConversationInfoNative(this.nativeRef, parentCids, listener);
        }

        private native void getParentConversationInfoNative(long _nativeRef, ArrayList<String> parentCids, AIMGetParentConvInfoListener listener);

        public void addMultiConvChangeListener(AIMMultiConversationChangeListener multiConversationChangeListener)
        {
            // Registration is kept on the native side; the Java proxy holds no list of listeners
            // of its own.
            this.addMultiConvChangeListenerNative(this.nativeRef, multiConversationChangeListener);
        }

        private native void addMultiConvChangeListenerNative(long _nativeRef, AIMMultiConversationChangeListener multiConversationChangeListener);

        public void removeMultiConvChangeListener(AIMMultiConversationChangeListener multiConversationChangeListener)
        {
            this.removeMultiConvChangeListenerNative(this.nativeRef, multiConversationChangeListener);
        }

        private native void removeMultiConvChangeListenerNative(long _nativeRef, AIMMultiConversationChangeListener multiConversationChangeListener);

        public void removeAllMultiConvChangeListener()
        {
            this.removeAllMultiConvChangeListenerNative(this.nativeRef);
        }

        private native void removeAllMultiConvChangeListenerNative(long _nativeRef);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected with an exception, so every proxy that is built carries a
            // non-zero reference for its native calls.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
    }
}
