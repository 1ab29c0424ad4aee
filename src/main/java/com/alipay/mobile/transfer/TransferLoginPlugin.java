/*
 * Builds a plugin that hands out five transfer services by string key: the constructor creates one
 * instance of each and stores it in a map, and getService and getServiceMap read from that map.
 * The register and unregister callbacks do nothing, so the services exist from construction onward
 * and nothing removes them.
 */
package com.alipay.mobile.transfer;

import com.alipay.android.phone.inside.framework.plugin.IInsidePlugin;
import com.alipay.android.phone.inside.framework.service.IInsideService;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.mobile.transfer.service.AlipayAppStatusService;
import com.alipay.mobile.transfer.service.TokenSaveService;
import com.alipay.mobile.transfer.service.TransferInfoService;
import com.alipay.mobile.transfer.service.TransferInitService;
import com.alipay.mobile.transfer.service.TransferSsoTokenCreatService;

import java.util.HashMap;
import java.util.Map;

public class TransferLoginPlugin implements IInsidePlugin {

    private static final String TAG = "TransferLoginPlugin";
    /**
     * Each plugin instance owns its own map. getServiceMap returns this same object, so any change
     * a caller makes to it also changes what getService finds.
     */
    Map<String, IInsideService> mServices = new HashMap<String, IInsideService>();
    private static final String TRANSFER_LOGIN_INFO_SERVICE    = "TRANSFER_LOGIN_INFO_SERVICE";
    private static final String TRANSFER_ALIPAY_APP_STATUS_SERVICE    = "TRANSFER_ALIPAY_APP_STATUS_SERVICE";
    private static final String TRANSFER_TOKEN_SAVE_SERVICE   = "TRANSFER_TOKEN_SAVE_SERVICE";
    private static final String TRANSFER_SSOTOKEN_CREAT_SERVICE   = "TRANSFER_SSOTOKEN_CREAT_SERVICE";
    private static final String TRANSFER_INIT_SERVICE   = "TRANSFER_INIT_SERVICE";


    /**
     * Each key is put once, so the map holds exactly five entries. Every lookup returns the same
     * service instance for the life of the plugin.
     */
    public TransferLoginPlugin(){
        mServices.put(TRANSFER_LOGIN_INFO_SERVICE,new TransferInfoService());
        mServices.put(TRANSFER_ALIPAY_APP_STATUS_SERVICE,new AlipayAppStatusService());
        mServices.put(TRANSFER_TOKEN_SAVE_SERVICE,new TokenSaveService());
        mServices.put(TRANSFER_SSOTOKEN_CREAT_SERVICE,new TransferSsoTokenCreatService());
        mServices.put(TRANSFER_INIT_SERVICE,new TransferInitService());
        LoggerFactory.f().b(TAG, "TransferLoginPlugin init");

    }

    @Override
    public IInsideService getService(String interfaceName) {
        // A name that is not one of the five keys, or null, yields null because HashMap.get
        // returns null for absent keys.
        return mServices.get(interfaceName);
    }

    @Override
    public Map<String, IInsideService> getServiceMap() {
        return mServices;
    }

    @Override
    public void onRegisted(Object context) {

    }

    @Override
    public void onUnRegisted(Object context) {

    }

}
