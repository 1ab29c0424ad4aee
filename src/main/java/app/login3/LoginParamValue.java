/*
 * Resolves keys that start with "@jhslogin." to identifiers of the current account held in
 * AccountCache. fromUri builds an instance only for such keys, and invoke maps the stripped key to
 * the chain store, merchant or account id.
 */
package app.login3;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import evaluation.EvaluationContext;

import service.registry.Service2;

import stringutil.StringUtils2;

import merchant.account.AccountCache;

public class LoginParamValue extends Service2 {
    private final String key;

    private LoginParamValue(String key) {
        // replace removes every occurrence of the prefix, so "@jhslogin.merchantId" becomes
        // "merchantId".
        this.key = key.replace("@jhslogin.", "");
    }

    @Nullable
    public static LoginParamValue fromUri(String uri, Object... args) {
        if (StringUtils2.isEmpty(uri)) {
            return null;
        }
        if (uri.startsWith("@jhslogin.")) {
            return new LoginParamValue(uri);
        } else {
            return null;
        }
    }

    @Override
    public String invoke(EvaluationContext evaluationContext) {
        if (TextUtils.equals(key, "chainstoreId")) {
            return AccountCache.getInstance().getChainstoreId();
        }
        if (TextUtils.equals(key, "merchantId")) {
            return AccountCache.getInstance().getMerchantId() + "";
        }
        if (TextUtils.equals(key, "accountId")) {
            return AccountCache.getInstance().getAccountId() + "";
        }
        // Any other key resolves to null; merchant and account ids are turned into strings by
        // concatenating with "".
        return null;
    }
}
