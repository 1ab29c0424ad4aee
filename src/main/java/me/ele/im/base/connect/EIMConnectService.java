package me.ele.im.base.connect;

import me.ele.im.base.EIMAuthStatusListener;
import me.ele.im.base.EIMConnectStatusListener;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.user.EIMUserId;

public interface EIMConnectService {
    void addConnectStatusListener(EIMConnectStatusListener eimConnectStatusListener);

    void removeConnectStatusListener(EIMConnectStatusListener eimConnectStatusListener);

    boolean isConnected(EIMUserId eimUserId);

    boolean isLogin(EIMUserId eimUserId);

    void login(EIMLoginOption loginOption, EIMRequestCallback<String> callback);

    void logout(EIMUserId eimUserId, EIMRequestCallback<Void> callback);

    void logout(EIMUserId eimUserId, EIMRequestCallback<Void> callback, boolean isRemote);

    void addAuthStatusListener(EIMAuthStatusListener eimAuthStatusListener);

    void removeAuthStatusListener(EIMAuthStatusListener eimAuthStatusListener);
}
