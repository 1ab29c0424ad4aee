// Part of the stand-in for the app's server: the merchant's verification with ID and licence photos (the photo upload, the jhsMerchantApi xtop calls and the credential OCR).
package server.account;

import java.util.LinkedHashMap;
import java.util.Map;

import server.AppServer;
import server.ApiError;
import server.Call;
import server.Module;

/**
 * A verification sent waits for audit until it is cancelled; the photos it names are the ones the
 * upload call stored. The OCR stand-in reads nothing off a photo: its fields come back empty and
 * are typed in.
 */
public class MerchantVerifyModule implements Module {

    private static final String API = "xtop.anubis.merchantXyChainMerchant.jhsMerchantApi.";
    private static final String[] FIELDS = {"legalName", "legalIdCardNo", "legalIdCardPic", "legalIdCardPicHash",
            "legalIdCardPicBack", "legalIdCardPicBackHash", "businessLicencePic", "businessLicencePicHash",
            "creditCode", "businessName"};

    @Override
    public void register(AppServer server) {
        final Accounts accounts = server.state(Accounts.class);
        final Map<String, String> photos = accounts.photos;

        // The photo: a new address and hash for each upload, kept for the verification that names it.
        server.route("anubis/merchant/app/upload", call -> {
            accounts.require(call);
            String url = server.url() + "/files/" + (photos.size() + 1) + ".jpg";
            String hash = Integer.toHexString(url.hashCode());
            photos.put(url, hash);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("picUrl", url);
            data.put("fileHash", hash);
            return data;
        });

        // The older steps (first, second, third): the owner's ID, the merchant's licence, then the
        // first store; the merchant and its store are opened only by the last, and wait for audit.
        server.route("anubis/merchant/app/merchant/verifyIdNo", call -> {
            accounts.require(call);
            call.require("name");
            if (call.require("idNo").length() != 18) {
                throw new ApiError(ApiError.BAD_PARAM, "身份证号格式不正确");
            }
            return done();
        });

        server.route("anubis/merchant/app/merchant/verifyMerchantSettle", call -> {
            accounts.require(call);
            checkMerchant(call, photos);
            return done();
        });

        server.route("anubis/merchant/app/merchant/settle", call -> {
            Accounts.Account account = accounts.require(call);
            if (account.merchant != null) {
                throw new ApiError(ApiError.BAD_PARAM, "账号已有商户");
            }
            checkMerchant(call, photos);
            call.require("ownerName");
            if (call.require("ownerIdNum").length() != 18) {
                throw new ApiError(ApiError.BAD_PARAM, "身份证号格式不正确");
            }
            for (String photo : new String[]{"ownerIdPicFront", "ownerIdPicBack", "doorHeadPic"}) {
                if (!call.require(photo + "Hash").equals(photos.get(call.require(photo)))) {
                    throw new ApiError(ApiError.BAD_PARAM, "图片未上传");
                }
            }
            Accounts.Merchant merchant = accounts.openMerchant(account, call.require("merchantName"),
                    call.require("storeName"), call.require("storeAddress"));
            merchant.verifyStatus = "WAITING_AUDIT";
            merchant.settleInfo.putAll(call.params());
            Accounts.Store store = merchant.stores.get(account.chainstoreId);
            store.status = "WAITING_AUDIT";
            store.extraAddress = call.require("storeExtraAddress");
            store.contactPhone = call.require("storeContactPhone");
            store.longitude = Double.parseDouble(call.require("longitude"));
            store.latitude = Double.parseDouble(call.require("latitude"));
            store.verifyInfo.putAll(call.params());

            Map<String, Object> toast = new LinkedHashMap<>();
            toast.put("showTitle", "提交成功");
            toast.put("showText", "商户信息已提交，审核结果将通知您");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", true);
            data.put("verifyStatus", AccountModule.STORE_STATUS.get(store.status));
            data.put("toast", toast);
            return data;
        });

        // The merchant with what it was opened with (MerchantRecordInfoModel).
        server.route("anubis/merchant/app/v2/merchant/detail", call -> {
            Accounts.Merchant merchant = merchant(accounts.require(call));
            Map<String, String> sent = merchant.settleInfo;
            boolean waiting = "WAITING_AUDIT".equals(merchant.verifyStatus);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("merchantId", merchant.merchantId);
            // The app's MerchantStatus keys.
            data.put("verifyStatus", waiting ? 10 : 20);
            data.put("modifyStatus", 0);
            data.put("statusTitle", waiting ? "商户认证审核中" : "");
            data.put("statusDesc", waiting ? "审核结果将通知您" : "");
            data.put("editable", !waiting);
            data.put("merchantName", ChainstoreVerifyModule.record(merchant.name));
            for (String field : new String[]{"address", "contactPhone", "contactEmail", "ownerName", "ownerIdNum", "creditCode"}) {
                data.put(field, ChainstoreVerifyModule.record(sent.get(field)));
            }
            for (String photo : new String[]{"ownerIdPicFront", "ownerIdPicBack", "businessLicencePic"}) {
                Map<String, Object> pic = null;
                if (sent.containsKey(photo)) {
                    pic = new LinkedHashMap<>();
                    pic.put("picUrl", sent.get(photo));
                    pic.put("fileHash", sent.get(photo + "Hash"));
                }
                data.put(photo, ChainstoreVerifyModule.record(pic));
            }
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("cityId", merchant.cityId);
            data.put("cityInfo", ChainstoreVerifyModule.record(city));
            data.put("merchantCategory", ChainstoreVerifyModule.record(sent.containsKey("categoryId")
                    ? ChainstoreVerifyModule.recordCategory(Integer.parseInt(sent.get("categoryId"))) : null));
            data.put("licenseList", new java.util.ArrayList<>());
            return data;
        });

        // The merchant's information changed on its result screen: a rejected merchant waits for
        // audit again with it; a verified one takes it at once.
        server.route("anubis/merchant/app/merchant/update", call -> {
            Accounts.Merchant merchant = merchant(accounts.require(call));
            if ("WAITING_AUDIT".equals(merchant.verifyStatus)) {
                throw new ApiError(ApiError.BAD_PARAM, "商户审核中，暂不能修改");
            }
            merchant.name = call.require("merchantName");
            merchant.settleInfo.putAll(call.params());
            boolean needAudit = !"VERIFIED".equals(merchant.verifyStatus);
            if (needAudit) {
                merchant.verifyStatus = "WAITING_AUDIT";
            }
            return ChainstoreVerifyModule.updated(needAudit, needAudit ? "商户信息已提交，审核结果将通知您" : "商户信息已修改");
        });

        // The rewards the welcome to verification offers (VerifyActivity): none running.
        server.route("anubis/marketing/app/activity/queryVerifyActivity", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rewards", new java.util.ArrayList<>());
            return data;
        });

        server.xtop("xtop.anubis.merchantXyChainMerchant.ocrIdentifyApi.identifyCredential", call -> {
            accounts.require(call);
            return result(200, new LinkedHashMap<String, Object>(), "");
        });

        server.xtop(API + "queryMerchantVerifyInfo", call -> {
            Accounts.Account account = accounts.require(call);
            Accounts.Merchant merchant = merchant(account);
            Map<String, Object> info = new LinkedHashMap<>(merchant.caInfo);
            info.put("merchantId", String.valueOf(merchant.merchantId));
            info.put("accountId", String.valueOf(account.accountId));
            info.put("verifyId", String.valueOf(merchant.merchantId));
            info.put("appVerifyStatusName", merchant.caStatus);
            info.put("verifyStatusName", merchant.caStatus);
            return result(200, info, "");
        });

        server.xtop(API + "verifyMerchantInfo", call -> {
            Accounts.Merchant merchant = merchant(accounts.require(call));
            if ("VERIFY_AUDIT".equals(merchant.caStatus) || "VERIFY_SUCCESS".equals(merchant.caStatus)) {
                return result(ApiError.BAD_PARAM, null, "认证已提交");
            }
            for (String photo : new String[]{"legalIdCardPic", "legalIdCardPicBack", "businessLicencePic"}) {
                String url = call.require(photo);
                if (!call.require(photo + "Hash").equals(photos.get(url))) {
                    return result(ApiError.BAD_PARAM, null, "图片未上传");
                }
            }
            call.require("legalName");
            call.require("legalIdCardNo");
            merchant.caInfo.clear();
            for (String field : FIELDS) {
                if (call.param(field) != null) {
                    merchant.caInfo.put(field, call.param(field));
                }
            }
            merchant.caStatus = "VERIFY_AUDIT";
            return result(200, done(), "");
        });

        server.xtop(API + "cancelMerchantVerify", call -> {
            Accounts.Merchant merchant = merchant(accounts.require(call));
            if (!"VERIFY_AUDIT".equals(merchant.caStatus)) {
                return result(ApiError.BAD_PARAM, null, "没有审核中的认证");
            }
            merchant.caStatus = "VERIFY_CANCEL";
            return result(200, done(), "");
        });
    }

    /** The merchant's name, licence (uploaded) and credit code, and a category stores may have. */
    private static void checkMerchant(Call call, Map<String, String> photos) {
        call.require("merchantName");
        if (call.require("creditCode").length() != 18) {
            throw new ApiError(ApiError.BAD_PARAM, "社会信用代码格式不正确");
        }
        if (!call.require("businessLicencePicHash").equals(photos.get(call.require("businessLicencePic")))) {
            throw new ApiError(ApiError.BAD_PARAM, "图片未上传");
        }
        if (ChainstoreVerifyModule.categoryName(Integer.parseInt(call.require("categoryId"))) == null) {
            throw new ApiError(ApiError.BAD_PARAM, "经营类目不存在");
        }
    }

    private static Accounts.Merchant merchant(Accounts.Account account) {
        if (account.merchant == null) {
            throw new ApiError(AccountModule.NO_SUCH_STORE, "商户不存在");
        }
        return account.merchant;
    }

    private static Map<String, Object> done() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", "success");
        return data;
    }

    /** The xtop result the app reads (XTopResponseResult): code 200 with the data, or the refusal. */
    private static Map<String, Object> result(int code, Object data, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("data", data);
        result.put("errmsg", message);
        return result;
    }
}
