// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSModuleInfo;
import com.alibaba.dingpaas.base.DPSUserId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM module of one signed-in user: its message, conversation, media and search services, all
 * over the one AIMMessageStore. A message that reaches the store from elsewhere is handed to the
 * module of every other user as a received message.
 */
public final class AIMModule {
    private static final Map<String, AIMModule> MODULES = new HashMap<>();
    private static AIMMessageStore store;

    private final DPSUserId userId;
    private final AIMStoreMsgService msgService;
    private final AIMConvService convService;
    private final AIMMediaService mediaService = new AIMMediaService();
    private final AIMSearchService searchService;

    private AIMModule(DPSUserId userId) {
        this.userId = userId;
        this.convService = new AIMConvService(this);
        this.msgService = new AIMStoreMsgService(this);
        this.searchService = new AIMSearchService(this);
    }

    public static DPSModuleInfo getModuleInfo() {
        return new DPSModuleInfo("aim");
    }

    public static synchronized AIMModule getModuleInstance(DPSUserId userId) {
        if (userId == null || userId.uid == null) {
            return null;
        }
        AIMModule module = MODULES.get(userId.uid);
        if (module == null) {
            module = new AIMModule(userId);
            MODULES.put(userId.uid, module);
        }
        return module;
    }

    /** Points every module at another store (the server's); the memory store serves until then. */
    public static synchronized void setMessageStore(AIMMessageStore messageStore) {
        store = messageStore;
        store.setListener(AIMModule::deliver);
    }

    static synchronized AIMMessageStore store() {
        if (store == null) {
            setMessageStore(new AIMMemoryMessageStore());
        }
        return store;
    }

    private static void deliver(AIMMessage message) {
        List<AIMModule> modules;
        synchronized (AIMModule.class) {
            modules = new ArrayList<>(MODULES.values());
        }
        for (AIMModule module : modules) {
            if (message.sender == null || !module.userId.uid.equals(message.sender.uid)) {
                module.msgService.receive(message);
            }
        }
    }

    public DPSUserId getUserId() {
        return userId;
    }

    public AIMMsgService getMsgService() {
        return msgService;
    }

    public AIMConvService getConvService() {
        return convService;
    }

    public AIMMediaService getMediaService() {
        return mediaService;
    }

    public AIMSearchService getSearchService() {
        return searchService;
    }
}
