package org.chromium.android_webview.policy;

import android.content.Context;
import android.os.Bundle;

import org.chromium.components.policy.PolicyProvider;

public final class BrowserPolicyProvider extends PolicyProvider {

    private static final String UC_PREFIX = "com.android.browser:";

    /**
     * Filters policies to just browser's relevant ones and removes UC_PREFIX from each one.
     * @param policies Bundle of policies.
     */
    @Override
    public final void applyPolicies(Bundle policies) {
        // Only keys carrying the prefix are kept, with the prefix removed:
        // "com.android.browser:Foo" becomes "Foo". Keys without the prefix are dropped.
        Bundle browserPolicies = new Bundle();
        for (String key : policies.keySet()) {
            if (key.startsWith(UC_PREFIX)) {
                String keySuffix = key.substring(UC_PREFIX.length());
                browserPolicies.putSerializable(keySuffix, policies.getSerializable(key));
            }
        }
        // The parent sees only the filtered bundle, so an empty bundle is applied when no key
        // matches.
        super.applyPolicies(browserPolicies);
    }

    public BrowserPolicyProvider(Context context) {
        super(context);
    }
}
