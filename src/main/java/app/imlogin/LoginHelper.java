/*
 * Starts an IM login through LIMManager unless one is already active, first storing the user id in
 * StaticStore and sending token requests on to the fetcher held by the parameters.
 */
package app.imlogin;

import me.ele.im.base.user.EIMAuthResultCallback;
import me.ele.im.limoo.IFetchToken;
import me.ele.im.limoo.LIMManager;
import me.ele.im.limoo.network.RequestTokenBody;

import app.session4.StaticStore;

public class LoginHelper {
    public static void login(LoginParams params) {
        boolean isLogin = LIMManager.isLogin(StaticStore.getSecondaryValue());
        if (!isLogin) {
            StaticStore.setPrimaryValue(params.getUserId());
            // The role type must be non-null because its type field is sent as a string, and the
            // token fetcher is only read when the SDK asks for a token.
            LIMManager.loginIM(params.getContext(), params.getUserId(), String.valueOf(params.getRoleType().type), params.getRequestCallback(), new IFetchToken() {
                @Override
                public void onFetch(String s, RequestTokenBody requestTokenBody, EIMAuthResultCallback eimAuthResultCallback) {
                    params.getTokenFetcher().onFetch(s, requestTokenBody, eimAuthResultCallback);
                }
            }, true);
        }
    }
}
