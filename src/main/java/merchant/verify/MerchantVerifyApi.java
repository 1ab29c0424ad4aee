/*
 * Declares four POST endpoints on an xtop gateway path for merchant credential checks: verify,
 * cancel, query and image recognition. Every body is wrapped in PTXTopRequestWrapper, and every
 * call returns a Call2 of XTopBaseResponse around the payload type. Verify and cancel share
 * VerifyMerchantInfoRequest as their body type. MerchantVerifyService is the only caller shown.
 */
package merchant.verify;

import me.ele.android.network.http.Body;
import me.ele.android.network.http.POST;
import me.ele.hb.framework.network.xtop.XTopBaseResponse;
import me.ele.shopcenter.account.activity.api.model.CancelMerchantVerifyResult;
import me.ele.shopcenter.account.activity.api.model.MerchantVerifyInfo;
import me.ele.shopcenter.account.activity.api.model.MerchantVerifyOcrInfo;
import me.ele.shopcenter.account.activity.api.model.MerchantVerifyOcrRequest;
import me.ele.shopcenter.account.activity.api.model.PTXTopRequestWrapper;
import me.ele.shopcenter.account.activity.api.model.QueryMerchantVerifyInfoRequest;
import me.ele.shopcenter.account.activity.api.model.VerifyMerchantInfoRequest;
import me.ele.shopcenter.account.activity.api.model.VerifyMerchantInfoResult;

import net.eltaria.Call2;

public interface MerchantVerifyApi {

    //校验资质
    @POST("/xtop/xtop.anubis.merchantXyChainMerchant.jhsMerchantApi.verifyMerchantInfo/1.0")
    Call2<XTopBaseResponse<VerifyMerchantInfoResult>> verifyMerchantInfo(@Body PTXTopRequestWrapper<VerifyMerchantInfoRequest> wrappedReq);

    //取消资质校验
    @POST("/xtop/xtop.anubis.merchantXyChainMerchant.jhsMerchantApi.cancelMerchantVerify/1.0")
    Call2<XTopBaseResponse<CancelMerchantVerifyResult>> cancelMerchantVerify(@Body PTXTopRequestWrapper<VerifyMerchantInfoRequest> wrappedReq);

    //查询资质校验信息
    @POST("/xtop/xtop.anubis.merchantXyChainMerchant.jhsMerchantApi.queryMerchantVerifyInfo/1.0")
    Call2<XTopBaseResponse<MerchantVerifyInfo>> queryMerchantVerifyInfo(@Body PTXTopRequestWrapper<QueryMerchantVerifyInfoRequest> wrappedReq);

    /**
     * Sends a MerchantVerifyOcrRequest that carries an image as a Base64 string and its suffix,
     * and returns recognition data as MerchantVerifyOcrInfo.
     */
    @POST("/xtop/xtop.anubis.merchantXyChainMerchant.ocrIdentifyApi.identifyCredential/1.0")
    Call2<XTopBaseResponse<MerchantVerifyOcrInfo>> identifyCredential(@Body PTXTopRequestWrapper<MerchantVerifyOcrRequest> wrappedReq);


}
