/*
 * Carries the context, callbacks, user id and role type that LoginHelper needs, and can only be
 * created through the nested builder because the constructor is private.
 */
package app.imlogin;

import android.content.Context;

import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.limoo.IFetchToken;

import immodel.BaseConfig;

public class LoginParams extends BaseConfig {
    private Context context;
    private EIMRequestCallback requestCallback;
    /**
     * LoginHelper's own IFetchToken wrapper reads this field and forwards to it each time the SDK
     * requests a token.
     */
    private IFetchToken tokenFetcher;
    private String userId;
    private EIMRoleModel.EIMRoleType roleType;

    private LoginParams() {
    }


    /**
     * Each setter writes straight into the one LoginParams the builder created, so build returns
     * that same object every time and setters called after build still change it.
     */
    public static class LoginParamsBuilder {
        private LoginParams params;

        public LoginParamsBuilder() {
            params = new LoginParams();
        }

        /**
         * Fields that are never set stay null, and LoginHelper dereferences the role type and the
         * token fetcher, so both must be set before logging in.
         */
        public LoginParams build() {
            return params;
        }

        public LoginParamsBuilder setContext(Context context) {
            params.context = context;
            return this;
        }

        public LoginParamsBuilder setRequestCallback(EIMRequestCallback requestCallback) {
            params.requestCallback = requestCallback;
            return this;
        }

        public LoginParamsBuilder setTokenFetcher(IFetchToken tokenFetcher) {
            params.tokenFetcher = tokenFetcher;
            return this;
        }

        public LoginParamsBuilder setRoleType(EIMRoleModel.EIMRoleType roleType) {
            params.roleType = roleType;
            return this;
        }

        public LoginParamsBuilder setUserId(String userId) {
            params.userId = userId;
            return this;
        }

    }

    public Context getContext() {

        return context;
    }

    public EIMRequestCallback getRequestCallback() {
        return requestCallback;
    }

    public IFetchToken getTokenFetcher() {
        return tokenFetcher;
    }

    public EIMRoleModel.EIMRoleType getRoleType() {
        return roleType;
    }

    public String getUserId() {
        return userId;
    }


}
