package me.ele.android.network.entity;

/**
 * Signs the user in again when the flow-control check asks for it; the callback tells that the
 * sign-in finished.
 */
public interface LoginHandler {

    void login(Callback callback);

    interface Callback {
        void onFinished();
    }
}
