// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Signs one user in: asks the app for a token through the engine's DPSAuthTokenCallback and, once
 * a token arrives, reports the connection as connected and the user as logged in.
 */
public final class DPSAuthService {
    private final DPSEngine engine;
    private final DPSUserId userId;
    private final CopyOnWriteArrayList<DPSAuthListener> listeners = new CopyOnWriteArrayList<>();
    private volatile DPSConnectionStatus status = DPSConnectionStatus.CS_UNCONNECTED;
    private volatile boolean localLogin;
    private DPSAuthToken token;

    DPSAuthService(DPSEngine engine, DPSUserId userId) {
        this.engine = engine;
        this.userId = userId;
    }

    public void addListener(DPSAuthListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DPSAuthListener listener) {
        listeners.remove(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public DPSConnectionStatus getConnectionStatus() {
        return status;
    }

    public boolean isLocalLogin() {
        return localLogin;
    }

    public DPSAuthToken getAuthToken() {
        return token;
    }

    public void login() {
        final DPSAuthTokenCallback callback = engine.settings().authTokenCallback;
        setStatus(DPSConnectionStatus.CS_CONNECTING);
        if (callback == null) {
            fail(-1, "no auth token callback");
            return;
        }
        DPSDispatcher.post(() -> callback.onCallback(userId, new DPSAuthTokenGotCallback() {
            @Override
            public void onSuccess(DPSAuthToken authToken) {
                if (authToken == null || authToken.accessToken == null || authToken.accessToken.isEmpty()) {
                    fail(-1, "empty auth token");
                    return;
                }
                token = authToken;
                localLogin = true;
                DPSDispatcher.post(() -> {
                    for (DPSAuthListener listener : listeners) {
                        listener.onLocalLogin();
                    }
                    setStatus(DPSConnectionStatus.CS_AUTHING);
                    setStatus(DPSConnectionStatus.CS_CONNECTED);
                });
            }

            @Override
            public void onFailure(int code, String reason) {
                fail(code, reason);
            }
        }, token == null ? DPSAuthTokenExpiredReason.TOKEN_EMPTY : DPSAuthTokenExpiredReason.TOKEN_EXPIRED));
    }

    public void logout(final DPSLogoutListener listener) {
        release();
        DPSDispatcher.post(listener::onSuccess);
    }

    void release() {
        token = null;
        localLogin = false;
        setStatus(DPSConnectionStatus.CS_UNCONNECTED);
    }

    private void fail(final int code, final String reason) {
        DPSDispatcher.post(() -> {
            for (DPSAuthListener listener : listeners) {
                listener.onGetAuthCodeFailed(code, reason);
            }
            setStatus(DPSConnectionStatus.CS_UNCONNECTED);
        });
    }

    private void setStatus(final DPSConnectionStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        DPSEngine.log(DPSLogLevel.DPS_LOG_LEVEL_INFO, userId.uid + " connection " + newStatus);
        DPSDispatcher.post(() -> {
            for (DPSAuthListener listener : listeners) {
                listener.onConnectionStatusChanged(newStatus);
            }
        });
    }
}
