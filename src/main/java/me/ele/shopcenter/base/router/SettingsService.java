/*
 * ARouter provider contract for settings, implemented by ModuleManager as a forwarding facade to
 * the provider registered at settingsPath.
 */
package me.ele.shopcenter.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import me.ele.shopcenter.base.net.ResponseCallback;

public interface SettingsService extends IProvider {
    /**
     * As an interface field it is implicitly public static final and shared by every
     * implementation.
     */
    int defaultCode = 100;
    String getSettingsUnavailableMessage();

    void fetchSettings(String merchantId, String token, ResponseCallback responseCallback);

    void openSettingsPage();

    void setSettingsEnabled(boolean mSettingsOn);

    void querySettingsEnabled(ResponseCallback<Boolean> queryCallback);

    void resetSettings();

    void clearSettingsCache();
}
