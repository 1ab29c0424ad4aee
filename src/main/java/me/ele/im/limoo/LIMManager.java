package me.ele.im.limoo;

import android.content.Context;

import java.util.List;

import me.ele.im.base.EIMAuthStatusListener;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMConfig;
import me.ele.im.base.EIMConnectStatusListener;
import me.ele.im.base.EIMConversationListener;
import me.ele.im.base.EIMMessageListener;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.connect.EIM2LoginOption;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.user.EIMAuthResultCallback;
import me.ele.im.base.user.EIMAuthTokenCallback;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.limoo.network.TokenHelper;
import me.ele.im.uikit.EIMCallback;
import me.ele.im.uikit.EIMManager;

/**
 * Limoo 对接入方的入口：初始化、登录与退出、监听与会话，转给 EIMManager 与 EIMClient
 */
public class LIMManager {

    private LIMManager() {
    }

    public static void init(Context context, EIMConfig config) {
        EIMManager.init(context, config);
    }

    /**
     * Logs userId in as roleType. The IM user id is roleType followed by userId; its token is
     * asked of tokenFetcher with a request body built for that user.
     */
    public static void loginIM(final Context context, String userId, final String roleType,
                               EIMRequestCallback<String> callback, final IFetchToken tokenFetcher,
                               boolean checkMainProcess) {
        EIM2LoginOption option = new EIM2LoginOption(userId, roleType, new EIMAuthTokenCallback() {
            @Override
            public void obtainAuthToken(EIMUserId eimUserId, EIMAuthResultCallback resultCallback) {
                resultCallback.onStart(System.currentTimeMillis());
                tokenFetcher.onFetch(eimUserId.uid,
                        TokenHelper.createTokenBody(context, eimUserId.uid, roleType), resultCallback);
            }
        });
        EIMManager.loginIM2(context, option, callback, checkMainProcess);
    }

    public static boolean isLogin(String userId) {
        return EIMManager.isLogin(userId);
    }

    public static void disconnect(EIMUserId userId, Context context, EIMRequestCallback<Void> callback) {
        EIMManager.disconnectIM2(userId, context, callback);
    }

    public static String getCurrentUserId() {
        return EIMManager.getCurrentUserId();
    }

    public static void addAuthStatusListener(EIMAuthStatusListener listener) {
        EIMManager.addAuthStatusListener(listener);
    }

    public static void addConnectStatusListener(EIMConnectStatusListener listener) {
        EIMManager.addConnectStatusListener(listener);
    }

    public static void addConversationListener(String identify, EIMConversationListener listener) {
        EIMManager.addConversationListener(identify, listener);
    }

    public static void addMessageStatusListener(String identify, EIMMessageListener listener) {
        EIMManager.addMessageStatusListener(identify, listener);
    }

    public static void getEIMConversation(String identify, String conversationId, EIMCallback<EIMConversation> callback) {
        EIMManager.getEIMConversation(identify, conversationId, callback);
    }

    /** Up to limit conversations of identify from offset on; an empty list when that fails. */
    public static void getEIMConversationListOffset(String identify, int offset, int limit,
                                                    final EIMCallback<List<EIMConversation>> callback) {
        try {
            EIMClient.getConversationService().getConversationListOffset(identify, offset, limit)
                    .setCallback(new EIMRequestCallback<List<EIMConversation>>() {
                        @Override
                        public void onSuccess(List<EIMConversation> result) {
                            callback.onResult(result);
                        }

                        @Override
                        public void onFailed(String code, String reason) {
                            callback.onResult(new java.util.ArrayList<EIMConversation>());
                        }
                    });
        } catch (SDKNotInitException e) {
            callback.onResult(new java.util.ArrayList<EIMConversation>());
        }
    }

    public static void removeLocalConversation(String identify, String conversationId, EIMCallback<Boolean> callback) {
        EIMManager.removeLocalConversation(identify, conversationId, callback);
    }

    public static void setConversationMute(String identify, String conversationId, boolean mute, EIMCallback<Boolean> callback) {
        EIMManager.setConversationMute(identify, conversationId, mute, callback);
    }
}
