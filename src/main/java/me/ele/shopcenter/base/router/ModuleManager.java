/*
 * Serves as one process-wide facade for the send-order and settings features, and as a catalogue
 * of ARouter route paths with static lookups for other provider interfaces. For the two
 * implemented interfaces, each call resolves the real provider through ARouter, caches it in a
 * field and forwards the call; when nothing is registered at that path it shows a toast instead
 * and does nothing else. The static getters do a fresh lookup on every call and return whatever
 * ARouter gives back.
 */
package me.ele.shopcenter.base.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashSet;
import java.util.Set;

import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.utils.toast.ToastUtils;

public class ModuleManager implements SendorderService, SettingsService {
    /**
     * Seeded in the static block with the balance-centre and merchant CA account paths; being
     * public and mutable, other code can add to it.
     */
    public static final Set<String> registeredPaths = new HashSet<>();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ModuleManager instance = null;

    static {
        registeredPaths.add(AccountPaths.balanceCenterPath);
        registeredPaths.add(AccountPaths.merchantCaPath);
    }

    private ModuleManager() {
    }

    /**
     * The unsynchronised check skips locking once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each creating one.
     */
    public static ModuleManager getInstance() {
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) {
                    instance = new ModuleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until an ARouter lookup succeeds and is never cleared afterwards, so the lookup
     * is retried on each call only while the module is missing.
     */
    private SendorderService sendorderService;
    /**
     * Example: without the send-order module, a call to refreshSendOrder looks up sendorderPath,
     * gets null, shows getSendOrderUnavailableMessage as a toast and returns false, so the
     * forwarded call is skipped; the next call repeats both the lookup and the toast.
     */
    private boolean hasSendorderService(){
        if (null == sendorderService){
            sendorderService = (SendorderService) ARouter.getInstance().build(ServicePaths.sendorderPath).navigation();
        }
        if (sendorderService == null){
            ToastUtils.show(getSendOrderUnavailableMessage());
            return false;
        }
        return true;
    }

    @Override
    public void setSendOrderEnabled(boolean restartService, boolean forceSync) {
        if (hasSendorderService()){
            sendorderService.setSendOrderEnabled(restartService,forceSync);
        }
    }

    @Override
    public void updateSendOrderStatus(boolean enable, String failedReason) {
        if (hasSendorderService()){
            sendorderService.updateSendOrderStatus(enable,failedReason);
        }
    }

    @Override
    public void refreshSendOrder() {
        if(hasSendorderService()){
            sendorderService.refreshSendOrder();
        }
    }

    @Override
    public void cancelSendOrder() {
        if (hasSendorderService()){
            sendorderService.cancelSendOrder();
        }
    }

    @Override
    public void startSendOrder(Context context, String content) {
        if (hasSendorderService()){
            sendorderService.startSendOrder(context,content);
        }
    }

    @Override
    public void clearSendOrderCache() {
        if (hasSendorderService()){
            sendorderService.clearSendOrderCache();
        }
    }

    @Override
    public void dispatchOrderEvent(int command, String msg) {
        if (hasSendorderService()){
            sendorderService.dispatchOrderEvent(command,msg);
        }
    }

    @Override
    public void dispatchOrderEventWithBundle(int command, Bundle msg) {
        if (hasSendorderService()){
            sendorderService.dispatchOrderEventWithBundle(command,msg);
        }
    }

    /**
     * Left empty; both providers are resolved lazily by hasSendorderService and hasSettingsService
     * instead.
     */
    @Override
    public void init(Context context) {

    }

    public static final class AccountPaths {
        public static final String balanceCenterPath = "/account/balance/center";
        public static final String merchantCaPath = "/account/merchant/ca";
        public static final String merchantCaResultPath = "/account/merchant/ca/result";
        public static final String loginPath = "/account/account/login";
        public static final String checkPhonePath = "/account/account/checkphone";
        public static final String managerListPath = "/account/manager/list";
        public static final String changeAccountPath = "/account/account/change_account";
        public static final String modifyPwdPath = "/account/account/modify_pwd";
    }

    public static final class SplashPaths {
        public static final String splashPath = "/app/splash";
    }

    public static final class OrderPaths {
        public static final String orderHomePath = "/order/home";
        public static final String orderDetailPath = "/order/detail";
    }

    public static final class WebPaths {
        public static final String commonWebPath = "/web/common";
    }

    /**
     * Paths under which provider implementations are looked up; each string must match the path
     * the implementing module registers, or the lookup yields null.
     */
    public static final class ServicePaths {
        public static final String sendorderPath = "/module_service_sor/sendorder";
        public static final String jalvaVelPath = "/module_service_sor/bulk_invoice";
        public static final String orderPath = "/module_service_or/order";
        public static final String accountPath = "/module_service_ac/account";
        public static final String settingsPath = "/module_service_st/settings";
        public static final String webPath = "/module_service_web/web";
        public static final String appPath = "/module_service_app/app";
        public static final String locationPath = "/module_service_location/location";
        public static final String testPath = "/module_service_test/test";
    }

    /**
     * Unlike the facade methods, these getters neither cache the provider nor check it for null;
     * every call performs a new ARouter lookup.
     */
    public static AccountService getAccountService() {
        return (AccountService) ARouter.getInstance().build(ServicePaths.accountPath).navigation();
    }

    public static SettingsService getSettingsService() {
        return (SettingsService) ARouter.getInstance().build(ServicePaths.settingsPath).navigation();
    }

    public static WebService getWebService() {
        return (WebService) ARouter.getInstance().build(ServicePaths.webPath).navigation();
    }

    public static MainAppService getMainAppService() {
        return (MainAppService) ARouter.getInstance().build(ServicePaths.appPath).navigation();
    }

    public static LocationService getLocationService() {
        return (LocationService) ARouter.getInstance().build(ServicePaths.locationPath).navigation();
    }

    public static OrderService getOrderService() {
        return (OrderService) ARouter.getInstance().build(ServicePaths.orderPath).navigation();
    }

    public static TestAppService getTestAppService() {
        return (TestAppService) ARouter.getInstance().build(ServicePaths.testPath).navigation();
    }

    /**
     * Cached like sendorderService: filled on the first successful lookup of settingsPath and kept
     * afterwards.
     */
    private SettingsService settingsService;

    /**
     * When the settings provider is missing only the toast appears, so responseCallback is never
     * invoked in that case.
     */
    @Override
    public void fetchSettings(String merchantId, String token, ResponseCallback responseCallback) {
        if (hasSettingsService()) {
            settingsService.fetchSettings(merchantId, token, responseCallback);
        }
    }

    @Override
    public void setSettingsEnabled(boolean enabled) {
        if (hasSettingsService()) {
            settingsService.setSettingsEnabled(enabled);
        }
    }

    /**
     * As with fetchSettings, queryCallback receives no call at all when the provider is absent.
     */
    @Override
    public void querySettingsEnabled(ResponseCallback<Boolean> queryCallback) {
        if (hasSettingsService()) {
            settingsService.querySettingsEnabled(queryCallback);
        }
    }

    @Override
    public void openSettingsPage() {
        if (hasSettingsService()) {
            settingsService.openSettingsPage();
        }

    }

    @Override
    public void resetSettings() {
        if (hasSettingsService()) {
            settingsService.resetSettings();
        }
    }

    @Override
    public void clearSettingsCache() {
        if (hasSettingsService()) {
            settingsService.clearSettingsCache();
        }
    }

    @Override
    public void sendOrderWithParams(final int cmd, final Bundle bundle) {
        if (hasSendorderService()){
            sendorderService.sendOrderWithParams(cmd,bundle);
        }
    }

    @Override
    public void openSendOrderPage() {
        if (hasSendorderService()){
            sendorderService.openSendOrderPage();
        }
    }

    @Override
    public void restoreSendOrderState(Bundle bundle) {
        if (hasSendorderService()){
            sendorderService.restoreSendOrderState(bundle);
        }
    }

    /**
     * Mirror of hasSendorderService for settings: look up on demand, and on null show
     * getSettingsUnavailableMessage and return false.
     */
    private boolean hasSettingsService() {
        if (settingsService == null) {
            settingsService = (SettingsService) ARouter.getInstance().build(ServicePaths.settingsPath).navigation();
        }

        if (settingsService == null) {
            ToastUtils.show(getSettingsUnavailableMessage());
            return false;
        }

        return true;
    }

    /**
     * Fixed Chinese text telling the user the settings module is not integrated and should be
     * added in the gradle file; shown by hasSettingsService.
     */
    @Override
    public String getSettingsUnavailableMessage() {
        return "您没有集成设置模块，请在gradle文件里面增加设置模块";
    }

    @Override
    public String getSendOrderUnavailableMessage(){
        return "您没有集成发单模块，请在gradle文件里面增加发单模块";
    }
}
