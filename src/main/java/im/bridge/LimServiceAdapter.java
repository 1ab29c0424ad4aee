/*
 * Implements ImService by casting each generic config to a concrete type and handing it to one
 * static helper: login, IM setup, listener registration and conversation loading. A config of the
 * wrong subtype fails with ClassCastException at the cast. Logout and login checks go straight to
 * LIMManager by user id.
 */
package im.bridge;

import imapi.ImService;
import immodel.BaseConfig;
import immodel.ImEventWithTarget;
import app.imlogin.LoginHelper;
import app.imlogin.LoginParams;
import app.im.setup.IMInitializer;
import app.im.setup.IMConfig;
import app.im.ImListenerRegistrar;
import app.im.ImListenerConfig;
import im.conversation.ConversationLoader;
import im.conversation.ConversationListRequest;

import me.ele.im.base.user.EIMUserId;
import me.ele.im.limoo.LIMManager;

public class LimServiceAdapter implements ImService {
    @Override
    public void handleLoginEvent(BaseConfig config) {
        LoginHelper.login((LoginParams) config);
    }

    @Override
    public void handleOrderEvent(BaseConfig config) {
        IMInitializer.init((IMConfig) config);
    }

    @Override
    public void handleMsgEvent(ImEventWithTarget event) {
        ImListenerRegistrar.registerAll((ImListenerConfig) event);

    }

    @Override
    public void handleNoticeEvent(BaseConfig config) {
        ConversationLoader.loadConversations((ConversationListRequest) config);
    }

    @Override
    public void logoutIm(LoginParams params) {
        // Disconnect is attempted only for a user LIMManager reports as logged in; otherwise the
        // call does nothing.
        if (LIMManager.isLogin(params.getUserId())) {
            LIMManager.disconnect(new EIMUserId(params.getUserId()), params.getContext(), params.getRequestCallback());
        }

    }

    @Override
    public boolean isLoggedIn(String id) {
        return LIMManager.isLogin(id);
    }
}
