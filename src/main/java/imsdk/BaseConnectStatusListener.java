package imsdk;

import me.ele.im.base.EIMConnectStatusListener;

/**
 * 连接状态监听的空实现；对所有 IM 身份生效
 */
public abstract class BaseConnectStatusListener implements EIMConnectStatusListener {
    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public void onConnected(String userId) {
    }

    @Override
    public void onConnecting(String userId) {
    }

    @Override
    public void onDisconnected(String userId) {
    }
}
