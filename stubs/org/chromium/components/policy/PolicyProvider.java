// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.components.policy;

import android.content.Context;
import android.os.Bundle;

public class PolicyProvider {
    public PolicyProvider(Context p0) {}
    public void applyPolicies(Bundle p0) {}
}
