// Stand-in for the Alipay share SDK (not served): the share API; with no Alipay app on the device nothing is sent.
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public class IAPApi {

    public boolean isZFBAppInstalled() {
        return false;
    }

    public boolean isZFBSupportAPI() {
        return false;
    }

    public boolean sendReq(BaseReq req) {
        return false;
    }

    public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
        return false;
    }
}
