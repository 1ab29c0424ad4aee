// Stand-in for the QQ wallet pay SDK (mobileqq openpay, not served): the API handle of one app id.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

public interface IOpenApi {

    /** Hands a callback intent from QQ to the listener; false when it carries no QQ response. */
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
