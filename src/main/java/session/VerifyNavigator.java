package session;

/**
 * Opens the merchant verification flows that go through a platform store: the fast one (with the
 * platform login type and account) and the E-bai one. Found through ServiceProvider.
 */
public interface VerifyNavigator {

    void startFastVerify(int loginType, String loginId);

    void startEbaiVerify();
}
