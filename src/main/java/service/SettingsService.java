package service;

import app.http.HttpCallBack;

/**
 * The settings module as a service (SettingsNavigator).
 */
public interface SettingsService {

    void openSettings();

    void blockKnight(String knightIds, String isBlocked, HttpCallBack callBack);

    void checkAlipaySigned(HttpCallBack<Boolean> callback);
}
