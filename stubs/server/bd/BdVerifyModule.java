// Part of the stand-in for the app's server: the BD merchant verification (person, merchant, result, later edits) and the sender shops of BD orders.
package server.bd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ApiError;
import server.AppServer;
import server.Call;
import server.Module;

/**
 * A shop's verification: the person step keeps the name, ID number and photo and opens a verify
 * id; the merchant step keeps the shop details and puts the verification under review ("10"). The
 * shop details live on the Shops shop, so the merchant info screen and these calls see the same.
 */
public class BdVerifyModule implements Module {

    /** The shop kinds the merchant step offers. */
    private static final String[][] CATEGORIES = {{"1", "餐饮美食"}, {"2", "生鲜果蔬"}, {"3", "鲜花蛋糕"},
            {"4", "便利超市"}, {"5", "其他"}};

    /** Verification by shop id. */
    public static class Verifications {
        public final Map<String, Verification> byShop = new HashMap<>();

        public synchronized Verification of(Shops.Shop shop) {
            return byShop.computeIfAbsent(shop.shopId, id -> new Verification());
        }
    }

    public static class Verification {
        public String personName;
        public String personIdCard;
        public String personIdCardImage;
        public String verifyId;
        /** "" not started, "10" under review, "20" verified, "30" refused (failedReason says why). */
        public String status = "";
        public String failedReason;
        public String category;
    }

    @Override
    public void register(AppServer server) {
        final Shops shops = server.state(Shops.class);
        final Verifications verifications = server.state(Verifications.class);

        server.route("fengniao/app/verify/info", call -> {
            Shops.Shop shop = shops.of(call);
            Verification verification = verifications.of(shop);
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("person_name", verification.personName);
            person.put("person_idcard", verification.personIdCard);
            person.put("person_idcard_url", verification.personIdCardImage);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_info", person);
            info.put("shop_info", shopInfo(shop, verification));
            List<Map<String, Object>> categories = new ArrayList<>();
            for (String[] category : CATEGORIES) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("category_num", category[0]);
                item.put("category_name", category[1]);
                categories.add(item);
            }
            info.put("category_map", categories);
            return info;
        });

        server.route("fengniao/app/verify/person", call -> {
            Shops.Shop shop = shops.of(call);
            Verification verification = verifications.of(shop);
            keepPerson(verification, call);
            verification.verifyId = "V" + shops.newId();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("shop_id", shop.shopId);
            answer.put("verify_id", verification.verifyId);
            return answer;
        });

        server.route("fengniao/app/verify/updateperson", call -> {
            keepPerson(verifications.of(shops.of(call)), call);
            return success();
        });

        server.route("fengniao/app/verify/merchant", call -> {
            Shops.Shop shop = shops.of(call);
            Verification verification = verifications.of(shop);
            if (verification.verifyId == null || !verification.verifyId.equals(call.param("verify_id"))) {
                throw new ApiError(ApiError.BAD_PARAM, "请先填写个人信息");
            }
            shop.shopName = call.require("shop_name");
            shop.shopPhone = call.require("phone");
            verification.category = call.require("category");
            keepAddress(shop, call);
            verification.status = "10";
            verification.failedReason = null;
            return null;
        });

        server.route("fengniao/app/verify/result", call -> {
            Shops.Shop shop = shops.of(call);
            Verification verification = verifications.of(shop);
            Map<String, Object> result = shopInfo(shop, verification);
            result.put("person_name", verification.personName);
            result.put("person_idcard", verification.personIdCard);
            result.put("failed_reason", verification.failedReason);
            // "1" when the shop phone is a mobile number; otherwise the screen offers to change it.
            result.put("is_phone", shop.shopPhone != null && shop.shopPhone.matches("1\\d{10}") ? "1" : "0");
            result.put("city_id", shop.cityId);
            result.put("city_name", shop.cityName);
            return result;
        });

        // Later edits of a verified shop's name, phone and address.
        server.route("fengniao/app/verify/updatebusiness", call -> {
            Shops.Shop shop = shops.of(call);
            shop.shopName = call.require("shop_name");
            shop.shopPhone = call.require("phone");
            keepAddress(shop, call);
            if (call.param("category") != null) {
                verifications.of(shop).category = call.param("category");
            }
            Map<String, Object> toast = new LinkedHashMap<>();
            toast.put("showTitle", "");
            toast.put("showText", "商户信息已修改");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", true);
            answer.put("needAudit", false);
            answer.put("toast", toast);
            return answer;
        });

        // A code to a new shop phone, and its check.
        server.route("fengniao/app/user/sendauthcode", call -> {
            shops.of(call);
            shops.sendCode(call.require("phone"));
            return success();
        });
        server.route("fengniao/app/user/checkauthcode", call -> {
            shops.of(call);
            shops.checkCode(call.require("phone"), call.require("code"));
            return success();
        });

        // The sender of an order entered by hand becomes one of the shop's send addresses.
        server.route("fengniao/app/shop/add", call -> {
            Shops.Shop shop = shops.of(call);
            Shops.Address address = new Shops.Address();
            address.id = shops.newId();
            address.name = call.require("name");
            address.phone = call.require("phone");
            address.address = call.require("address");
            address.detailAddress = call.param("detail_address");
            address.longitude = call.require("longitude");
            address.latitude = call.require("latitude");
            shop.addresses.put(address.id, address);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("wl_shop_id", address.id);
            answer.put("create_place", "app");
            return answer;
        });
    }

    private static void keepPerson(Verification verification, Call call) {
        verification.personName = call.require("name");
        verification.personIdCard = call.require("id_card_no");
        verification.personIdCardImage = call.require("id_card_img");
    }

    private static void keepAddress(Shops.Shop shop, Call call) {
        shop.poiAddress = call.require("poi_address");
        shop.detailAddress = call.param("detail_address");
        if (call.param("latitude") != null && call.param("longitude") != null) {
            shop.latitude = call.param("latitude");
            shop.longitude = call.param("longitude");
        }
    }

    private static Map<String, Object> shopInfo(Shops.Shop shop, Verification verification) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("shop_id", shop.shopId);
        info.put("shop_name", shop.shopName);
        info.put("shop_phone", shop.shopPhone);
        info.put("shop_category", verification.category);
        info.put("shop_category_name", categoryName(verification.category));
        info.put("shop_poi_address", shop.poiAddress);
        info.put("shop_detail_address", shop.detailAddress);
        info.put("shop_longitude", shop.longitude);
        info.put("shop_latitude", shop.latitude);
        info.put("verify_status", verification.status);
        info.put("verify_id", verification.verifyId);
        return info;
    }

    private static String categoryName(String number) {
        for (String[] category : CATEGORIES) {
            if (category[0].equals(number)) {
                return category[1];
            }
        }
        return null;
    }

    private static Map<String, Object> success() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", "true");
        return answer;
    }
}
