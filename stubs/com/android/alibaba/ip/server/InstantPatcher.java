// Stand-in for the InstantPatch runtime (Alibaba hot-patch SDK, not served): no patch is installed, so clearing has nothing to do.
package com.android.alibaba.ip.server;

import android.content.Context;

public class InstantPatcher {

    private InstantPatcher() {
    }

    public static InstantPatcher create(Context context) {
        return new InstantPatcher();
    }

    private void clearPatchInfo() {
    }

    /** No patch is ever downloaded, so there is nothing to apply. */
    public void applyPatch() {
    }
}
