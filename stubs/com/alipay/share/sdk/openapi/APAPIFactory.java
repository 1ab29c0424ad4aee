// Stand-in for the Alipay share SDK (not served): the factory of the share API.
package com.alipay.share.sdk.openapi;

import android.content.Context;

public class APAPIFactory {

    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new IAPApi();
    }
}
