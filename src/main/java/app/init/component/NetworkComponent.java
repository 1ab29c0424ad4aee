package app.init.component;

/**
 * The network layer, brought up step by step by the network launch tasks (NetBird, NetCore,
 * service, provider, detector, user agent, device id).
 */
public interface NetworkComponent {

    void init();

    void connect();

    void initCore();

    void initProvider();

    void initService();

    void initServiceAsync();

    void initNetServiceDeviceId();

    void initNetworkDetector();

    void initDeviceInfoForUserAgent();
}
