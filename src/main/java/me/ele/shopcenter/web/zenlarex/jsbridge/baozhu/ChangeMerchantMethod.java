/*
 * Handles ptChangeMerchant by asking the user session to change merchant with a false flag. It
 * ignores the payload, always returns true and never answers the callback.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge.baozhu;

import session.UserSession;

public class ChangeMerchantMethod extends BaseMethod {
    @Override
    public boolean handle(String data, JsCallback callback) {
        super.handle(data, callback);

        UserSession.getInstance().changeMerchant(false);

        return true;
    }

    @Override
    public String getName() {
        return "ptChangeMerchant";
    }
}
