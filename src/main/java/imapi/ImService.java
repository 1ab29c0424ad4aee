package imapi;

import app.imlogin.LoginParams;
import immodel.BaseConfig;
import immodel.ImEventWithTarget;

/**
 * App 侧的 IM 服务：初始化、登录、监听、会话列表与退出
 */
public interface ImService {
    /** Logs in with LoginParams. */
    void handleLoginEvent(BaseConfig config);

    /** Initialises IM with an IMConfig. */
    void handleOrderEvent(BaseConfig config);

    /** Registers the listeners of an ImListenerConfig. */
    void handleMsgEvent(ImEventWithTarget event);

    /** Loads the conversations a ConversationListRequest asks for. */
    void handleNoticeEvent(BaseConfig config);

    void logoutIm(LoginParams params);

    boolean isLoggedIn(String id);
}
