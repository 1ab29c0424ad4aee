package listener;

/**
 * 长连接的事件
 */
public interface AccsListener {
    void onConnected();

    void onDisconnected();

    void onReceived(String tag, byte[] data);

    void onSendDataError(String tag, String messageId, int errorCode);
}
