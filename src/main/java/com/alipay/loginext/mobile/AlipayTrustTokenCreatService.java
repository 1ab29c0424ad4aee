/*
 * Requests a second-party trust token over RPC and reports the outcome to a callback as a Bundle.
 * creatTrustToken calls requestTrustToken, which builds the request from the caller's params, sets
 * headers and extra params on the proxy's invoke context, and writes a resultCode plus either the
 * token or an activation URL into a shared result Bundle. When activation is needed, activeTaobao
 * opens an H5 page at that URL and blocks the calling thread on a local lock until the plugin
 * reports success, cancel or fail. After a successful activation the request is repeated once into
 * the same Bundle.
 */
package com.alipay.loginext.mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.commonservice.CommonServiceFactory;
import com.alipay.android.phone.inside.commonservice.RpcService;
import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.loginext.mobile.H5.AUH5Plugin;
import com.alipay.loginext.mobile.H5.H5Wrapper;
import com.alipay.loginext.mobile.rpc.trusttoken.CreateSecondPartyTokenFacade;
import com.alipay.loginext.mobile.rpc.trusttoken.CreateSecondPartyTokenRequestPB;
import com.alipay.loginext.mobile.rpc.trusttoken.CreateSecondPartyTokenResultPB;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.user.mobile.info.AppInfo;
import com.alipay.user.mobile.log.AliUserLog;

import java.util.HashMap;

public class AlipayTrustTokenCreatService {

    /**
     * The callback is reached on every path, because every Throwable is caught first, so it is
     * invoked exactly once per call.
     */
    public void creatTrustToken(IInsideServiceCallback<Bundle> callback, Bundle params) {
        Bundle result = new Bundle();
        try {
            requestTrustToken(params, result);

            //taobao active if needed
            if ((TextUtils.equals("RESULT_NEED_ACTIVE", result.getString("resultCode")))
                    && activeTaobao(result.getString("ActiveTaobaoUrl"))) {
                AliUserLog.d("AlipayTrustTokenCreatService", "createTrustToken active success");
                requestTrustToken(params, result);
            }

        } catch (RpcException e) {
            LoggerFactory.f().a("AlipayTrustTokenCreatService", "create trust token rpc error", e);
            result.putString("resultCode", "RESULT_FAILED");
        } catch (Throwable e) {
            LoggerFactory.f().a("AlipayTrustTokenCreatService", "create trust token rpc error", e);
            result.putString("resultCode", "RESULT_FAILED");
        }
        callback.onComplted(result);
    }

    private boolean activeTaobao(String activeTaobaoUrl) {
        // One-element arrays let the anonymous plugin write flags that must be captured as final.
        // The lock is local, so each call waits only on its own page.
        final Object lock = new Object();
        final boolean[] isActiveSuccess = {false};
        final boolean[] isDone = {false};
        // A null or empty URL skips the page entirely and returns false.
        if (!TextUtils.isEmpty(activeTaobaoUrl)) {
            AliUserLog.i("AlipayTrustTokenCreatService", "taobaoActive For Result");
            AUH5Plugin h5Plugin = new AUH5Plugin() {
                @Override
                protected boolean onOverrideUrlLoading(String url) {
                    getPage().exitPage();
                    onSuccess();
                    return true;
                }

                @Override
                protected void onSuccess() {
                    AliUserLog.i("AlipayTrustTokenCreatService", "active taobao For Result success");
                    isActiveSuccess[0] = true;
                    isDone[0] = true;
                    notifyLock(lock);
                }
                @Override
                protected void onCancel() {
                    AliUserLog.i("AlipayTrustTokenCreatService", "active taoba For Resulto cancel");
                    isActiveSuccess[0] = false;
                    isDone[0] = true;
                    notifyLock(lock);
                }

                @Override
                protected void onFail() {
                    AliUserLog.i("AlipayTrustTokenCreatService", "active taobao For Result fail");
                    isActiveSuccess[0] = false;
                    isDone[0] = true;
                    notifyLock(lock);
                }
            };
          // The page starts before waiting begins, so a callback can fire before the wait.
          H5Wrapper.startPage(activeTaobaoUrl, h5Plugin);
            synchronized (lock) {
                // A notifyAll only wakes threads that are already waiting. Checking isDone first
                // keeps the wait from blocking forever when the page has already finished.
                if (!isDone[0]) {
                    awaitLock(lock);
                }
            }
            AliUserLog.i("AlipayTrustTokenCreatService", String.format("taobaoActiveForResult, active result:"));
        }
        return isActiveSuccess[0];
    }

    /**
     * It is called while activeTaobao already holds the lock. Java monitors are reentrant, so the
     * nested synchronized does not block, and wait releases the monitor until notifyLock runs.
     */
    private void awaitLock(Object lock) {
        synchronized (lock) {
            try {
                lock.wait();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Called from each plugin outcome to wake the thread blocked in awaitLock.
     */
    final void notifyLock(Object lock) {
        synchronized (lock) {
            lock.notifyAll();
        }
    }


    /**
     * Writes the outcome into result. Exceptions from the RPC call propagate to creatTrustToken,
     * which turns them into RESULT_FAILED.
     */
    private void requestTrustToken(Bundle params, Bundle result) {
        CreateSecondPartyTokenRequestPB requestPB = buildTokenRequest(params);
        final RpcService rpcService = CommonServiceFactory.getInstance().getRpcService();
        HashMap<String, String> extendParam = new HashMap<String, String>();
        extendParam.put("OpenAuthLogin", "YES");
        extendParam.put("needOpenAuth", "YES");

        CreateSecondPartyTokenFacade createSecondPartyTokenFacade = rpcService.getRpcProxy(CreateSecondPartyTokenFacade.class);
        // The headers and extra params are set on this proxy's invoke context before the call, so
        // they travel with it.
        RpcInvokeContext rpcInvokeContext = CommonServiceFactory.getInstance().getRpcService().getRpcInvokeContext(createSecondPartyTokenFacade);
        HashMap<String, String> httpHeader = new HashMap<String, String>();
        httpHeader.put("sofa-group-name", "LINKE_EI61494770_5162");
        rpcInvokeContext.setRequestHeaders(httpHeader);
        rpcInvokeContext.setExtParams(extendParam);
        CreateSecondPartyTokenResultPB requestResult = createSecondPartyTokenFacade.createSecondPartyToken(requestPB);
        if (null != requestResult) {
            LoggerFactory.f().b("AlipayTrustTokenCreatService", "createAliapyTrustToken result :" + requestResult.code);
            // For example, code 8104 with activeTaobaoUrl "u" yields resultCode RESULT_NEED_ACTIVE
            // and ActiveTaobaoUrl "u", which triggers activation. Codes other than 1000 or 8104,
            // and a null result, give RESULT_FAILED.
            if (requestResult.code == 1000) {
                result.putString("alipayTrustToken", requestResult.token);
                result.putString("resultCode", "RESULT_SUCCESS");
            } else if (requestResult.code == 8104) {
                result.putString("resultCode", "RESULT_NEED_ACTIVE");
                result.putString("ActiveTaobaoUrl", requestResult.activeTaobaoUrl);
            } else {
                result.putString("resultCode", "RESULT_FAILED");
            }
        } else {
            result.putString("resultCode", "RESULT_FAILED");
        }
    }

    private CreateSecondPartyTokenRequestPB buildTokenRequest(Bundle params) {
        // site is only logged, falling back to "unknown" without params. appId comes from params,
        // and productId comes from the AppInfo singleton.
        String site = params != null ? params.getString("site") : "unknown";
        LoggerFactory.f().b("AlipayTrustTokenCreatService", "site = " + site);
        CreateSecondPartyTokenRequestPB requestPB = new CreateSecondPartyTokenRequestPB();
        requestPB.appId = params.getString("appId");
        requestPB.productId = AppInfo.getInstance().getProductId();
        return requestPB;
    }
}
