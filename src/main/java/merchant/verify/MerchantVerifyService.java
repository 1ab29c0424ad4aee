/*
 * Holds one lazily created instance that turns plain arguments into MerchantVerifyApi calls. Each
 * method builds the request model, wraps it in PTXTopRequestWrapper, calls the matching mService
 * method and passes the Call2 to ResponseHelper.unwrap. The caller receives an Observable of the
 * bare payload type.
 */
package merchant.verify;

import me.ele.lpdfoundation.network.BaseHttpService;
import me.ele.shopcenter.account.activity.api.model.CancelMerchantVerifyResult;
import me.ele.shopcenter.account.activity.api.model.MerchantVerifyInfo;
import me.ele.shopcenter.account.activity.api.model.MerchantVerifyOcrInfo;
import me.ele.shopcenter.account.activity.api.model.MerchantVerifyOcrRequest;
import me.ele.shopcenter.account.activity.api.model.PTXTopRequestWrapper;
import me.ele.shopcenter.account.activity.api.model.QueryMerchantVerifyInfoRequest;
import me.ele.shopcenter.account.activity.api.model.VerifyMerchantInfoRequest;
import me.ele.shopcenter.account.activity.api.model.VerifyMerchantInfoResult;

import app.network.ResponseHelper;
import rx.Observable;

public class MerchantVerifyService extends BaseHttpService<MerchantVerifyApi> {

    private static MerchantVerifyService instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * constructing an instance.
     */
    public static MerchantVerifyService getInstance() {
        if (instance == null) {
            synchronized (MerchantVerifyService.class) {
                if (instance == null) {
                    instance = new MerchantVerifyService();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the service.
     */
    private MerchantVerifyService() {
    }

    public Observable<VerifyMerchantInfoResult> verifyMerchantInfo(VerifyMerchantInfoRequest req) {
        return ResponseHelper.unwrap(mService.verifyMerchantInfo(new PTXTopRequestWrapper<>(req)));
    }

    /**
     * Reuses the verify request type but fills only the merchant and verify ids.
     */
    public Observable<CancelMerchantVerifyResult> cancelMerchantVerify(String merchantId, String verifyId) {
        VerifyMerchantInfoRequest req = new VerifyMerchantInfoRequest();
        req.setMerchantId(merchantId);
        req.setVerifyId(verifyId);
        return ResponseHelper.unwrap(mService.cancelMerchantVerify(new PTXTopRequestWrapper<>(req)));
    }


    public Observable<MerchantVerifyInfo> queryMerchantVerifyInfo(String merchantId) {
        QueryMerchantVerifyInfoRequest req = new QueryMerchantVerifyInfoRequest();
        req.setMerchantId(merchantId);
        return ResponseHelper.unwrap(mService.queryMerchantVerifyInfo(new PTXTopRequestWrapper<>(req)));
    }

    public Observable<MerchantVerifyOcrInfo> identifyCredential(String imgBase64, String imageSuffix) {
        // The request constructor takes the suffix first and the Base64 data second, the reverse
        // of this method's parameter order.
        MerchantVerifyOcrRequest req = new MerchantVerifyOcrRequest(imageSuffix, imgBase64);
        return ResponseHelper.unwrap(mService.identifyCredential(new PTXTopRequestWrapper<>(req)));
    }

    @Override
    protected String getUrlKey() {
        // Read by BaseHttpService; every instance returns this same fixed key.
        return "PIZZA";
    }
}
