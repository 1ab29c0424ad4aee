/*
 * Fetches platform tokens: the first entry of the returned list is stored in PassManager under its
 * own platform and passed to onGetWMTtoken. Errno 1003 goes to onWmussExpired.
 */
package com.baidu.waimai.pass.http;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.model.WmSTokensModel;

public class WMSTokenCallback extends BaseCallback<WmSTokensModel> implements WMussExpireAware {
    void onFailure(int errno, String errMsg, String subInfo) {
        if (errno == 1003) {
            onWmussExpired(errMsg);
        } else {
            onFail(errno, errMsg);
        }
    }

    void onSuccess(WmSTokensModel model) {
        // When the model or its list is null, no hook is called at all.
        if (model != null && model.getWmstokens() != null) {

            // Only index 0 is used; any further entries are ignored.
            WmSTokensModel.WMSTokenModel mode = model.getWmstokens().get(0);
            if (mode != null) {
                PassManager.getInstance().setWMStoken(mode.getPlatform(), mode.getWMSTOKEN());
                onGetWMTtoken(mode.getWMSTOKEN(), mode.getPlatform());
            } else {
                onFail(-1, "获取WMSToken失败");
            }

        }
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onWmussExpired(String errMsg) {
    }

    public void onGetWMTtoken(String wmstoken, String platform) {
    }
}
