/*
 * Wraps the merchant app's server endpoints as static calls that each fill a form and post it to
 * one fixed path. Every method gets its form from HttpWrapper.buildPostParams. It fills the form
 * from its arguments, a request model or the ids held in AccountCache, and sends it through the
 * HttpWrapper singleton. Every method returns void, so results reach the caller only through the
 * HttpCallBack. A few methods check their input first and report error code 1 through the callback
 * without sending anything. Ids are read from AccountCache at the moment of each call, and
 * getAccountInfo is the only method here that writes to that cache.
 */
package app.merchant.api;

import android.text.TextUtils;

import java.io.File;

import app.account.LoginReporter;
import app.http.FormParams;
import app.http.HttpWrapper;

import merchant.account.AccountCache;

import me.ele.shopcenter.account.model.MerchantVerifyRequestModel;
import me.ele.shopcenter.account.model.ShopVerifyRequestModel;
import me.ele.shopcenter.accountservice.model.ChainstoreStatus;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.model.ChainstoreInfoRequestModel;
import me.ele.shopcenter.base.model.MerchantItemRequestModel;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.utils.PasswordEncryptUtil;

import app.http.HttpCallBack;

import app.util10.JsonUtils2;

/**
 * No instance state: every member is a static method, so calls share nothing except the
 * AccountCache and HttpWrapper singletons they reach.
 */
public class MerchantApi {
    /**
     * 查询城市树
     */
    public static void queryCityTree(final HttpCallBack httpCallBack, final String... cityIds) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The province filter goes out only when exactly one id is passed. queryCityTree(cb) or a
        // null array sends no provinceCityId. queryCityTree(cb, a) sends a. queryCityTree(cb, a,
        // b) also sends no filter, because the length check fails.
        if(cityIds != null && cityIds.length == 1){
            paramsMap.putString("provinceCityId",cityIds[0]);
        }
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/city/getTreeCityInfo", paramsMap, null, httpCallBack, false);
    }

    public static void getLoginReward(final HttpCallBack l) {
        // Nothing beyond the callback is taken, so the request carries only what buildPostParams
        // supplies.
        FormParams paramsMap = HttpWrapper.buildPostParams();
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchant/loginReward", paramsMap, null, l, false);
    }

    public static void getSettlementMode(final HttpCallBack l) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // merchantId is read from AccountCache when the call is made, so it reflects whichever
        // merchant the cache holds at that moment.
        paramsMap.putLong("merchantId", AccountCache.getInstance().getMerchantId());
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchantmisc/getSettlementMode", paramsMap, null, l, false);
    }

    public static void updateMerchant(MerchantItemRequestModel model, HttpCallBack l) {
        // A null model is reported as error code 1 through the callback and no request is sent.
        // The callback is dereferenced on this path, so it must be non-null.
        if (model == null) {
            l.handleError(1, "数据不完整");
            return;
        }
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The account and merchant ids come from AccountCache, not from the model, so only the
        // cached ids are sent, whatever the model holds.
        paramsMap.putLong("accountId",AccountCache.getInstance().getAccountId());
        paramsMap.putLong("merchantId",AccountCache.getInstance().getMerchantId());
        paramsMap.putString("merchantName", model.getMerchantName());
        paramsMap.putString("contactEmail", model.getContactEmail());
        paramsMap.putString("address", model.getAddress());
        paramsMap.putString("contactPhone", model.getContactPhone());
        paramsMap.putString("ownerName", model.getOwnerName());
        paramsMap.putString("ownerIdNum", model.getOwnerIdNum());
        // Each ID or licence picture travels with a companion hash field from the model, and both
        // are sent as given, with no check here that they agree.
        paramsMap.putString("ownerIdPicFront", model.getOwnerIdPicFront());
        paramsMap.putString("ownerIdPicFrontHash", model.getOwnerIdPicFrontHash());
        paramsMap.putString("ownerIdPicBack", model.getOwnerIdPicBack());
        paramsMap.putString("ownerIdPicBackHash", model.getOwnerIdPicBackHash());
        paramsMap.putString("businessLicencePic", model.getBusinessLicencePic());
        paramsMap.putString("businessLicencePicHash", model.getBusinessLicencePicHash());
        paramsMap.putString("creditCode", model.getCreditCode());
        // categoryId and cityId go as ints here, while settleMerchant sends cityId as a string.
        paramsMap.putInt("categoryId", model.getCategoryId());
        paramsMap.putInt("cityId", model.getCityId());

        // The image list is serialized by JsonUtils2.toJson into one text field. A null list omits
        // licenseRequestList, while an empty list still goes through toJson and is sent.
        if (model.getImageItemModelList() != null) {
            String imageItemModelList = JsonUtils2.toJson(model.getImageItemModelList());
            paramsMap.putString("licenseRequestList", imageItemModelList);
            paramsMap.putString("licenseRequestList", imageItemModelList);
        }
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchant/update", paramsMap, null, l, false);
    }

    public static void verifyIdNo(String idName, String idNum, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The account id comes from the cache, and the raw ID number and name are sent with no
        // format check in this method.
        paramsMap.putLong("accountId",AccountCache.getInstance().getAccountId());
        paramsMap.putString("idNo", idNum);
        paramsMap.putString("name", idName);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchant/verifyIdNo", paramsMap, null, httpCallBack, false);
    }

    public static void verifyMerchantSettle(MerchantVerifyRequestModel requestModel, final HttpCallBack httpCallBack) {
        // requestModel is dereferenced without a null check, so callers must pass a non-null
        // model. No cached account or merchant id is added, unlike settleMerchant.
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putString("merchantName", requestModel.getMerchantName());
        paramsMap.putString("address", requestModel.getMerchantAddress());
        paramsMap.putString("creditCode", requestModel.getCreditCode());
        // Form keys and getter names differ: contactPhone is filled from getMerchantContact and
        // categoryId from getMerchantType, the same mapping settleMerchant uses.
        paramsMap.putString("contactPhone", requestModel.getMerchantContact());
        paramsMap.putInt("categoryId", requestModel.getMerchantType());
        paramsMap.putString("businessLicencePic", requestModel.getLicensePhoto());
        paramsMap.putString("businessLicencePicHash", requestModel.getLicensePhotoHash());

        if (requestModel.getSpecialImageItemModels() != null) {
            String imageItemModelList = JsonUtils2.toJson(requestModel.getSpecialImageItemModels());
            paramsMap.putString("licenseRequestList", imageItemModelList);
            paramsMap.putString("licenseRequestList", imageItemModelList);
        }
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchant/verifyMerchantSettle", paramsMap, null, httpCallBack, false);
    }

    public static void settleMerchant(MerchantVerifyRequestModel requestModel, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // Merchant, owner identity and first-store fields all go in this one request, with the
        // account id taken from the cache.
        paramsMap.putLong("accountId",AccountCache.getInstance().getAccountId());
        paramsMap.putString("merchantName", requestModel.getMerchantName());
        paramsMap.putString("ownerName", requestModel.getName());
        paramsMap.putString("ownerIdNum", requestModel.getNameId());
        paramsMap.putString("ownerIdPicFront", requestModel.getIdAheadPhoto());
        paramsMap.putString("ownerIdPicFrontHash", requestModel.getIdAheadPhotoHash());
        paramsMap.putString("ownerIdPicBack", requestModel.getIdBehindPhoto());
        paramsMap.putString("ownerIdPicBackHash", requestModel.getIdBehindPhotoHash());
        paramsMap.putString("businessLicencePic", requestModel.getLicensePhoto());
        paramsMap.putString("businessLicencePicHash", requestModel.getLicensePhotoHash());
        paramsMap.putString("contactPhone", requestModel.getMerchantContact());
        paramsMap.putString("creditCode", requestModel.getCreditCode());
        // cityId and the coordinates are taken from the model as strings and sent as text.
        paramsMap.putString("cityId", requestModel.getMerchantCity());
        paramsMap.putString("contactEmail", requestModel.getMerchantEmail());
        paramsMap.putString("longitude", requestModel.getMerchantLong());
        paramsMap.putString("latitude", requestModel.getMerchantLat());
        // positionSource is the fixed literal here, while verifyShopInfo and updateChainstore take
        // it from their model.
        paramsMap.putString("positionSource", "GAODE");

        paramsMap.putString("storeName", requestModel.getMerchantShopName());
        // address carries the merchant address, while storeAddress and storeExtraAddress carry the
        // shop address and door, so the two addresses can differ.
        paramsMap.putString("address", requestModel.getMerchantAddress());
        paramsMap.putString("storeAddress", requestModel.getMerchantShopAddress());
        paramsMap.putString("storeExtraAddress", requestModel.getMerchantShopDoor());
        paramsMap.putInt("categoryId", requestModel.getMerchantType());
        paramsMap.putString("storeContactPhone", requestModel.getMerchantShopContact());
        if (requestModel.getSpecialImageItemModels() != null) {
            String imageItemModelList = JsonUtils2.toJson(requestModel.getSpecialImageItemModels());
            paramsMap.putString("licenseRequestList", imageItemModelList);
            paramsMap.putString("licenseRequestList", imageItemModelList);
        }
        paramsMap.putString("outShopCode", requestModel.getMerchantOutNumber());
        // The settlement fields go only as a pair and only for a positive model value. A model of
        // 0 or below omits both settlementModel and settlementAccountId, even when an account id
        // is set.
        if(requestModel.getSettlementModel() > 0){
            paramsMap.putInt("settlementModel",requestModel.getSettlementModel());
            paramsMap.putInt("settlementAccountId",requestModel.getSettlementAccountId());
        }
        paramsMap.putString("doorHeadPic",requestModel.getDoorHeadPic());
        paramsMap.putString("doorHeadPicHash",requestModel.getDoorHeadPicHash());

        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchant/settle", paramsMap, null, httpCallBack, false);
    }

    /** Makes the store the account's default store for sending orders. */
    public static void setDefaultChainstore(long chainstoreId, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The id is sent as a long here, while getChainstoreInfoSimple, getChainstoreInfo and
        // deleteChainstore send chainstoreId as a string.
        paramsMap.putLong("chainstoreId", chainstoreId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/setDefault", paramsMap, null, httpCallBack, false);
    }

    public static void getChainstoreInfoSimple(String id, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The caller's string id is passed through as chainstoreId without parsing.
        paramsMap.putString("chainstoreId", id);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/infoSimple", paramsMap, null, httpCallBack, false);
    }

    public static void listChainstores(int pageNum, int pageSize, int verifyStatus, String cityId, String goodsId, final HttpCallBack l) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putInt("pageNo", pageNum);
        paramsMap.putInt("pageSize", pageSize);
        // Only the sign of verifyStatus matters here. For example, 0 or 3 both send
        // ChainstoreStatus.VERIFIED.getKey() as status, and -1 sends no status.
        if (verifyStatus >= 0) {
            paramsMap.putInt("status", ChainstoreStatus.VERIFIED.getKey());
        }
        paramsMap.putString("cityId", cityId);
        paramsMap.putString("serviceGoodsId", goodsId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/list", paramsMap, null, l, false);
    }

    public static void listChainstoresSimple(int pageNum, int pageSize, int requestFrom, final HttpCallBack l) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putInt("pageNo", pageNum);
        paramsMap.putInt("pageSize", pageSize);
        // requestFrom is sent unchanged under the key type.
        paramsMap.putInt("type", requestFrom);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/listSimple", paramsMap, null, l, false);
    }

    public static void resetPassword(String mobile, String pwd, String code, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putString("loginName", mobile);
        // loginType is derived from the login name by FormValidator.getAccountType, so callers
        // pass only the name.
        paramsMap.putInt("loginType", FormValidator.getAccountType(mobile));
        paramsMap.putString("code", code);
        // password and rePassword both come from the single pwd argument, each encrypted by its
        // own call, so the caller cannot supply two different values.
        paramsMap.putString("password", PasswordEncryptUtil.encryptPassword(pwd));
        paramsMap.putString("rePassword", PasswordEncryptUtil.encryptPassword(pwd));
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/account/resetPassword", paramsMap, null, httpCallBack, false);
    }

    public static void sendCode(String loginName, int loginType, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putString("loginName", loginName);
        // Unlike resetPassword, the caller passes loginType here instead of having it derived from
        // the name.
        paramsMap.putInt("loginType", loginType);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/account/sendCode", paramsMap, null, httpCallBack, false);
    }

    public static void setPassword(String pwd, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // Only the two encrypted password fields are sent, with no login name or code.
        paramsMap.putString("password", PasswordEncryptUtil.encryptPassword(pwd));
        paramsMap.putString("rePassword", PasswordEncryptUtil.encryptPassword(pwd));
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/account/setPassword", paramsMap, null, httpCallBack, false);
    }

    public static void setMerchantAndChainstoreId(long id, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The chainstore id comes from the argument and the merchant id from AccountCache at call
        // time.
        paramsMap.putLong("chainstoreId", id);
        paramsMap.putLong("merchantId", AccountCache.getInstance().getMerchantId());
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/account/setMerchantIdAndChainstoreId", paramsMap, null, httpCallBack, false);
    }

    public static void getSettlementAccountList(final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // Both ids are taken from AccountCache, so the list is fetched for whichever account and
        // merchant the cache holds.
        paramsMap.putLong("merchantId", AccountCache.getInstance().getMerchantId());
        paramsMap.putLong("accountId", AccountCache.getInstance().getAccountId());
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/getSettlementAccountList", paramsMap, null, httpCallBack, false);
    }

    public static void verifyBusinessQualification(String merchantId, String ownerName, String ownerIdNum, String creditCode, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // merchantId here is the caller's string, not the cached long used by most other methods.
        paramsMap.putString("merchantId", merchantId);
        paramsMap.putString("ownerName", ownerName);
        paramsMap.putString("ownerIdNum", ownerIdNum);
        paramsMap.putString("creditCode", creditCode);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/businessQualificationVerify", paramsMap, null, httpCallBack, false);
    }

    public static void verifyShopInfo(ShopVerifyRequestModel shopVerifyRequestModel, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The account and merchant ids come from the cache. The picture hashes come from getters
        // with a HashCode suffix, unlike the other models here.
        paramsMap.putLong("accountId",AccountCache.getInstance().getAccountId());
        paramsMap.putLong("merchantId",AccountCache.getInstance().getMerchantId());

        paramsMap.putString("ownerName", shopVerifyRequestModel.getName());
        paramsMap.putString("ownerIdNum", shopVerifyRequestModel.getNameId());
        paramsMap.putString("ownerIdPicFront", shopVerifyRequestModel.getIdAheadPhoto());
        paramsMap.putString("ownerIdPicFrontHash", shopVerifyRequestModel.getIdAheadPhotoHashCode());
        paramsMap.putString("ownerIdPicBack", shopVerifyRequestModel.getIdBehindPhoto());
        paramsMap.putString("ownerIdPicBackHash", shopVerifyRequestModel.getIdBehindPhotoHashCode());
        paramsMap.putString("businessLicencePic", shopVerifyRequestModel.getLicensePhoto());
        paramsMap.putString("businessLicencePicHash", shopVerifyRequestModel.getLicensePhotoHashCode());
        paramsMap.putString("creditCode", shopVerifyRequestModel.getCreditCode());

        paramsMap.putString("headShopName", shopVerifyRequestModel.getHeadShopName());
        paramsMap.putString("branchShopName", shopVerifyRequestModel.getBranchShopName());
        // The coordinates are turned into text by string concatenation, so the getters' values go
        // in their default string form. updateChainstore, by contrast, receives them as strings
        // already.
        paramsMap.putString("longitude", "" + shopVerifyRequestModel.getLongitude());
        paramsMap.putString("latitude", "" + shopVerifyRequestModel.getLatitude());
        paramsMap.putString("positionSource", shopVerifyRequestModel.getPositionSource());
        paramsMap.putString("address", shopVerifyRequestModel.getAddress());
        paramsMap.putString("extraAddress", shopVerifyRequestModel.getExtraAddress());
        paramsMap.putInt("categoryId", shopVerifyRequestModel.getCategoryId());
        paramsMap.putString("contactPhone", shopVerifyRequestModel.getContactPhone());
        if (shopVerifyRequestModel.getSpecialImageItemModels() != null) {
            String imageItemModelList = JsonUtils2.toJson(shopVerifyRequestModel.getSpecialImageItemModels());
            paramsMap.putString("licenseRequestList", imageItemModelList);
            paramsMap.putString("licenseRequestList", imageItemModelList);
        }
        paramsMap.putString("outShopCode", shopVerifyRequestModel.getOutShopCode());
        // The same pairing rule as settleMerchant applies: both settlement fields go only when the
        // model value is above zero.
        if(shopVerifyRequestModel.getSettlementModel() > 0){
            paramsMap.putInt("settlementModel",shopVerifyRequestModel.getSettlementModel());
            paramsMap.putInt("settlementAccountId",shopVerifyRequestModel.getSettlementAccountId());
        }
        paramsMap.putString("doorHeadPic",shopVerifyRequestModel.getDoorHeadPic());
        paramsMap.putString("doorHeadPicHash",shopVerifyRequestModel.getDoorHeadPicHash());
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/shopInfoVerify", paramsMap, null, httpCallBack, false);
    }

    public static void getUnreadMessageCount(final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // Only the base params are sent, and the path is under marketing rather than merchant.
        HttpWrapper.getInstance().sendRequest("anubis/marketing/app/pushmsg/getunreadmsgcount", paramsMap, null, httpCallBack, false);
    }

    public static void forgetPassword(String mobile, String pwd, String code, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putString("loginName", mobile);
        // Unlike resetPassword, loginType is the fixed value 1 rather than derived, only one
        // encrypted password is sent with no rePassword, and the path differs.
        paramsMap.putInt("loginType", 1);
        paramsMap.putString("code", code);
        paramsMap.putString("password", PasswordEncryptUtil.encryptPassword(pwd));

        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/forgetPassword", paramsMap, null, httpCallBack, false);
    }

    public static void queryVerifyActivity(String longitude, String latitude, final HttpCallBack callback) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The coordinates arrive as strings and are passed through as given.
        paramsMap.putString("longitude", longitude);
        paramsMap.putString("latitude", latitude);
        HttpWrapper.getInstance().sendRequest("anubis/marketing/app/activity/queryVerifyActivity", paramsMap, null, callback, false);
    }

    public static void uploadFile(File file, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The File is handed to FormParams.putFile under the key file, with no size or existence
        // check here.
        paramsMap.putFile("file", file);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/upload", paramsMap, null, httpCallBack, false);
    }

    public static void getAdvertisement(String cityId, double longitude, double latitude, final HttpCallBack l) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The request is refused only when both location sources are missing: an empty or null
        // cityId together with coordinates that isValidCoordinate rejects gives error 1 and no
        // send. A non-empty cityId with bad coordinates still proceeds. Note that
        // isValidCoordinate takes latitude first, the reverse of this method's parameter order.
        if(TextUtils.isEmpty(cityId) && !CommonUtils.isValidCoordinate(latitude,longitude)){
            l.handleError(1, "cityId和坐标必须有一个");
            return;
        }
        // Once the check passes, both cityId and the coordinates are sent, so an empty cityId or
        // unchecked coordinates travel alongside the usable one.
        paramsMap.putString("cityId", cityId);
        paramsMap.putDouble("longitude", longitude);
        paramsMap.putDouble("latitude", latitude);
        // Fixed values: position 5, and the first page with a page size of 1.
        paramsMap.putInt("position", 5);
        paramsMap.putInt("pageNo", 1);
        paramsMap.putInt("pageSize", 1);
        HttpWrapper.getInstance().sendRequest("anubis/marketing/app/advertisement", paramsMap, null, l, false);
    }

    /**
     * Uses sendRequestWithExtra with an extra false, unlike most calls here.
     */
    public static void getInvoiceAccess(final HttpCallBack l) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/invoice/invoiceAccess", paramsMap, null, l, false, false);
    }

    public static void getMerchantDetail(String storeId, final HttpCallBack callback) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The storeId argument is sent under the key merchantId.
        paramsMap.putString("merchantId", storeId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/v2/merchant/detail", paramsMap, null, callback, false);
    }

    public static void addTip(String orderNo, int payType, int extraFee, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // These keys use snake_case, unlike the merchant endpoints, and extraFee is sent as amount
        // in whatever unit the caller uses.
        paramsMap.putString("order_no", orderNo);
        paramsMap.putInt("pay_type", payType);
        paramsMap.putInt("amount", extraFee);
        HttpWrapper.getInstance().sendRequest("anubis/order/app/orderapi/addtip", paramsMap, null, httpCallBack, false);
    }

    public static void getRechargeBanner(String cityId, double longitude, double latitude, final HttpCallBack l) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // This applies the same either-cityId-or-coordinates check as getAdvertisement, but sends
        // no position or paging fields.
        if(TextUtils.isEmpty(cityId) && !CommonUtils.isValidCoordinate(latitude,longitude)){
            l.handleError(1, "cityId和坐标必须有一个");
            return;
        }
        paramsMap.putString("cityId", cityId);
        paramsMap.putDouble("longitude", longitude);
        paramsMap.putDouble("latitude", latitude);
        HttpWrapper.getInstance().sendRequest("anubis/marketing/app/balanceapi/rechargebanner", paramsMap, null, l, false);
    }

    public static void recharge(final String money, final double longitude, final double latitude, final HttpCallBack callback) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The amount is forwarded as the caller's string without parsing, and the coordinates go
        // as doubles.
        paramsMap.putString("amount", money);
        paramsMap.putDouble("longitude", longitude);
        paramsMap.putDouble("latitude", latitude);
        HttpWrapper.getInstance().sendRequest("anubis/order/app/balance/recharge", paramsMap, null, callback, false);
    }
    public static void checkNeedChainstoreQualification(String merchantId, final HttpCallBack callback){
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // merchantId is the caller's string argument rather than the cached id.
        paramsMap.putString("merchantId",merchantId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchant/checkIsNeedChainstoreQualification", paramsMap, null, callback, false);
    }

    public static void getChainstoreInfo(String id, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // This is the full info path, while getChainstoreInfoSimple hits the simpler endpoint with
        // the same chainstoreId key.
        paramsMap.putString("chainstoreId", id);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/v2/chainstore/info", paramsMap, null, httpCallBack, false);
    }

    public static void isMerchantCanInvoice(HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // This goes through plain sendRequest, while getInvoiceAccess uses sendRequestWithExtra.
        HttpWrapper.getInstance().sendRequest("anubis/order/app/invoice/merchantCanInvoice", paramsMap, null, httpCallBack, false);
    }

    public static void logout(final HttpCallBack callback) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // Both ids are read from AccountCache when the call is made, so the cache must still hold
        // them. Clearing it before calling logout would send whatever the cleared cache returns.
        paramsMap.putLong("merchantId",AccountCache.getInstance().getMerchantId());
        paramsMap.putString("chainstoreId",AccountCache.getInstance().getChainstoreId());
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/account/logout", paramsMap, null, callback, false);
    }

    public static void login(String loginName, String pwd, int loginType, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putString("loginName", loginName);
        paramsMap.putInt("loginType", loginType);
        // The password is encrypted by PasswordEncryptUtil before it is put in the form, and
        // loginType comes from the caller.
        paramsMap.putString("password", PasswordEncryptUtil.encryptPassword(pwd));

        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/login", paramsMap, null, httpCallBack, false);
    }

    public static void loginWithCode(String loginName, String code, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putString("loginName", loginName);
        // This posts to the same path as login, but with the fixed loginType 1 and a code field in
        // place of a password.
        paramsMap.putInt("loginType", 1);
        paramsMap.putString("code", code);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/login", paramsMap, null, httpCallBack, false);
    }

    public static void disableAccount(String verifyOrderNo, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // verifyOrderNo is sent under the key verifyCode.
        paramsMap.putString("verifyCode", verifyOrderNo);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/disableAccount", paramsMap, null, httpCallBack, false);
    }

    public static void checkDisableAccount(String loginName, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putString("loginName", loginName);
        // loginType is derived from the name, as in resetPassword and checkAccountExist.
        paramsMap.putInt("loginType", FormValidator.getAccountType(loginName));
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/disableAccountVerify", paramsMap, null, httpCallBack, false);
    }

    public static void checkAccountExist(String loginName, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putString("loginName", loginName);
        // loginType is derived from loginName by FormValidator.getAccountType.
        paramsMap.putInt("loginType", FormValidator.getAccountType(loginName));

        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/account/isExist", paramsMap, null, httpCallBack, false);
    }


    public static void getAccountInfo(final HttpCallBack<UserInfoModel> httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();

        // An anonymous wrapper is passed instead of the caller's callback, so the result can be
        // cached before the caller hears of it.
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/account/getAccountAndMerchantAndChainStoreInfo", paramsMap, null, new HttpCallBack<UserInfoModel>() {
            @Override
            public void handleError(int errorCode, String msg) {
                // The base handler runs first and the error is then forwarded unchanged. A null
                // caller callback is allowed and receives nothing.
                super.handleError(errorCode, msg);
                if (httpCallBack != null) {
                    httpCallBack.handleError(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(UserInfoModel returnValue) {
                super.onSuccess(returnValue);

                // On a non-null result the order is: store it in AccountCache, report the login,
                // then notify the caller, so the caller's onSuccess already sees a filled cache. A
                // null result is not cached, not reported and not forwarded, so the caller gets
                // neither onSuccess nor handleError.
                if (returnValue != null) {
                    AccountCache.getInstance().setUserInfo(returnValue);
                    LoginReporter.reportLogin();
                    if (httpCallBack != null) {
                        httpCallBack.onSuccess(returnValue);
                    }
                }

            }
        }, false);
    }

    public static void getRechargeActivity(final HttpCallBack callback) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // Only the base params are sent to this marketing path.
        HttpWrapper.getInstance().sendRequest("anubis/marketing/app/activity/recharge", paramsMap, null, callback, false);
    }

    public static void getRechargeConfig(final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // Only the base params are sent, with no account or location fields.
        HttpWrapper.getInstance().sendRequest("anubis/marketing/app/activity/rechargeConf", paramsMap, null, httpCallBack, false);
    }

    /**
     * 账单明细
     */
    public static void getBillDetail(final String type, final String source, final String timeType, final String time, final HttpCallBack callback) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // All four filter strings are passed through unchanged, and time_type uses snake_case like
        // the other order endpoints.
        paramsMap.putString("time_type", timeType);
        paramsMap.putString("time", time);
        paramsMap.putString("type", type);
        paramsMap.putString("source", source);

        HttpWrapper.getInstance().sendRequest("anubis/order/app/billapi/detail", paramsMap, null, callback, false);
    }

    public static void updateChainstore(ChainstoreInfoRequestModel model, String id, HttpCallBack l) {
        // A null model is rejected with error code 1 through the callback before anything is built
        // into the form, as in updateMerchant.
        if (model == null) {
            l.handleError(1, "数据不完整");
            return;
        }
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putLong("accountId",AccountCache.getInstance().getAccountId());
        paramsMap.putLong("merchantId",AccountCache.getInstance().getMerchantId());
        // The chainstore id comes from the argument, while the account and merchant ids come from
        // AccountCache.
        paramsMap.putString("chainstoreId", id);
        paramsMap.putString("ownerName", model.getOwnerName());
        paramsMap.putString("ownerIdNum", model.getOwnerIdNum());
        paramsMap.putString("ownerIdPicFront", model.getOwnerIdPicFront());
        paramsMap.putString("ownerIdPicFrontHash", model.getOwnerIdPicFrontHash());
        paramsMap.putString("ownerIdPicBack", model.getOwnerIdPicBack());
        paramsMap.putString("ownerIdPicBackHash", model.getOwnerIdPicBackHash());
        paramsMap.putString("businessLicencePic", model.getBusinessLicencePic());
        paramsMap.putString("businessLicencePicHash", model.getBusinessLicencePicHash());
        // The handheld licence picture and its hash are sent only by this method.
        paramsMap.putString("handheldLicencePic", model.getHandheldLicencePic());
        paramsMap.putString("handheldLicencePicHash", model.getHandheldLicencePicHash());
        paramsMap.putString("creditCode", model.getCreditCode());

        paramsMap.putString("headShopName", model.getHeadShopName());
        paramsMap.putString("branchShopName", model.getBranchShopName());
        // The coordinates are already strings in this model and are sent as given.
        paramsMap.putString("longitude", model.getLongitude());
        paramsMap.putString("latitude", model.getLatitude());
        paramsMap.putString("address", model.getAddress());
        paramsMap.putString("extraAddress", model.getExtraAddress());
        paramsMap.putString("contactPhone", model.getContactPhone());
        paramsMap.putString("outShopCode", model.getOutShopCode());
        // The settlement fields are sent here unconditionally and as strings. settleMerchant and
        // verifyShopInfo send them as ints and only when the model is positive.
        paramsMap.putString("settlementModel", model.getSettlementModel());
        paramsMap.putString("settlementAccountId", model.getSettlementAccountId());

        paramsMap.putString("positionSource", model.getPositionSource());
        paramsMap.putInt("categoryId", model.getCategoryId());
        paramsMap.putString("doorHeadPic",model.getDoorHeadPic());
        paramsMap.putString("doorHeadPicHash",model.getDoorHeadPicHash());
        // The inside picture and its hash appear only in this update.
        paramsMap.putString("insidePic",model.getInsidePic());
        paramsMap.putString("insidePicHash",model.getInsidePicHash());

        if (model.getImageItemModelList() != null) {
            String imageItemModelList = JsonUtils2.toJson(model.getImageItemModelList());
            paramsMap.putString("licenseRequestList", imageItemModelList);
            paramsMap.putString("licenseRequestList", imageItemModelList);
        }
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/update", paramsMap, null, l, false);
    }

    public static void changeAccount(String orderNo, String mobile, String newCode, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The orderNo argument goes under code, and the new login type is derived from the new
        // mobile, not from the current account.
        paramsMap.putString("code", orderNo);
        paramsMap.putString("newLonginName", mobile);
        paramsMap.putInt("newLoginType", FormValidator.getAccountType(mobile));
        paramsMap.putString("newCode", newCode);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/account/changeAccount", paramsMap, null, httpCallBack, false);
    }

    public static void checkCode(String mobile, String code, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        paramsMap.putString("loginName", mobile);
        // loginType is derived from the mobile string by FormValidator.getAccountType.
        paramsMap.putInt("loginType", FormValidator.getAccountType(mobile));
        paramsMap.putString("code", code);

        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/account/checkCode", paramsMap, null, httpCallBack, false);
    }

    public static void deleteChainstore(String id, final HttpCallBack callback) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // The id is sent as a string, with no check that it is non-empty.
        paramsMap.putString("chainstoreId", id);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/delete", paramsMap, null, callback, false);
    }

    public static void getBalanceAmount(boolean isQueryDiscountFee, boolean isUseExtra, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // queryDiscountFee is sent as 1 only when requested; otherwise the key is absent rather
        // than 0.
        if(isQueryDiscountFee){
            paramsMap.putInt("queryDiscountFee", 1);
        }

        // Both branches hit the same path. isUseExtra only chooses between sendRequest and
        // sendRequestWithExtra.
        if(isUseExtra){
            HttpWrapper.getInstance().sendRequest("anubis/order/app/balance/amount", paramsMap, null, httpCallBack, false);
        } else {
            HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/balance/amount", paramsMap, null, httpCallBack, false, false);
        }
    }

    public static void getMerchantCategory(final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // Only the base params are sent; the category list does not depend on cached ids.
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchantmisc/getMerchantCategory", paramsMap, null, httpCallBack, false);
    }

    public static void getLevelInfo(final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // Only the base params are sent to this path.
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchant/getLevelInfo", paramsMap, null, httpCallBack, false);
    }

    /** Opens the premium delivery service for the merchant's area. */
    public static void signService(String merchantId, String cityId, String districtId, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // All three ids come from the caller as strings, not from AccountCache.
        paramsMap.putString("merchantId", merchantId);
        paramsMap.putString("cityId", cityId);
        paramsMap.putString("districtId", districtId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/service/sign", paramsMap, null, httpCallBack, false);
    }

    /** Whether the store's delivery service can change to the premium one, and to what. */
    public static void getServiceUpdate(String merchantId, String chainstoreId, String cityId, String districtId, final HttpCallBack httpCallBack) {
        FormParams paramsMap = HttpWrapper.buildPostParams();
        // This sends the same fields as signService plus chainstoreId, all as caller strings.
        paramsMap.putString("merchantId", merchantId);
        paramsMap.putString("chainstoreId", chainstoreId);
        paramsMap.putString("cityId", cityId);
        paramsMap.putString("districtId", districtId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/service/update", paramsMap, null, httpCallBack, false);
    }
}
