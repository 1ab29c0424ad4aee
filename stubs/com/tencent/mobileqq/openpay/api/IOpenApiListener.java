// Stand-in for the QQ wallet pay SDK (mobileqq openpay, not served): receives QQ's responses.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {

    void onOpenResponse(BaseResponse response);
}
