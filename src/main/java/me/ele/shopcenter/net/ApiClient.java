package me.ele.shopcenter.net;

import android.text.TextUtils;

import com.baidu.waimai.logisticslib.net.CookieJarImpl;
import com.baidu.waimai.logisticslib.net.OkCookieManager;
import com.baidu.waimai.logisticslib.net.PersistentCookieStore;
import com.baidu.waimai.logisticslib.net.RequestParams;
import com.baidu.waimai.logisticslib.net.WLOkhttpClient;
import com.baidu.waimai.rider.base.BaiduRiderApplication;

import java.io.File;
import java.net.CookiePolicy;

import app.env.AppConfig;
import me.ele.shopcenter.account.AccountManager;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * The BD screens' entry to the server: one shared client that posts each call's fields as a form
 * to the app's server (AppConfig's base address, which the server setting replaces), with the
 * signed-in shop's token. The answer is the {"errno", "errmsg", "data"} envelope that
 * ResponseCallback reads.
 */
public class ApiClient {
    /** Test hosts chosen on the environment screen (debug builds). */
    public static String hostTestUrl = "";
    public static String hostDomainTestUrl = "";

    private static final String PATH = "fengniao/app/";
    private static ApiClient instance;

    private final CookieJarImpl cookieJar;
    private final WLOkhttpClient client;

    protected ApiClient() {
        cookieJar = new CookieJarImpl(new OkCookieManager(
                new PersistentCookieStore(BaiduRiderApplication.instance()), CookiePolicy.ACCEPT_ALL));
        client = new WLOkhttpClient(BaiduRiderApplication.instance(),
                new OkHttpClient.Builder().cookieJar(cookieJar), false);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public CookieJar getCookieJarImp() {
        return cookieJar;
    }

    private RequestParams params(String... keysAndValues) {
        RequestParams params = new RequestParams();
        String token = AccountManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("user_token", token);
        }
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private void post(String path, RequestParams params, Callback callback) {
        String url = AppConfig.getInstance().getBaseUrl() + PATH + path;
        if (callback instanceof ResponseCallback) {
            ((ResponseCallback<?>) callback).onStart();
        }
        client.sendRequest(url, null, params, callback, path, false);
    }

    // Account

    public void loginWithPassword(String account, String password, String platformId, Callback callback) {
        post("user/login", params("account", account, "password", password, "platform_id", platformId), callback);
    }

    public void loginWithSmsCode(String phone, String smsCode, String platformId, Callback callback) {
        post("user/smslogin", params("phone", phone, "sms_code", smsCode, "platform_id", platformId), callback);
    }

    public void doSendPhoneNumberSms(String phone, Callback callback) {
        post("user/sendloginsms", params("phone", phone), callback);
    }

    public void sendRegisterSms(String phone, Callback callback) {
        post("user/sendregistersms", params("phone", phone), callback);
    }

    public void checkRegisterSms(String phone, String smsCode, Callback callback) {
        post("user/checkregistersms", params("phone", phone, "sms_code", smsCode), callback);
    }

    public void register(String phone, String password, String smsCode, String role, Callback callback) {
        post("user/register", params("phone", phone, "password", password, "sms_code", smsCode, "role", role),
                callback);
    }

    public void sendForgetSms(String phone, Callback callback) {
        post("user/sendforgetsms", params("phone", phone), callback);
    }

    public void verifyForgetSms(String phone, String smsCode, Callback callback) {
        post("user/verifyforgetsms", params("phone", phone, "sms_code", smsCode), callback);
    }

    public void resetPassword(String phone, String password, String smsCode, Callback callback) {
        post("user/resetpassword", params("phone", phone, "password", password, "sms_code", smsCode), callback);
    }

    public void getUserInfo(Callback callback) {
        post("user/info", params(), callback);
    }

    public void sendBindPhoneSmsCode(String phone, Callback callback) {
        post("user/sendbindphonesms", params("phone", phone), callback);
    }

    public void bindPhone(String phone, String smsCode, Callback callback) {
        post("user/bindphone", params("phone", phone, "sms_code", smsCode), callback);
    }

    public void sendPhoneAuthCode(String phone, Callback callback) {
        post("user/sendauthcode", params("phone", phone), callback);
    }

    public void checkPhoneAuthCode(String phone, String code, Callback callback) {
        post("user/checkauthcode", params("phone", phone, "code", code), callback);
    }

    public void getFeedbackTypes(Callback callback) {
        post("feedback/types", params(), callback);
    }

    public void submitFeedback(String type, String content, Callback callback) {
        post("feedback/submit", params("type", type, "content", content), callback);
    }

    // Balance and withdrawal

    public void queryBalance(Callback callback) {
        post("balanceapi/balance", params(), callback);
    }

    /** The trades of a month ("yyyy-MM"), a page at a time; type picks income, payments or others. */
    public void queryBalanceList(String month, String page, String perPage, String type, Callback callback) {
        post("balanceapi/tradelist", params("month", month, "page", page, "perpage", perPage, "type", type),
                callback);
    }

    public void getBillRecordList(String filterType, String filterValue, String dateType, String date,
                                  Callback callback) {
        post("balanceapi/billrecords", params("filter_type", filterType, "filter_value", filterValue,
                "date_type", dateType, "date", date), callback);
    }

    public void requestWithdrawHome(Callback callback) {
        post("withdraw/home", params(), callback);
    }

    public void checkWithdraw(Callback callback) {
        post("withdraw/check", params(), callback);
    }

    public void applyWithdraw(int amount, String reason, Callback callback) {
        post("withdraw/apply", params("amount", String.valueOf(amount), "reason", reason), callback);
    }

    public void requestWithdrawStatus(String fromPage, String withdrawNo, Callback callback) {
        post("withdraw/status", params("from_page", fromPage, "withdraw_no", withdrawNo), callback);
    }

    public void getWithdrawHistory(int page, int pageSize, Callback callback) {
        post("withdraw/history", params("page", String.valueOf(page), "page_size", String.valueOf(pageSize)),
                callback);
    }

    // Shop addresses

    public void getShipAddressList(Callback callback) {
        post("address/shiplist", params(), callback);
    }

    public void addDefaultAddress(String longitude, String latitude, String name, String phone, String address,
                                  String detailAddress, Callback callback) {
        post("address/adddefault", addressParams(null, longitude, latitude, name, phone, address, detailAddress),
                callback);
    }

    public void updateDefaultAddress(String id, String longitude, String latitude, String name, String phone,
                                     String address, String detailAddress, Callback callback) {
        post("address/updatedefault", addressParams(id, longitude, latitude, name, phone, address, detailAddress),
                callback);
    }

    public void addSendAddress(String longitude, String latitude, String name, String phone, String address,
                               String detailAddress, Callback callback) {
        post("address/add", addressParams(null, longitude, latitude, name, phone, address, detailAddress),
                callback);
    }

    public void addShopAddress(String longitude, String latitude, String name, String phone, String address,
                               String detailAddress, Callback callback) {
        addSendAddress(longitude, latitude, name, phone, address, detailAddress, callback);
    }

    public void updateSendAddress(String id, String longitude, String latitude, String name, String phone,
                                  String address, String detailAddress, Callback callback) {
        post("address/update", addressParams(id, longitude, latitude, name, phone, address, detailAddress),
                callback);
    }

    public void deleteSendAddress(String id, Callback callback) {
        post("address/delete", params("id", id), callback);
    }

    private RequestParams addressParams(String id, String longitude, String latitude, String name, String phone,
                                        String address, String detailAddress) {
        RequestParams params = params("longitude", longitude, "latitude", latitude, "name", name, "phone", phone,
                "address", address, "detail_address", detailAddress);
        if (id != null) {
            params.put("id", id);
        }
        return params;
    }

    public void searchPoiSug(String keyword, String cityName, String latitude, String longitude, Callback callback) {
        post("address/poisug", params("keyword", keyword, "city_name", cityName, "latitude", latitude,
                "longitude", longitude), callback);
    }

    public void getShopSugList(String cityId, String keyword, String latitude, String longitude, Callback callback) {
        post("address/shopsug", params("city_id", cityId, "keyword", keyword, "latitude", latitude,
                "longitude", longitude), callback);
    }

    public void getCityList(Callback callback) {
        post("address/citylist", params(), callback);
    }

    public void getPhoneHistory(String shopId, Callback callback) {
        post("address/phonehistory", params("shop_id", shopId), callback);
    }

    // Orders

    public void getOrderCount(Callback callback) {
        post("order/count", params(), callback);
    }

    public void getOrderList(String type, String page, String pageSize, Callback callback) {
        getOrderList(type, page, pageSize, "", callback);
    }

    public void getOrderList(String type, String page, String pageSize, String orderId, Callback callback) {
        post("order/list", params("type", type, "page", page, "page_size", pageSize, "order_id", orderId),
                callback);
    }

    /** Tells the server that an order message (a push) reached the order screen. */
    public void reportOrderMessage(String message, Callback callback) {
        post("order/reportmsg", params("message", message), callback);
    }

    public void getComplaintOrderList(String type, String page, String pageSize, int urgent, Callback callback) {
        post("order/complaintlist", params("type", type, "page", page, "page_size", pageSize,
                "is_urgent", String.valueOf(urgent)), callback);
    }

    public void getOrderStatus(String orderId, Callback callback) {
        post("order/status", params("order_id", orderId), callback);
    }

    public void getAnonymousTel(String orderId, Callback callback) {
        post("order/anonymoustel", params("order_id", orderId), callback);
    }

    public void requestAnonymousCall(String orderId, Callback callback) {
        getAnonymousTel(orderId, callback);
    }

    public void getMsgCenter(Callback callback) {
        post("msg/center", params(), callback);
    }

    // Merchant verification

    /** The shop's verification as it stands: status, person, shop details and a failure reason. */
    public void getIdentResult(String token, String userId, Callback callback) {
        post("verify/result", params("token", token, "user_id", userId), callback);
    }

    public void getVerifyInfo(String token, String verifyId, Callback callback) {
        post("verify/info", params("token", token, "verify_id", verifyId), callback);
    }

    public void submitPersonIdent(int repeat, String token, String type, String name, String idCardNo, File idCard,
                                  String idCardMd5, Callback callback) {
        RequestParams params = params("is_repeat", String.valueOf(repeat), "token", token, "type", type,
                "name", name, "id_card_no", idCardNo, "id_card_md5", idCardMd5);
        params.put("id_card_img", idCard);
        post("verify/person", params, callback);
    }

    public void updatePersonIdent(String name, String idCardNo, File idCard, Callback callback) {
        RequestParams params = params("name", name, "id_card_no", idCardNo);
        params.put("id_card_img", idCard);
        post("verify/updateperson", params, callback);
    }

    public void submitMerchantInfo(int repeat, String token, String type, String shopId, String shopName,
                                   String category, String poiAddress, String detailAddress, String phone,
                                   String longitude, String latitude, String verifyId, Callback callback) {
        post("verify/merchant", params("is_repeat", String.valueOf(repeat), "token", token, "type", type,
                "shop_id", shopId, "shop_name", shopName, "category", category, "poi_address", poiAddress,
                "detail_address", detailAddress, "phone", phone, "longitude", longitude, "latitude", latitude,
                "verify_id", verifyId), callback);
    }

    public void updateBusinessInfo(String shopName, String poiAddress, String detailAddress, String phone,
                                   String longitude, String latitude, String category, Callback callback) {
        post("verify/updatebusiness", params("shop_name", shopName, "poi_address", poiAddress,
                "detail_address", detailAddress, "phone", phone, "longitude", longitude, "latitude", latitude,
                "category", category), callback);
    }

    public void updateMerchantInfo(me.ele.shopcenter.model.UpdataMerchantInfoModel info, Callback callback) {
        post("shop/updateinfo", params("shop_id", info.getShop_id(), "shop_name", info.getShop_name(),
                "shop_phone", info.getShop_phone(), "shop_poi_address", info.getShop_poi_address(),
                "shop_detail_address", info.getShop_detail_address(), "shop_longitude", info.getShop_longitude(),
                "shop_latitude", info.getShop_latitude()), callback);
    }

    /** Opens the sender shop of an order from its name, phone and address; answers its wl_shop_id. */
    public void addOrder(String name, String phone, String cityId, String address, String detailAddress,
                         String longitude, String latitude, Callback callback) {
        post("shop/add", params("name", name, "phone", phone, "city_id", cityId, "address", address,
                "detail_address", detailAddress, "longitude", longitude, "latitude", latitude), callback);
    }

    // Platform accounts (one-click order import)

    public void authorizeEleme(String code, Callback callback) {
        post("platform/eleme/authorize", params("code", code), callback);
    }

    public void loginByElemeToken(String token, Callback callback) {
        post("platform/eleme/login", params("token", token), callback);
    }

    public void getElemeShopInfo(String token, Callback callback) {
        post("platform/eleme/shopinfo", params("token", token), callback);
    }

    public void oneKeyBind(String token, Callback callback) {
        post("platform/ebai/bind", params("token", token), callback);
    }

    public void bindAccount(String token, Callback callback) {
        post("platform/ebai/bindaccount", params("token", token), callback);
    }

    /**
     * Binds the shop's account on a takeaway platform ("baidu", "meituan"): bindType "1" by account and
     * password (in the login password form), "2" by phone and SMS code; the last two carry a
     * picture-code answer and its token.
     */
    public void oneClickBind(String platform, String bindType, String account, String password, String smsCode,
                             String verifyCode, String verifyToken, Callback callback) {
        post("platform/bind", params("platform", platform, "bind_type", bindType, "account", account,
                "password", password, "sms_code", smsCode, "verify_code", verifyCode, "verify_token", verifyToken),
                callback);
    }
}
