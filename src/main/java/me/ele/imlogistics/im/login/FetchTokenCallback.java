/*
 * Supplies the IM SDK with login tokens when it asks for them. When the SDK calls onFetch, the
 * class requests a token from IMService on an IO thread and observes the result on the Android
 * main thread. It then hands the SDK's result callback either the access and refresh token pair or
 * the error status and message.
 */
package me.ele.imlogistics.im.login;

import rx.android.schedulers.AndroidSchedulers;

import com.blankj.utilcode.util.LogUtils;

import app.rx.support.RxSchedulers;

import merchant.verify.CommonSubscriber;

import me.ele.im.base.user.EIMAuthResultCallback;
import me.ele.im.base.user.EIMAuthToken;
import me.ele.im.limoo.IFetchToken;
import me.ele.im.limoo.network.RequestTokenBody;
import me.ele.imlogistics.service.IMService;
import me.ele.lpdfoundation.network.ErrorResponse;

public class FetchTokenCallback implements IFetchToken{

    private  static final String TAG = "IM_" + FetchTokenCallback.class.getSimpleName();

    public FetchTokenCallback(){
    }

    @Override
    public void onFetch(String userId, RequestTokenBody requestTokenBody, EIMAuthResultCallback eimAuthResultCallback) {
        IMService.getInstance().getImToken()
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<IMLoginResponse>() {
                    @Override
                    public void onFailure(ErrorResponse errorResponse) {
                        super.onFailure(errorResponse);
                        // The failure status and message are forwarded unchanged after the base
                        // subscriber has handled the error.
                        eimAuthResultCallback.onFail(errorResponse.getStatus(),errorResponse.getMessage());
                        LogUtils.i(TAG, "getImToken error: %s", errorResponse.getMessage());
                    }

                    @Override
                    public void onSuccess(IMLoginResponse response) {
                        super.onSuccess(response);
                        // The login token goes in first and the refresh token second, matching the
                        // EIMAuthToken constructor's argument order.
                        eimAuthResultCallback.onSuccess(new EIMAuthToken(response.imPaaS2LoginToken,response.imPaaS2LoginRefreshToken));
                        LogUtils.i(TAG, "getImToken success: %s", response.imPaaS2LoginToken);
                    }
                });
    }
}
