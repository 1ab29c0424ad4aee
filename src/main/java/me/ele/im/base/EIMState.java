/*
 * Holds the SDK's process-wide state in a lazily created singleton: the application context, the
 * notification helper, one instance of each service and the registered listener lists. init must
 * run before any service getter, because each getter throws SDKNotInitException while its service
 * is null. init builds all services at once, passing this object so they can reach the shared
 * state, and ignores later calls until clear resets the flag. The listener lists are
 * copy-on-write, so add and remove calls can run while other threads iterate them.
 */
package me.ele.im.base;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.ele.im.base.connect.EIM2ConnectServiceImpl;
import me.ele.im.base.connect.EIMConnectService;
import me.ele.im.base.conversation.EIMConversationService;
import me.ele.im.base.conversation.EIMConversationServiceImpl;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.group.EIMGroupService;
import me.ele.im.base.group.EIMGroupServiceImpl;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.message.EIMMsgService;
import me.ele.im.base.message.EIMMsgServiceImpl;
import me.ele.im.base.search.EIMSearchService;
import me.ele.im.base.search.EIMSearchServiceImpl;

/**
 * 全局类提供SDK对外各种接口服务类
 */
public class EIMState {

    private static final String TAG = "EIMState";

    EIMState() {

    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily,
     * and JVM class initialization makes that creation happen once.
     */
    private static class HolderClass {
        private final static EIMState INSTANCE = new EIMState();
    }

    public static EIMState getInstance() {
        return EIMState.HolderClass.INSTANCE;
    }

    private Context context;

    private EIMNotification notification;

    private EIMMsgService messageService;

    private EIMConversationService conversationService;

    private EIMGroupService groupService;

    private EIMConnectService connectIM2Service;

    private EIMSearchService searchService;

    /**
     * The getters below return these live lists, not copies, so changes made through them reach
     * everyone holding this state.
     */
    private List<EIMAuthStatusListener> eim2AuthStatusListeners = new CopyOnWriteArrayList<>();
    private List<EIMConnectStatusListener> eim2ConnectStatusListeners = new CopyOnWriteArrayList<>();
    private List<EIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private List<EIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private List<EIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    /**
     * Static, so this flag is shared by every EIMState object, including any made through the
     * package-private constructor, not just the singleton.
     */
    private volatile static boolean initialized;

    /**
     * init creates this as a single-thread executor, so tasks submitted to it run one at a time in
     * submission order; setThreadWorker may replace it.
     */
    private ExecutorService threadWorker;

    /**
     * Resets only the message, conversation and group services and the flag; the connect and
     * search services, notification, context, executor and listeners all stay. After this those
     * three getters throw, and the next init call rebuilds every service and creates a new
     * executor.
     */
    void clear() {
        messageService = null;
        conversationService = null;
        groupService = null;
        initialized = false;
    }

    public Context getContext() {
        return context;
    }

    public EIMConversationService getConversationService() throws SDKNotInitException {
        if (conversationService == null) {
            throw new SDKNotInitException("EIMConversationService is null");
        }
        return conversationService;
    }

    public EIMGroupService getGroupService() throws SDKNotInitException {
        if (groupService == null) {
            throw new SDKNotInitException("EIMGroupService is null");
        }
        return groupService;
    }

    public EIMConnectService getIM2ConnectService() throws SDKNotInitException {
        if (connectIM2Service == null) {
            throw new SDKNotInitException("EIM2ConnectService is null");
        }
        return connectIM2Service;
    }

    public EIMMsgService getMessageService() throws SDKNotInitException {
        if (messageService == null) {
            throw new SDKNotInitException("EIMMsgService is null");
        }
        return messageService;
    }

    public EIMSearchService getSearchService() throws SDKNotInitException {
        if (searchService == null) {
            throw new SDKNotInitException("EIMGroupService is null");
        }
        return searchService;
    }

    public List<EIMConversationListener> getConversationListeners() {
        return conversationListeners;
    }

    public List<EIMAuthStatusListener> getEim2AuthStatusListeners() {
        return eim2AuthStatusListeners;
    }

    public List<EIMConnectStatusListener> getEim2ConnectStatusListeners() {
        return eim2ConnectStatusListeners;
    }

    public List<EIMGroupListener> getGroupListeners() {
        return groupListeners;
    }

    public List<EIMMessageListener> getMessageListeners() {
        return messageListeners;
    }

    public EIMNotification getNotification() {
        return notification;
    }

    public void init(Context context, EIMConfig configuration) {

        // A second call returns here even with a different context or configuration, and the first
        // services stay in place.
        if (initialized) {
            return;
        }
        EIMLogUtil.i(TAG, "init start");

        this.context = context;

        notification = new EIMNotification(context, this);

        connectIM2Service = new EIM2ConnectServiceImpl(this);

        messageService = new EIMMsgServiceImpl(this, configuration);

        conversationService = new EIMConversationServiceImpl(this);

        groupService = new EIMGroupServiceImpl(this);

        searchService = new EIMSearchServiceImpl(this);

        threadWorker = Executors.newSingleThreadExecutor();

        // The flag is set only after every service and the executor exist, so a call that throws
        // partway leaves init callable again.
        initialized = true;

        EIMLogUtil.i(TAG, "init end");
    }

    /**
     * 删除会话监听
     */
    public void clearConvListener(String eim2UserId) {
        // Null and empty ids both become an empty string, so only listeners whose user id is
        // exactly empty are removed; a listener whose id is null never matches.
        if (TextUtils.isEmpty(eim2UserId)) {
            eim2UserId = "";
        }
        int listenerCount = conversationListeners.size();
        if (listenerCount == 0) {
            return;
        }

        // 倒序遍历，按下标删除时不影响未遍历的元素
        for (int i = listenerCount - 1; i >= 0; i--) {
            // Removing at index i shifts only later elements, and those were already visited, so
            // walking from the end never skips one. With listeners for users A, B, A and the id A,
            // indices 2 and 0 are removed, leaving B.
            EIMConversationListener listener = conversationListeners.get(i);
            if (listener == null) {
                continue;
            }
            if (eim2UserId.equals(listener.getEimUserId())) {
                conversationListeners.remove(i);
            }
        }
    }

    /**
     * 删除消息监听
     */
    public void clearMsgListener(String eim2UserId) {
        if (TextUtils.isEmpty(eim2UserId)) {
            eim2UserId = "";
        }
        int listenerCount = messageListeners.size();
        if (listenerCount == 0) {
            return;
        }

        // This is the same reverse walk as clearConvListener, so a removal never shifts an entry
        // that is still to be checked.
        for (int i = listenerCount - 1; i >= 0; i--) {
            EIMMessageListener listener = messageListeners.get(i);
            if (listener == null) {
                continue;
            }
            if (eim2UserId.equals(listener.getEimUserId())) {
                messageListeners.remove(i);
            }
        }
    }

    /**
     * Synchronized so the contains check and the add act as one step, which keeps each listener in
     * the list at most once; a null listener is ignored.
     */
    public synchronized void addConversationListener(EIMConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public synchronized void addGroupListener(EIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    public synchronized void addIM2AuthStatusListener(EIMAuthStatusListener listener) {
        if (listener != null && !eim2AuthStatusListeners.contains(listener)) {
            eim2AuthStatusListeners.add(listener);
        }
    }

    public synchronized void addIM2ConnectStatusListener(EIMConnectStatusListener listener) {
        if (listener != null && !eim2ConnectStatusListeners.contains(listener)) {
            eim2ConnectStatusListeners.add(listener);
        }
    }

    public synchronized void addMessageListener(EIMMessageListener listener) {
        // The single & runs contains even for a null listener, but the null check still keeps null
        // out of the list.
        if (listener != null & !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /**
     * Removes the first element equal to the listener; since the add methods keep duplicates out,
     * that is the only one.
     */
    public synchronized void removeConversationListener(EIMConversationListener listener) {
        if (listener != null) {
            conversationListeners.remove(listener);
        }
    }

    public synchronized void removeGroupListener(EIMGroupListener listener) {
        if (listener != null) {
            groupListeners.remove(listener);
        }
    }

    public synchronized void removeIM2AuthStatusListener(EIMAuthStatusListener listener) {
        if (listener != null) {
            eim2AuthStatusListeners.remove(listener);
        }
    }

    public synchronized void removeIM2ConnectStatusListener(EIMConnectStatusListener listener) {
        if (listener != null) {
            eim2ConnectStatusListeners.remove(listener);
        }
    }

    public synchronized void removeMessageListener(EIMMessageListener listener) {
        if (listener != null) {
            messageListeners.remove(listener);
        }
    }


    public ExecutorService getThreadWorker() {
        return threadWorker;
    }

    public void setThreadWorker(ExecutorService threadWorker) {
        this.threadWorker = threadWorker;
    }
}
