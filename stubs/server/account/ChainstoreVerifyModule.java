// Part of the stand-in for the app's server: adding and verifying a chain store (qualification, categories, settlement, the place's city, the store sent).
package server.account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ApiError;
import server.AppServer;
import server.Call;
import server.Module;
import server.order.Places;

/**
 * A store sent waits for audit in the merchant's store list. The owner's ID and licence come with
 * it until the merchant's own verification has passed; a merchant that settles by period names
 * the settlement account the store is paid to.
 */
public class ChainstoreVerifyModule implements Module {

    /** The app's SettleStyleEnum keys. */
    static final int SETTLE_AT_ONCE = 1;
    static final int SETTLE_BY_PERIOD = 2;
    static final int SETTLEMENT_ACCOUNT = 1;

    /** Category id to name, and the leaves a store may be given. */
    private static final List<Map<String, Object>> CATEGORIES = Arrays.asList(
            category(1, "餐饮", category(101, "中餐"), category(102, "小吃")),
            category(2, "零售", category(201, "便利店")));

    @Override
    public void register(AppServer server) {
        final Accounts accounts = server.state(Accounts.class);

        server.route("anubis/merchant/app/merchant/checkIsNeedChainstoreQualification", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("needChainstoreQualification", needsQualification(merchant(accounts.require(call))) ? 1 : 0);
            return data;
        });

        server.route("anubis/merchant/app/chainstore/businessQualificationVerify", call -> {
            accounts.require(call);
            checkOwner(call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", "success");
            return data;
        });

        server.route("anubis/merchant/app/merchantmisc/getMerchantCategory", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("merchantCategoryList", CATEGORIES);
            return data;
        });

        server.route("anubis/merchant/app/merchantmisc/getSettlementMode", call -> {
            Accounts.Merchant merchant = merchant(accounts.require(call));
            Map<String, Object> mode = new LinkedHashMap<>();
            mode.put("code", merchant.periodSettlement ? SETTLE_BY_PERIOD : SETTLE_AT_ONCE);
            mode.put("desc", merchant.periodSettlement ? "账期结算" : "实时结算");
            mode.put("needSettlementAccountId", merchant.periodSettlement);
            mode.put("isDefault", true);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("settlementModelList", Collections.singletonList(mode));
            return data;
        });

        server.route("anubis/merchant/app/chainstore/getSettlementAccountList", call -> {
            Accounts.Merchant merchant = merchant(accounts.require(call));
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("settlementAccountId", SETTLEMENT_ACCOUNT);
            account.put("settlementAccountName", merchant.name + "结算账户");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("settlementAccountList", merchant.periodSettlement
                    ? Collections.singletonList(account) : new ArrayList<>());
            return data;
        });

        // The province, city and district of a place: those of the nearest known place.
        server.route("anubis/merchant/app/city/getProvinceCityByPoi", call -> {
            double longitude = Double.parseDouble(call.require("longitude"));
            double latitude = Double.parseDouble(call.require("latitude"));
            Places places = server.state(Places.class);
            Places.Place nearest = null;
            for (Places.Place place : places.places) {
                if (nearest == null || Places.metres(place, latitude, longitude) < Places.metres(nearest, latitude, longitude)) {
                    nearest = place;
                }
            }
            String city = nearest.address.substring(0, nearest.address.indexOf('市') + 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("provinceId", nearest.cityId);
            data.put("provinceName", city);
            data.put("cityId", nearest.cityId);
            data.put("cityName", city);
            data.put("districtName", nearest.address.substring(city.length(), nearest.address.indexOf('区') + 1));
            return data;
        });

        server.route("anubis/merchant/app/chainstore/shopInfoVerify", call -> {
            Accounts.Merchant merchant = merchant(accounts.require(call));
            if (needsQualification(merchant)) {
                checkOwner(call);
                for (String photo : new String[]{"ownerIdPicFront", "ownerIdPicBack", "businessLicencePic", "doorHeadPic"}) {
                    if (!call.require(photo + "Hash").equals(accounts.photos.get(call.require(photo)))) {
                        throw new ApiError(ApiError.BAD_PARAM, "图片未上传");
                    }
                }
            }
            if (categoryName(Integer.parseInt(call.require("categoryId"))) == null) {
                throw new ApiError(ApiError.BAD_PARAM, "经营类目不存在");
            }
            if (merchant.periodSettlement && (!String.valueOf(SETTLE_BY_PERIOD).equals(call.param("settlementModel"))
                    || !String.valueOf(SETTLEMENT_ACCOUNT).equals(call.param("settlementAccountId")))) {
                throw new ApiError(ApiError.BAD_PARAM, "请选择结算账号");
            }
            Accounts.Store store = new Accounts.Store();
            store.chainstoreId = accounts.nextId();
            store.merchantId = merchant.merchantId;
            String branch = call.param("branchShopName");
            store.name = call.require("headShopName") + (branch == null || branch.isEmpty() ? "" : "(" + branch + ")");
            store.address = call.require("address");
            store.extraAddress = call.require("extraAddress");
            store.contactPhone = call.require("contactPhone");
            store.longitude = Double.parseDouble(call.require("longitude"));
            store.latitude = Double.parseDouble(call.require("latitude"));
            store.status = "WAITING_AUDIT";
            store.verifyInfo.putAll(call.params());
            merchant.stores.put(store.chainstoreId, store);

            Map<String, Object> toast = new LinkedHashMap<>();
            toast.put("showTitle", "提交成功");
            toast.put("showText", "门店信息已提交，审核结果将通知您");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", true);
            data.put("verifyStatus", AccountModule.STORE_STATUS.get(store.status));
            data.put("toast", toast);
            return data;
        });

        // A store with what its verification sent (ChainstoreRecordInfoModel): each field a record
        // of the value in force, none waiting to take effect.
        server.route("anubis/merchant/app/v2/chainstore/info", call -> {
            Accounts.Account account = accounts.require(call);
            Accounts.Store store = account.merchant == null ? null : account.merchant.stores.get(call.requireLong("chainstoreId"));
            if (store == null) {
                throw new ApiError(AccountModule.NO_SUCH_STORE, "门店不存在");
            }
            Map<String, String> sent = store.verifyInfo;
            boolean waiting = "WAITING_AUDIT".equals(store.status);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("chainstoreId", store.chainstoreId);
            data.put("verifyStatus", AccountModule.STORE_STATUS.get(store.status));
            data.put("modifyStatus", 0);
            data.put("statusTitle", waiting ? "门店认证审核中" : "AUDIT_REJECT".equals(store.status) ? "门店认证未通过" : "");
            data.put("statusDesc", waiting ? "审核结果将通知您" : "");
            data.put("deletable", false);
            data.put("editable", !waiting);
            data.put("headShopName", record(sent.getOrDefault("headShopName", store.name)));
            data.put("branchShopName", record(sent.get("branchShopName")));
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("cityId", store.cityId);
            city.put("cityName", store.cityName);
            data.put("cityInfo", record(city));
            data.put("address", record(store.address));
            data.put("extraAddress", record(store.extraAddress));
            data.put("contactPhone", record(store.contactPhone));
            data.put("merchantCategory", record(sent.containsKey("categoryId") ? recordCategory(Integer.parseInt(sent.get("categoryId"))) : null));
            for (String field : new String[]{"ownerName", "ownerIdNum", "creditCode", "outShopCode"}) {
                data.put(field, record(sent.get(field)));
            }
            for (String photo : new String[]{"ownerIdPicFront", "ownerIdPicBack", "businessLicencePic", "doorHeadPic"}) {
                Map<String, Object> pic = null;
                if (sent.containsKey(photo)) {
                    pic = new LinkedHashMap<>();
                    pic.put("picUrl", sent.get(photo));
                    pic.put("fileHash", sent.get(photo + "Hash"));
                }
                data.put(photo, record(pic));
            }
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("longitude", String.valueOf(store.longitude));
            poi.put("latitude", String.valueOf(store.latitude));
            data.put("poi", record(poi));
            data.put("licenseList", new ArrayList<>());
            data.put("settlementModel", record(Integer.parseInt(sent.getOrDefault("settlementModel", String.valueOf(SETTLE_AT_ONCE)))));
            data.put("settlementAccountId", record(Integer.parseInt(sent.getOrDefault("settlementAccountId", "0"))));
            // The app's LocationSource keys, by name.
            data.put("positionSource", record(Math.max(0, Arrays.asList("WEIZHI", "TENGXUN", "BAIDU", "GAODE")
                    .indexOf(sent.getOrDefault("positionSource", "WEIZHI")))));
            return data;
        });

        // A store's information changed on its result screen: a rejected store waits for audit
        // again with it; a verified store takes it at once.
        server.route("anubis/merchant/app/chainstore/update", call -> {
            Accounts.Account account = accounts.require(call);
            Accounts.Store store = account.merchant == null ? null : account.merchant.stores.get(call.requireLong("chainstoreId"));
            if (store == null) {
                throw new ApiError(AccountModule.NO_SUCH_STORE, "门店不存在");
            }
            if ("WAITING_AUDIT".equals(store.status)) {
                throw new ApiError(ApiError.BAD_PARAM, "门店审核中，暂不能修改");
            }
            if (categoryName(Integer.parseInt(call.require("categoryId"))) == null) {
                throw new ApiError(ApiError.BAD_PARAM, "经营类目不存在");
            }
            String branch = call.param("branchShopName");
            store.name = call.require("headShopName") + (branch == null || branch.isEmpty() ? "" : "(" + branch + ")");
            store.address = call.require("address");
            store.extraAddress = call.param("extraAddress") == null ? "" : call.param("extraAddress");
            store.contactPhone = call.require("contactPhone");
            store.longitude = Double.parseDouble(call.require("longitude"));
            store.latitude = Double.parseDouble(call.require("latitude"));
            store.verifyInfo.putAll(call.params());
            boolean needAudit = !"VERIFIED".equals(store.status);
            if (needAudit) {
                store.status = "WAITING_AUDIT";
            }
            return updated(needAudit, needAudit ? "门店信息已提交，审核结果将通知您" : "门店信息已修改");
        });
    }

    /** The answer of an update (PTUpdateBusinessResultModel). */
    static Map<String, Object> updated(boolean needAudit, String text) {
        Map<String, Object> toast = new LinkedHashMap<>();
        toast.put("showTitle", "提交成功");
        toast.put("showText", text);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", true);
        data.put("needAudit", needAudit);
        data.put("toast", toast);
        return data;
    }

    /** A field of a verification record: its value in force, none waiting to take effect. */
    static Map<String, Object> record(Object value) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("valid", true);
        record.put("value", value);
        return record;
    }

    /** The leaf category with the one above it, as a store's record names it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> recordCategory(int id) {
        for (Map<String, Object> parent : CATEGORIES) {
            for (Map<String, Object> child : (List<Map<String, Object>>) parent.get("childrenCategory")) {
                if (child.get("categoryId").equals(id)) {
                    Map<String, Object> upStream = new LinkedHashMap<>();
                    upStream.put("categoryId", parent.get("categoryId"));
                    upStream.put("categoryName", parent.get("categoryName"));
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("categoryId", id);
                    category.put("categoryName", child.get("categoryName"));
                    category.put("upStreamCategory", upStream);
                    return category;
                }
            }
        }
        return null;
    }

    /** Until the merchant's own verification passed, each new store brings the owner's ID and licence. */
    private static boolean needsQualification(Accounts.Merchant merchant) {
        return !"VERIFY_SUCCESS".equals(merchant.caStatus);
    }

    private static void checkOwner(Call call) {
        call.require("ownerName");
        if (call.require("ownerIdNum").length() != 18) {
            throw new ApiError(ApiError.BAD_PARAM, "身份证号格式不正确");
        }
        if (call.require("creditCode").length() != 18) {
            throw new ApiError(ApiError.BAD_PARAM, "社会信用代码格式不正确");
        }
    }

    private static Accounts.Merchant merchant(Accounts.Account account) {
        if (account.merchant == null) {
            throw new ApiError(AccountModule.NO_SUCH_STORE, "商户不存在");
        }
        return account.merchant;
    }

    @SuppressWarnings("unchecked")
    static String categoryName(int id) {
        for (Map<String, Object> parent : CATEGORIES) {
            for (Map<String, Object> child : (List<Map<String, Object>>) parent.get("childrenCategory")) {
                if (child.get("categoryId").equals(id)) {
                    return (String) child.get("categoryName");
                }
            }
        }
        return null;
    }

    @SafeVarargs
    private static Map<String, Object> category(int id, String name, Map<String, Object>... children) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("categoryId", id);
        category.put("categoryName", name);
        category.put("childrenCategory", Arrays.asList(children));
        category.put("needVerifyLicenseList", new ArrayList<>());
        return category;
    }
}
