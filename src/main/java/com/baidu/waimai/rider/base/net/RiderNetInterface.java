/*
 * Builds, signs and sends the app's backend requests. Each public endpoint method starts from the
 * shared fields in buildPostParams, which carry device details, a fixed app id and any anti-cheat
 * values. It then adds its own fields and signs them with addSHA1Params or addMd5Params. Finally
 * it hands them to one private sender, which builds the URL from the mutable host fields and a
 * path prefix. Every sender except the captcha call first runs setCookie, so the cached login
 * tokens go out as cookies. A single lazily created instance owns the one WLOkhttpClient and its
 * persistent cookie store, so cancelAllRequests reaches every request. Fields added after signing
 * are not covered by the sign value.
 */
package com.baidu.waimai.rider.base.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.lbs.waimai.antispam.CheatInfoHelper;
import app.env.AppConfig;
import com.baidu.waimai.logisticslib.net.CookieJarImpl;
import com.baidu.waimai.logisticslib.net.HttpDNSUtil;
import com.baidu.waimai.logisticslib.net.OkCookieManager;
import com.baidu.waimai.logisticslib.net.PersistentCookieStore;
import com.baidu.waimai.logisticslib.net.UIProgressRequestListener;
import com.baidu.waimai.logisticslib.net.WLOkhttpClient;
import com.baidu.waimai.logisticslib.utils.CommonUtil;
import com.baidu.waimai.rider.base.BaiduRiderApplication;
import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.utils.CryptUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.io.File;
import java.net.CookiePolicy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;

public class RiderNetInterface {
    /**
     * The protocol, host and port fields are public and not final, and every sender reads them at
     * send time, so changing one redirects all later requests without rebuilding the client.
     */
    public static String SERVER_URL_TL_PT = "https://pt.ele.me/";
    public static String SERVER_URL_TL_PT_TEST = "http://staging.example:8205/";
    public static String SERVER_HTTPS_PROTOCOL = "https://";
    public static String SERVER_HTTPS_PORT = "443";
    public static String SERVER_PROTOCOL = "http://";
        /**
         * The host for every request built by sendJsonRequestWithPath, sendJsonRequestSafe,
         * sendJsonRequestV1Safe and sendProgressRequest; the PT requests and getCaptcha do not use
         * it.
         */
        public static String SERVER_URL = "wuliu.baidu.com";
    public static String SERVER_URL_PASS = "wmpass.baidu.com";
    public static String SERVER_URL_YIZHAN = "yizhan.baidu.com";
    public static String SERVER_URL_WULIU = "wuliu.baidu.com";
    public static String SERVER_URL_LOGISTICS = "logisticsapp.baidu.com";
    /**
     * Concatenated straight after the host with no separator, so a non-empty value must bring its
     * own leading colon, as in ":8080"; empty means the protocol's default port.
     */
    public static String SERVER_PORT = "";

    // 编辑店铺
    private static final String PATH_EDITSHOP = "/editshop";
    // 删除店铺
    private static final String PATH_DELETESHOP = "/deleteshop";
    // 添加店铺
    private static final String PATH_ADDSHOP = "/addshop";
    // 获取店铺列表
    private static final String PATH_V2_GETSHOPLIST = "/address/getshoplist";
    // 查询推送消息列表
    private static final String PATH_NOTICE_LIST = "/getmynoticelist";
    // 获取城市列表
    private static final String PATH_GETCITYLIST = "/getcitylist";
    /**
     * Same string as PATH_GGETUSEDCITYLIST, so getCityList(Callback) and getUserdCityList hit the
     * same v2 endpoint and differ only in the cancelLast flag they pass (true against false).
     */
    private static final String PATH_V2_GETCITYLIST = "/address/getcitylist";
    // 获取联系人地址联想列表
    private static final String PATH_GETADDRESSSUG = "/getsuglist";
    // 获取用户收货联想地址
    private static final String PATH_GETUSERADDRESSSUGLIST = "/address/getuseraddresssuglist";
    // 获取商户发货联想地址
    private static final String PATH_GGETSHOPADDRESSSUGLIST = "/address/getshopaddresssuglist";
    // 获取已经开通的城市
    private static final String PATH_GGETUSEDCITYLIST = "/address/getcitylist";
    // 获取联系人电话联想列表
    private static final String PATH_GETPHONESUGLIST = "/getphonesuglist";
    // 监控订单(全部)
    private static final String PATH_V2_MONITORORDERALL = "/order/monitorall";
    // 监控订单(运送中)
    private static final String PATH_V2_MONITORORDERDELIVER = "/order/monitordelivery";
    // 监控订单(已完成)
    private static final String PATH_V2_MONITORORDERFINISH = "/order/monitorfinish";
    // 监控订单(等待接单)
    private static final String PATH_V2_MONITORORDERWAIT = "/order/monitorwait";
    // 监控订单(已取消)
    private static final String PATH_V2_MONITORORDERCANCEL = "/order/monitorcancel";

    private static final String PATH_MONITORORDERCANCEL = "/monitorordercancel";
    private static final String PATH_MONITORORDERDELIVER = "/monitororderdeliver";
    private static final String PATH_MONITORORDERFINISH = "/monitororderfinish";
    private static final String PATH_MONITORORDERWAIT = "/monitororderwait";

    // 监控订单状态
    private static final String PATH_MONITORORDERCOUNT = "/monitorordercount";
    // 下单
    private static final String PATH_CREATEORDER = "/createorder";
    // 下单v1
    private static final String PATH_CREATEORDER_V1 = "/order/create";

    // 通过ocr对运单进行识别
    private static final String PATH_OCR = "/ocrreceipt";

    // 获取店铺配送范围
    private static final String PATH_GETDELIVER_SERVICE = "/shop/getdeliveryservice";
    // 获取默认店铺
    private static final String PATH_SETDEFAULTSHOP = "/setdefaultshop";
    private static final String PATH_GETDEFAULTSHOP = "/getdefaultshop";
    /**
     * Sent by getShoplistByPos under the "/miaosong/v2" prefix with latitude, longitude and
     * city_id.
     */
    private static final String PATH_GETSHOPLIST_BYPOS = "/address/getshoplistbypos";


    // 订单详情
    private static final String PATH_ORDER_DETAIL = "/detailorder";
    // 获取h5地址配置
    private static final String PATH_H5URLMAP = "/h5urlmap";
    // 获取订单统计
    private static final String PATH_ORDERSTATISTICS = "/orderstatistics";
    // 取消订单
    private static final String PATH_CANCEL_ORDER = "/cancelorder";
    // 提现申请
    private static final String PATH_APPLY_CASH = "/settlement/applycash";
    // 账目列表
    private static final String PATH_FINANCE_LIST = "/tradelist";
    // 充值
    private static final String PATH_DELIVERY_RECHARGE = "/addpay";
    // 获取配送时间列表
    private static final String PATH_GETPICKUPTIMELIST = "/getpicktimelist";
    /**
     * Used by checkNewVersion through the four-argument sendJsonRequest, so it goes under "/app"
     * with cancelLast false.
     */
    private static final String PATH_CHECK_UPDATE = "/checkupdate";
    // 获取骑士轨迹
    private static final String PATH_GETKNIGHTTRACK = "/getknighttrack";
    //获取配置
    private static final String PATH_GETCONFIG = "/info";
    //validateinfo
    private static final String PATH_VALIDATEINFO = "/validateinfo";
    //applyopen
    private static final String PATH_APPLY_OPEN = "/applyopen";
    //上传图片
    private static final String PATH_UPLOAD_IMAGE = "/uploadimage";
    //获取验证码
    private static final String PATH_GETSMSCODE = "/settlement/getsmscode";

    //绑定银行卡列表
    private static final String PATH_BIND_BANK_CARD = "/settlement/bindbankcard";
    private static final String PATH_BANK_LIST = "/settlement/banklist";
    private static final String PATH_CARD_BIND_CHANGE = "/settlement/cardbindchange";
    private static final String PATH_GETBANk_CARD_DETAIL = "/settlement/getbankcarddetail";
    private static final String PATH_RESETAPPLYPWD = "/settlement/resetapplypwd";
    private static final String PATH_SETAPPLYPWD = "/settlement/setapplypwd";
    private static final String PATH_VALIDATE_APPLY_PWD = "/settlement/validateapplypwd";

    /**
     * PATH_BIND_BANK_CARD and PATH_GETSMSCODE are each reached by two routes: MD5-signed under
     * "/logistics/secure" (bindBankC2ard, four-argument getSmsCode) and SHA1-signed under
     * "/miaosong/v1" (bindBankCard, two-argument getSmsCode).
     */
    private static final String PATH_VALIDATESMS = "/settlement/validatesms";
    private static final String PATH_GETBALANCE_INFO = "/settlement/settlementaccountinfo";
    private static final String PATH_UNBIND_BANK_CARD = "/settlement/unbindbankcard";
    private static final String PATH_MODIFY_BALANCE_PWD = "/modifybalancepwd";
    private static final String PATH_BINDPHONE = "/bindphone";
    private static final String PATH_TRADE_DETAIL = "/tradedetail";
    private static final String PATH_VERIFYSETTLEMENTACCOUNT = "/settlement/verifysettlementaccount";
    private static final String PATH_VERIFYIDCARDNO = "/settlement/verifyidcardno";
    private static final String PATH_BRANCH_BANK_LIST = "/settlement/branchbanklist";
    private static final String PATH_PROVINCE_LIST = "/settlement/provincelist";
    private static final String PATH_CITY_LIST = "/settlement/citylist";

    /**
     * Sent by getGeoCityMap under the v2 prefix, only when both coordinates are non-empty.
     */
    private static final String PATH_GETCITYINFO_POS = "/address/getcityinfobypos";
    private static final String PATH_GETCONFIG_NEW = "/info";
    /**
     * Sent by payConfirm under the "/miaosong/v1" prefix.
     */
    private static final String PATH_PAYCONFIRM = "/order/payconfirm";
    private static final String PATH_ONLINE_RECHARGE = "/balanceapi/recharge";

    private static final String PATH_V2_ORDER_ANOTHERORDER = "/order/anotherorder";

    /**
     * The PT paths carry no leading slash because both PT base URLs already end in "/", so plain
     * concatenation yields one separator.
     */
    public static final String PT_BALANCE_TRADELIST_PATH        = "fengniao/app/balanceapi/tradelist";//PT账目列表
    public static final String PT_BALANCE_RECHARGE_PATH        = "fengniao/app/balanceapi/recharge";//PT充值
    public static final String PT_GET_BALANCE_PRICE_PATH        = "fengniao/app/balanceapi/balance";//PT余额


    private final static String TAG = "RiderNetInterface";
    //https路径
    private static final String PATH_RIDER_HTTPS_UI = "/logistics/secure";

    //普通路径
    private static final String PATH_RIDER_UI = "/app";

    /**
     * Prefix inserted between host and endpoint path by sendJsonRequestV2 and by callers that pass
     * it to sendJsonRequestWithPath directly.
     */
    private static final String PATH_RIDER_V2_UI= "/miaosong/v2";

    /**
     * Prefix used by sendJsonRequestV1 over http and by sendJsonRequestV1Safe over https.
     */
    private static final String PATH_RIDER_V1_UI= "/miaosong/v1";

    // 反作弊字段
    private static Map<String,String> sCheatMap;
    // 登录标识
    private static final String PARAM_IS_LOGIN = "is_login";
    private static final String PARAM_USER_LATITUDE = "user_latitude";
    private static final String PARAM_USER_LONGITUDE = "user_longitude";
    private static final String PARAM_SHOP_LATITUDE = "shop_latitude";
    private static final String PARAM_SHOP_LONGITUDE = "shop_longitude";
    private static final String PARAM_WL_SHOP_ID = "wl_shop_id";
    private static final String PARAM_CITY_ID = "city_id";
    /**
     * Same wire name as PARAM_CITY_ID; shop and address methods both end up sending "city_id".
     */
    private static final String PARAM_SHOP_CITY_ID = "city_id";
    private static final String PARAM_WORD = "word";
    private static final String PARAM_PHONE_PRIFIX = "phone_prefix";
    private static final String PARAM_PERPAGE = "perpage";
    private static final String PARAM_CURPAGE = "page";
    private static final String PARAM_ONLY_ORDER = "only_order";
    /**
     * Written by both signing helpers before they hash: addMd5Params stores milliseconds,
     * addSHA1Params whole seconds, so the unit depends on which signer the endpoint uses.
     */
    public static final String PARAM_TIME = "push_time";
    private static final String PARAM_OLD_PWD = "old_pwd";
    private static final String PARAM_NEW_PWD  = "new_pwd";
    private static final String PARAM_CHECK_TOKEN= "check_token";
    private static final String PARAM_PWD= "pwd";
    private static final String PARAM_SMS_CODE= "sms_code";
    private static final String PARAM_PHONE= "phone";
    private static final String PARAM_KEYWORD= "keyword";
    private static final String PARAM_BRANCK_BANK_CODE = "branch_code";
    /**支行名称*/
    private static final String PARAM_BRANCK_BANK_NAME = "branch_name";
    private static final String PARAM_BANK_CODE = "bank_code";
    private static final String PARAM_BANK_CAR_NUMBER = "bank_card_no";
    /**
     * getSmsCode writes the same "_version" key as a literal instead of through this constant.
     */
    private static final String PARAM__VERSION = "_version";
    private static final String PARAM_IMG= "img";
    private static final String PARAM_CHINSENAME= "chinesename";
    private static final String PARAM_BIND_PHONE= "bind_phone";
    private static final String PARAM_TYPE= "type";
    private static final String PARAM_CASH= "cash_cent";
    private static final String PARAM_CAPTCHA = "captcha";
    private static final String PARAM_CAPTCHA_TOKEN = "captcha_token";
    private static final String PARAM_TRADE_CODE = "trade_code";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_OS = "os";
    public static final String PARAM_MODEL = "model";
    public static final String PARAM_CUID = "cuid";
    public static final String PARAM_IMEI = "imei";
    public static final String PARAM_FROM = "from";
    public static final String PARAM_SCREEN = "screen";
    public static final String PARAM_USRE_TOKEN = "user_token";
    public static final String PARAM_USER_REFRESH_TOKEN = "user_refresh_token";
    public static final String PARAM_USER_NAME = "username";
    public static final String PARAM_WMUSS = "WMUSS";
    public static final String PARAM_WMSTOKEN = "WMSTOKEN";
    public static final String PARAM_PTOKEN = "WMPTOKEN";
    private static final String PARAM_ORDER_ID= "order_id";
    private static final String PARAM_OFFSET= "offset";
    private static final String PARAM_LIMIT= "limit";
    private static final String PARAM_PROVINCE_ID= "province_id";
    private static final String PARAM_ID_CARD= "idcredit";
    private static final String PARAM_ID_CARD_NO= "id_card_no";
    public static final String PARAM_APP_ID = "appid";
    /**
     * Carries the recharge amount in applyRecharge and onlineRecharge.
     */
    private static final String PARAM_CASH_AMOUNT = "total_amount_yuan";
    public static final String PARAM_DATE = "date";
    /**
     * The key both signing helpers write their digest under; uploadImage writes the same "sign"
     * key by literal.
     */
    private static final String PARAM_K = "sign";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    /**
     * financelist sends its month argument under this "start_date" key, while getPtFinanceList
     * sends its month under "month".
     */
    private static final String PARAM_MONTH = "start_date";
    /**
     * Created once by init through initSkipHTTPSClient and never replaced, because both client
     * builders return early when it is already set.
     */
    private WLOkhttpClient mOkHttpClient;
    /**
     * Backed by the application instance so cookies persist across launches; setCookie writes the
     * token cookies into it before each request.
     */
    private PersistentCookieStore mCookieStore = null;
    /**
     * Wraps the store with CookiePolicy.ACCEPT_ALL and is installed on the client builder, so
     * cookies set by any response are kept and sent on later requests.
     */
    private CookieJarImpl mCookieJarImpl = null;

    X509TrustManager xtm = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    };

    //线上Https请求域名校验
    HostnameVerifier VERIFY_ONLINE_HOST = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Starts false so any branch that does not set it rejects the host.
            boolean availableHost = false;
            // A null or empty hostname is rejected before any comparison.
            if (s == null || Util.isEmpty(s)) {
                return availableHost;
            }
            //默认主机名和自定义的合法域名一致，通过检查
            if (s.equals(SERVER_URL_YIZHAN) || s.equals(SERVER_URL_WULIU) || s.equals(SERVER_URL_LOGISTICS)
                    ||s.equals(SERVER_URL_PASS)) {
                // A hostname matching one of the configured host fields exactly passes without a
                // DNS lookup.
                availableHost = true;
            } else if (SERVER_URL_PASS.equals(s)) {
                //通过httpDns获取该域名的ip，确保要访问的ip在列表内
                availableHost = isHostnameInDns(s, SERVER_URL_PASS);

            } else if (SERVER_URL.equals(SERVER_URL_YIZHAN)) {
                // When SERVER_URL has been switched to one of the alternate hosts, a name is
                // accepted only if it appears among the IPs resolved for that host, which covers
                // connections made by IP address.
                availableHost = isHostnameInDns(s, SERVER_URL_YIZHAN);
            } else if (SERVER_URL.equals(SERVER_URL_LOGISTICS)) {
                availableHost = isHostnameInDns(s, SERVER_URL_LOGISTICS);
            }

            //其他主机，校验不通过
            return availableHost;
        }
    };

    /**
     * Holder idiom: the JVM runs the nested class's static initializer only on first getInstance,
     * and class initialization is serialized, so exactly one instance is built, lazily and without
     * explicit locking.
     */
    private static class SingletonHolder {
        private static RiderNetInterface instance = new RiderNetInterface();
    }

    /**
     * All callers share this instance, its client and its cookie store.
     */
    public static RiderNetInterface getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Construction runs init, which reads the application instance, so the first getInstance call
     * must come after the application object is available.
     */
    private RiderNetInterface() {
        init();
    }

    /**
     * Order matters: the cookie jar must exist before the client is built, because the builder
     * captures mCookieJarImpl at that moment and a null jar would be installed otherwise.
     */
    protected void init() {
        mCookieStore = new PersistentCookieStore(BaiduRiderApplication.instance());
        mCookieJarImpl = new CookieJarImpl(new OkCookieManager(mCookieStore, CookiePolicy.ACCEPT_ALL));
        //默认初始化https客户端
        initSkipHTTPSClient();
    }

    /**
     * Resolves serverUrlPass through HttpDNSUtil and returns true only when s exactly equals one
     * of the returned address strings; a null or empty result rejects.
     */
    private boolean isHostnameInDns(String s, String serverUrlPass) {
        boolean availableHost = false;
        String[] ipsByPassUrl = HttpDNSUtil.getIPByHost(BaiduRiderApplication.instance(), serverUrlPass, 600L);
        // No resolved addresses means the name cannot be confirmed, so it is rejected.
        if (ipsByPassUrl == null || ipsByPassUrl.length == 0) {
            return availableHost;
        }
        //判断该地址是否在DNS解析出的IP列表中
        for (int i = 0; i < ipsByPassUrl.length; i++) {
            if (s.equals(ipsByPassUrl[i])) {
                //地址在列表内,跳出循环
                availableHost = true;
                break;
            }
        }
        return availableHost;
    }

    /**
     * The null check keeps this idempotent, so calling it again keeps the existing client and its
     * in-flight requests.
     */
    private void initSkipHTTPSClient() {
        if (mOkHttpClient == null) {
            // The builder carries only the shared cookie jar; the other options are those set by
            // WLOkhttpClient.
            mOkHttpClient = new WLOkhttpClient(BaiduRiderApplication.instance(), new OkHttpClient.Builder().cookieJar(mCookieJarImpl),false);
        }
    }

    private void initVerifyHTTPSClient() {

        if (mOkHttpClient == null) {
            mOkHttpClient = new WLOkhttpClient(BaiduRiderApplication.instance(), new OkHttpClient.Builder().cookieJar(mCookieJarImpl)
                    .hostnameVerifier(VERIFY_ONLINE_HOST));
        }

    }


    /**
     * Cancels through the single shared client, so every pending request from any endpoint method
     * is affected; an exception is printed and swallowed rather than passed to the caller.
     */
    public void cancelAllRequests(boolean mayInterruptIfRunning) {
        try {

            // Guards the window before init has created the client.
            if (mOkHttpClient != null) {
                mOkHttpClient.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Every endpoint starts from these fields, so they are always part of what addSHA1Params and
     * addMd5Params hash.
     */
    private MyRequestParams buildPostParams() {
        MyRequestParams params = new MyRequestParams();
        params.put(PARAM_OS, Util.getOsVersion());
        params.put(PARAM_MODEL, Util.getDeviceModel());
        params.put(PARAM_IMEI, Util.getIMEI(BaiduRiderApplication.instance()));
        params.put(PARAM_CUID, Util.getCUID(BaiduRiderApplication.instance()));
        // Fixed app id and client-type tag sent with every request that starts here.
        params.put(PARAM_APP_ID, "1100");
        params.put(PARAM_FROM, "na-android");
        params.put(PARAM_SCREEN, Util.getScreen());
        params.put(PARAM_VERSION,  Util.getVersion());
        params.put(PARAM_VERSION, Util.getVersion());
        //加入反作弊字段，请不要删除或者修改下面代码
        try {
            // Starts a fresh anti-cheat fetch on every request; the map read just below is
            // whatever the latest completed callback stored, which may be from an earlier call.
            getCheatInfo(BaiduRiderApplication.instance());
            // The map stays null until the first callback completes, so early requests go out
            // without anti-cheat fields.
            if (sCheatMap != null) {
                for (String key :
                        sCheatMap.keySet()) {
                    // Each anti-cheat entry is put under its own key alongside the device fields,
                    // before signing, so it is covered by the signature.
                    params.put(key, sCheatMap.get(key));
                }
            }
        } catch (Exception e) {
            // A failure here is logged and the request continues with only the base fields.
            e.printStackTrace();
        }

        // Returned unsigned; callers add their own fields and then sign.
        return params;
    }

    /**
     * Shortcut that sends under "/app" with cancelLast false.
     */
    private void sendJsonRequest(String path, MyRequestParams post, MyRequestParams get, Callback callback) {
        sendJsonRequest(path, post, get, callback, false);
    }

    /**
     * Fixes the "/miaosong/v1" prefix over plain http, with cancelLast false.
     */
    private void sendJsonRequestV1(String path, MyRequestParams post, MyRequestParams get, Callback callback) {
        sendJsonRequestWithPath(path,post,get,callback,false,PATH_RIDER_V1_UI);
    }

    /**
     * Fixes the "/miaosong/v2" prefix over plain http, with cancelLast false.
     */
    private void sendJsonRequestV2(String path, MyRequestParams post, MyRequestParams get, Callback callback) {
        sendJsonRequestWithPath(path,post,get,callback,false,PATH_RIDER_V2_UI);
    }

    /**
     * Same as the four-argument form but lets the caller pass the cancelLast flag.
     */
    private void sendJsonRequestV2(String path, MyRequestParams post, MyRequestParams get, Callback callback, boolean isCancelLast) {
        sendJsonRequestWithPath(path,post,get,callback,isCancelLast,PATH_RIDER_V2_UI);
    }

    /**
     * Forwards to sendJsonRequestCancelLast, which passes a null prefix so the "/app" default
     * applies.
     */
    private void sendJsonRequest(String path, MyRequestParams post, MyRequestParams get, Callback callback, boolean cancelLast) {
        sendJsonRequestCancelLast(path, post, get, callback, cancelLast);
    }

    /**
     * A null prefix here makes sendJsonRequestWithPath fall back to PATH_RIDER_UI.
     */
    private void sendJsonRequestCancelLast(String path, MyRequestParams post, MyRequestParams get, Callback callback, boolean cancelLast) {
        sendJsonRequestWithPath(path, post, get, callback, cancelLast, null);
    }

    /**
     * Core plain-http sender; every sendJsonRequest and V1 or V2 helper ends here, and p picks the
     * path prefix.
     */
    private void sendJsonRequestWithPath(String path, MyRequestParams post, MyRequestParams get, Callback callback, boolean cancelLast, String p) {
        // Must run before sending so the cookie store holds the current tokens when the client
        // reads cookies for this request.
        setCookie();
        String url = SERVER_PROTOCOL + SERVER_URL + SERVER_PORT + (TextUtils.isEmpty(p) ? PATH_RIDER_UI : p) + path;

        LogUtil.i(url);
        // The client takes the query parameters before the body parameters; the bare path goes
        // along with the cancelLast flag.
        mOkHttpClient.sendRequest(url, get, post, callback, path, cancelLast);
    }

    /**
     * Same base as the plain-http senders without any path prefix, so H5 pages follow whatever
     * host and port are configured.
     */
    public String getH5HostUrl(){
        return SERVER_PROTOCOL + SERVER_URL + SERVER_PORT;
    }

    /**
     * Secure sender: https, the "/logistics/secure" prefix and a trailing "?" on the URL; the
     * endpoints routed here are signed with addMd5Params, except templatelist.
     */
    private void sendJsonRequestSafe(String path, MyRequestParams post, MyRequestParams get, Callback callback, boolean cancelLast) {
        // Copies the token cookies into the store before the request, as every sender does.
        setCookie();

        String url = SERVER_HTTPS_PROTOCOL + SERVER_URL + SERVER_PORT + PATH_RIDER_HTTPS_UI + path + "?";

        Log.i(TAG, "sendJsonRequests URL:" + url);
        mOkHttpClient.sendRequest(url, get, post, callback, path, cancelLast);
    }

    /**
     * Secure sender for the v1 settlement endpoints; unlike sendJsonRequestSafe it always passes
     * cancelLast false.
     */
    private void sendJsonRequestV1Safe(String path, MyRequestParams post, MyRequestParams get, Callback callback) {
        setCookie();

        String url = SERVER_HTTPS_PROTOCOL + SERVER_URL + SERVER_PORT + PATH_RIDER_V1_UI + path + "?";

        Log.i(TAG, "sendJsonRequests URL:" + url);
        mOkHttpClient.sendRequest(url, get, post, callback, path, false);
    }

    /**
     * 发送PT商家后台请求
     * @param path      请求路径
     * @param bodyParam 请求body
     * @param urlParam  url后的参数
     * @param callback  回调方法
     * @param cancelLast    是否取消上次请求
     */
    private void sendPTRequestWithPath(String path, MyRequestParams bodyParam, MyRequestParams urlParam,
                                       Callback callback, boolean cancelLast) {
        // The token cookies are still written here, although the PT URL is built from its own base
        // and not from SERVER_URL.
        setCookie();
        // Set by the branch below from CommonUtil.isOnline alone; SERVER_URL, SERVER_PORT and the
        // protocol fields play no part.
        String url;

        // Picks between the two PT base URLs on CommonUtil.isOnline.
        if (CommonUtil.isOnline) {
            url = SERVER_URL_TL_PT + path;
        } else {
            url = SERVER_URL_TL_PT_TEST +  path;
        }

        LogUtil.i(" request url : " + url);

        // Signs the body here, so callers such as getPtFinanceList can pass unsigned params; a
        // null body is sent without signing.
        if (bodyParam != null)  addSHA1Params(bodyParam);

        // The optional query params go first and the signed body second, matching the other
        // senders.
        mOkHttpClient.sendRequest(url, urlParam, bodyParam, callback, path, cancelLast);
    }

    /**
     * Puts the cached login tokens into the cookie store so the server sees the session on every
     * request; it does nothing if either token is empty.
     */
    private void setCookie() {
        // One builder serves both cookies; each build call below sets domain, path, name and value
        // again, so no field carries over from the first cookie.
        Cookie.Builder builder = new Cookie.Builder();
        // The session cookies go to the host the requests are sent to (the server setting's, when set).
        String domain = android.net.Uri.parse(AppConfig.getInstance().rehost("http://wuliu.baidu.com/")).getHost();

        // Both tokens must be present; with either missing, whatever cookies the store already
        // holds are left as they are.
        if (!TextUtils.isEmpty(CacheManager.getInstance().getUserToken()) &&
                !TextUtils.isEmpty(CacheManager.getInstance().getUserRefreshToken())) {
            // The domain is derived from a fixed default URL passed through AppConfig.rehost, not
            // from SERVER_URL, so changing SERVER_URL alone does not move these cookies.
            Cookie refreshCookies = builder.domain(domain).path("/").name(PARAM_USER_REFRESH_TOKEN).value(CacheManager.getInstance().getUserRefreshToken()).build();
            Cookie tokenCookies = builder.domain(domain).path("/").name(PARAM_USRE_TOKEN).value(CacheManager.getInstance().getUserToken()).build();
            // Refresh token is added first and then the access token; both use path "/" so they
            // match every endpoint on that domain.
            mCookieStore.add(refreshCookies);
            mCookieStore.add(tokenCookies);
        }
    }

    /**
     * Plain-http sender for uploads under "/app" with a trailing "?", cancelLast false and a
     * listener that the client receives for progress reporting.
     */
    private void sendProgressRequest(String path, MyRequestParams post, MyRequestParams get, Callback callback, UIProgressRequestListener progressRequestListener) {
        setCookie();
        // Unlike sendJsonRequestWithPath it does not take a prefix argument; uploads always go
        // under "/app".
        String url = SERVER_PROTOCOL + SERVER_URL + SERVER_PORT + PATH_RIDER_UI + path + "?";
        mOkHttpClient.sendRequest(url, get, post, callback, path, false, progressRequestListener);

    }

    /**
     * Paged notice list: start and size become string offset and limit, SHA1-signed, sent over the
     * secure "/logistics/secure" route.
     */
    public void templatelist(int start, int size, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_OFFSET, "" + start);
        params.put(PARAM_LIMIT, "" + size);
        sendJsonRequestSafe(PATH_NOTICE_LIST, addSHA1Params(params), null, callback,false);
    }

    /**
     * Sends only the base fields, SHA1-signed, under the v2 prefix.
     */
    public void getShopList(Callback callback) {
        sendJsonRequestV2(PATH_V2_GETSHOPLIST, addSHA1Params(buildPostParams()), null, callback);
    }

    /**
     * Adds a shop under "/app" with cancelLast true; coordinates go in as shop_latitude and
     * shop_longitude, and cityId as "city_id".
     */
    public void addShop(String name, String phone, String cityId, String address, String detailAddress, String lat, String lng, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put("name", name);
        params.put(PARAM_PHONE, phone);
        params.put(PARAM_SHOP_CITY_ID, cityId);
        params.put("address", address);
        params.put("detail_address", detailAddress);
        params.put(PARAM_SHOP_LATITUDE, lat);
        params.put(PARAM_SHOP_LONGITUDE, lng);

        // Signing happens after all shop fields are in, so each of them is covered by the sign
        // value.
        sendJsonRequest(PATH_ADDSHOP, addSHA1Params(params), null, callback, true);
    }

    /**
     * Same fields as addShop plus wl_shop_id to select the shop to edit; sent under "/app" with
     * cancelLast true.
     */
    public void editShop(String shopId, String name, String phone, String cityId, String address, String detailAddress, String lat, String lng, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_WL_SHOP_ID, shopId);
        params.put("name", name);
        params.put(PARAM_PHONE, phone);
        params.put(PARAM_SHOP_CITY_ID, cityId);
        params.put("address", address);
        params.put("detail_address", detailAddress);
        params.put(PARAM_SHOP_LATITUDE, lat);
        params.put(PARAM_SHOP_LONGITUDE, lng);

        sendJsonRequest(PATH_EDITSHOP, addSHA1Params(params), null, callback, true);
    }

    /**
     * Only wl_shop_id is added to the base fields; sent under "/app" with cancelLast true.
     */
    public void deleteShop(String shopId, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_WL_SHOP_ID, shopId);

        sendJsonRequest(PATH_DELETESHOP, addSHA1Params(params), null, callback, true);
    }

    /**
     * V2 city list with cancelLast true; see the overload taking a province id for the settlement
     * city list.
     */
    public void getCityList(Callback callback) {
        sendJsonRequestWithPath(PATH_V2_GETCITYLIST, addSHA1Params(buildPostParams()), null, callback, true,PATH_RIDER_V2_UI);
    }

    /**
     * Contact address suggestions: the typed text goes as "word" with the city id, sent under
     * "/app" with cancelLast true.
     */
    public void getAddressSug(String word, String cityId, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_WORD, word);
        params.put(PARAM_CITY_ID, cityId);
        sendJsonRequest(PATH_GETADDRESSSUG, addSHA1Params(params), null, callback, true);
    }


    /**
     * 获取用户联想地址
     * @param word
     * @param cityId
     * @param callback
     */
    public void getReceivingAddress(String word, String cityId, RiderCallBack callback) {
        // Suggestions for the receiving address under the v2 prefix; the same two fields as
        // getDeliveryAddress but a different endpoint.
        MyRequestParams params = buildPostParams();
        params.put(PARAM_WORD, word);
        params.put(PARAM_CITY_ID, cityId);
        // Uses the four-argument V2 sender, so cancelLast is false.
        sendJsonRequestV2(PATH_GETUSERADDRESSSUGLIST, addSHA1Params(params), null, callback);
    }
    /**
     * 获取商户联想地址
     * @param word
     * @param cityId
     * @param callback
     */
    public void getDeliveryAddress(String word, String cityId, RiderCallBack callback) {
        // Shop-side address suggestions, same fields as getReceivingAddress.
        MyRequestParams params = buildPostParams();
        params.put(PARAM_WORD, word);
        params.put(PARAM_CITY_ID, cityId);
        sendJsonRequestV2(PATH_GGETSHOPADDRESSSUGLIST, addSHA1Params(params), null, callback);
    }
    /**
     * 获取已开通的城市列表
     * @param callback
     */
    public void getUserdCityList(RiderCallBack callback) {
        // Same endpoint path as getCityList(Callback) but with cancelLast false.
        sendJsonRequestV2(PATH_GGETUSEDCITYLIST, addSHA1Params(buildPostParams()), null, callback);
    }

    /**
     * The word is sent as phone_prefix, not as "word" as in the address suggestions.
     */
    public void getPhoneSug(String word, String cityId, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_PHONE_PRIFIX, word);
        params.put(PARAM_CITY_ID, cityId);
        // Uses the literal "/miaosong/user" prefix, the only endpoints besides getConfig routed
        // there.
        sendJsonRequestWithPath(PATH_GETPHONESUGLIST, addSHA1Params(params), null, callback, true,"/miaosong/user");
    }

    /**
     * Page fields go in as ints here, where financelist converts them to strings first; the order
     * monitors share this shape and differ only in path and cancelLast.
     */
    public void getMonitOrderAll(int pageSize, int curPage, Callback callback) {
        MyRequestParams params = buildPostParams();
        // PARAM_CURPAGE is "page" and PARAM_PERPAGE is "perpage", so curPage 2 with pageSize 20
        // sends page=2 and perpage=20.
        params.put(PARAM_CURPAGE, curPage);
        params.put(PARAM_PERPAGE, pageSize);
        sendJsonRequestWithPath(PATH_V2_MONITORORDERALL, addSHA1Params(params), null, callback, true,PATH_RIDER_V2_UI);
    }

    public void getMonitOrderWait(int pageSize, int curPage, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_CURPAGE, curPage);
        params.put(PARAM_PERPAGE, pageSize);
        sendJsonRequestWithPath(PATH_V2_MONITORORDERWAIT, addSHA1Params(params), null, callback, true,PATH_RIDER_V2_UI);
    }

    public void getMonitOrderDeliver(int pageSize, int curPage, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_CURPAGE, curPage);
        params.put(PARAM_PERPAGE, pageSize);
        // Deliver and finish lists pass cancelLast false; all, wait and cancel pass true.
        sendJsonRequestWithPath(PATH_V2_MONITORORDERDELIVER, addSHA1Params(params), null, callback, false,PATH_RIDER_V2_UI);
    }

    public void getMonitOrderFinish(int pageSize, int curPage, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_CURPAGE, curPage);
        params.put(PARAM_PERPAGE, pageSize);
        sendJsonRequestWithPath(PATH_V2_MONITORORDERFINISH, addSHA1Params(params), null, callback, false,PATH_RIDER_V2_UI);
    }

    public void getMonitOrderCancel(int pageSize, int curPage, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_CURPAGE, curPage);
        params.put(PARAM_PERPAGE, pageSize);
        sendJsonRequestWithPath(PATH_V2_MONITORORDERCANCEL, addSHA1Params(params), null, callback, true,PATH_RIDER_V2_UI);
    }

    /**
     * Counts use the "/app" prefix, unlike the v2 monitor lists above.
     */
    public void getMonitOrderCount(Callback callback) {
        sendJsonRequest(PATH_MONITORORDERCOUNT, addSHA1Params(buildPostParams()), null, callback, false);
    }

    /**
     * Several arguments go under differently named keys: contact becomes user_poi_name, sendTotal
     * shop_price_yuan, payAmount final_price_cent and giveMoneys final_price_list.
     */
    public void postCreateOrder(String contact, String receivingAddress, String lo, String la , String sendTotal,
                                String note, String expectedPickupTimestamp, String shopId, String regionId,
                                String phone, String payAmount, String deliveryParty, String
            giveMoneys, String immediate_deliver,
        String order_pay_method,Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put("user_poi_name", contact);
        params.put("user_address", receivingAddress);
        params.put(PARAM_USER_LONGITUDE, lo);
        params.put(PARAM_USER_LATITUDE, la);
        params.put("remark", note);
        params.put("pick_time", expectedPickupTimestamp);
        params.put(PARAM_WL_SHOP_ID, shopId);
        params.put("shop_deliver_region_id", regionId);
        params.put("user_phone", phone);
        params.put("delivery_party", deliveryParty);
        // payAmount is sent as given; no unit conversion happens here.
        params.put("final_price_cent", payAmount);
        // giveMoneys is passed through unchanged as final_price_list.
        params.put("final_price_list", giveMoneys);
        params.put("shop_price_yuan", sendTotal);
        params.put("immediate_deliver", immediate_deliver);
        params.put("order_pay_method", order_pay_method);

        // Legacy create endpoint under "/app" with cancelLast false.
        sendJsonRequest(PATH_CREATEORDER, addSHA1Params(params), null, callback, false);
    }


    /**
     * V1 create: arguments are named after their wire keys and put one to one, including full shop
     * details and city_id, so no saved shop id is needed.
     */
    public void postCreateOrderV1(String user_poi_name, String user_address, String user_longitude, String user_latitude,
                                  String user_name, String shop_price_yuan, String remark, String pick_time,
                                  String wl_shop_id, String shop_deliver_region_id, String user_phone,
                                  String final_price_cent, String delivery_party, String immediate_deliver,
                                  String order_pay_method,String weight_gram,
                                  String shop_name,String shop_phone,String shop_lat,String shop_lng,
                                  String shop_address,String shop_detail_address,String city_id,Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put("user_poi_name", user_poi_name);
        params.put("user_address", user_address);
        params.put("user_longitude", user_longitude);
        params.put("user_latitude", user_latitude);
        params.put("user_name", user_name);
        params.put("remark", remark);
        params.put("immediate_deliver", immediate_deliver);
        params.put("pick_time", pick_time);
        params.put("wl_shop_id", wl_shop_id);
        params.put("shop_deliver_region_id", shop_deliver_region_id);
        params.put("user_phone", user_phone);
        params.put("delivery_party", delivery_party);
        params.put("final_price_cent", final_price_cent);
        params.put("shop_price_yuan", shop_price_yuan);
        params.put("order_pay_method", order_pay_method);

        params.put("weight_gram", weight_gram);
        params.put("shop_name", shop_name);
        params.put("shop_phone", shop_phone);
        params.put("shop_lat", shop_lat);
        params.put("shop_lng", shop_lng);
        params.put("shop_address", shop_address);
        params.put("shop_detail_address", shop_detail_address);
        params.put("city_id", city_id);
        // Sent under "/miaosong/v1" over plain http, cancelLast false.
        sendJsonRequestV1(PATH_CREATEORDER_V1, addSHA1Params(params), null, callback);
    }


    /**
     * Receipt recognition: the image file is uploaded together with city_id and the base fields.
     */
    public void getOcrInfo(File file, String cityId, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put("city_id", cityId);
        // Signing before the file is added keeps the image out of the signature; only the text
        // fields are hashed.
        addSHA1Params(params);
        // Added after signing, so it is not included in the sign value.
        params.put(PARAM_IMG, file);
        sendJsonRequest(PATH_OCR, params, null, callback, false);
    }

    /**
     * Reads the default shop from "/app/getdefaultshop" with only the base fields.
     */
    @Deprecated
    public void getDefaultShop(Callback callback) {
        sendJsonRequest(PATH_GETDEFAULTSHOP, addSHA1Params(buildPostParams()), null, callback, false);
    }

    /**
     * Sets the default shop by wl_shop_id, cancelLast true.
     */
    public void setDefaultShop(String shopId,Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_WL_SHOP_ID, shopId);
        sendJsonRequest(PATH_SETDEFAULTSHOP, addSHA1Params(params), null, callback, true);
    }

    /**
     * Order detail by order_id under "/app".
     */
    public void getOrderDetail(String orderId, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_ORDER_ID, orderId);
        sendJsonRequest(PATH_ORDER_DETAIL, addSHA1Params(params), null, callback, false);
    }

    /**
     * Fetches the H5 URL map; pair with getH5HostUrl for the host part.
     */
    public void getUrlMap(Callback callback) {
        sendJsonRequest(PATH_H5URLMAP, addSHA1Params(buildPostParams()), null, callback, false);
    }

    /**
     * startDate is sent under "date", not under start_date as in financelist.
     */
    public void getOrderStatistics(String startDate, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_DATE, startDate);
        sendJsonRequest(PATH_ORDERSTATISTICS, addSHA1Params(params), null, callback, false);
    }

    /**
     * Cancels an order by order_id under "/app", cancelLast false.
     */
    public void postCancelOrder(String orderId, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_ORDER_ID, orderId);
        sendJsonRequest(PATH_CANCEL_ORDER, addSHA1Params(params), null, callback, false);
    }

    /**
     * Delivery quote without a saved shop: latitude and longitude are the shop's point, userLat
     * and userLog the customer's.
     */
    public void getDeliveryServiceNoShop(String latitude, String longitude, String userLat, String userLog, String expectTime, String sendPrice, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_USER_LATITUDE, userLat);
        params.put(PARAM_USER_LONGITUDE, userLog);
        // Shop coordinates come from the first two arguments.
        params.put(PARAM_SHOP_LATITUDE, latitude);
        params.put(PARAM_SHOP_LONGITUDE, longitude);
        params.put("pick_time", expectTime);
        // sendPrice is stored as weight_gram.
        params.put("weight_gram", sendPrice);
        // Prefix "/miaosong/v2/order" plus "/getdeliveryservice" yields
        // ".../miaosong/v2/order/getdeliveryservice".
        sendJsonRequestWithPath("/getdeliveryservice", addSHA1Params(params), null, callback, false,"/miaosong/v2/order");
    }

    /**
     * Delivery quote for a saved shop; here latitude and longitude are the customer's point, sent
     * as user_latitude and user_longitude.
     */
    public void getDeliveryService(String shopId, String latitude, String longitude, String expectTime, String sendPrice, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_WL_SHOP_ID, shopId);
        // These are the user coordinates, unlike the first pair in getDeliveryServiceNoShop.
        params.put(PARAM_USER_LATITUDE, latitude);
        params.put(PARAM_USER_LONGITUDE, longitude);
        params.put("pick_time", expectTime);
        params.put("weight_gram", sendPrice);
        // V1 prefix plus "/shop/getdeliveryservice"; getDeliveryServiceMap sends the same path
        // under v2.
        sendJsonRequestV1(PATH_GETDELIVER_SERVICE, addSHA1Params(params), null, callback);
    }

    /**
     * Pickup time list with only the base fields, under "/app".
     */
    public void getPickupTime(Callback callback) {
        sendJsonRequest(PATH_GETPICKUPTIMELIST, addSHA1Params(buildPostParams()), null, callback, false);
    }

    /**
     * Courier track for one order under "/app".
     */
    public void getKnightTrack(String orderId,Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_ORDER_ID, orderId);
        sendJsonRequest(PATH_GETKNIGHTTRACK, addSHA1Params(params), null, callback, false);
    }

    /**
     * Uses the four-argument sendJsonRequest, so cancelLast is false.
     */
    public void checkNewVersion(Callback callback) {
        sendJsonRequest(PATH_CHECK_UPDATE, addSHA1Params(buildPostParams()), null, callback);
    }

    /**
     * Balance info over the secure v1 route, SHA1-signed.
     */
    public void getBalanceInfo(Callback callback) {
        sendJsonRequestV1Safe(PATH_GETBALANCE_INFO, addSHA1Params(buildPostParams()), null, callback);
    }

    /**
     * Sends "/info" under the literal "/miaosong/user" prefix with cancelLast false.
     */
    public void getConfig(String cityId, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_CITY_ID, cityId);
        sendJsonRequestWithPath(PATH_GETCONFIG, addSHA1Params(params), null, callback,false,"/miaosong/user");
    }

    /**
     * Image upload with progress: the query part carries unsigned order fields, and the body is
     * signed MD5-style with the cached key before the file is attached.
     */
    public void uploadImage(String orderId, String checkdcode, File file, Callback callback, UIProgressRequestListener listener) {
        MyRequestParams postParams = buildPostParams();
        postParams.put(PARAM_ORDER_ID, orderId);
        postParams.put("md5", checkdcode);

        // A second full base set; its anti-cheat fields come from whatever map is current when it
        // is built.
        MyRequestParams getParams = buildPostParams();
        getParams.put(PARAM_ORDER_ID, orderId);
        getParams.put("md5", checkdcode);
        // push_time is set on the body only, in milliseconds like addMd5Params.
        postParams.put("push_time", System.currentTimeMillis());
        // The sign is computed from the "&"-joined text form of the body, split into pairs and
        // sorted by Util.sortParams.
        String params = postParams.toString();
        if (!Util.isEmpty(params)) {
            String[] pairs = params.split("&");
            String sort = Util.sortParams(pairs);
            // With no cached key the body goes without "sign" but still carries push_time.
            if (!Util.isEmpty(CacheManager.getInstance().getKey())) {
                postParams.put("sign", CryptUtil.getMD5(sort + CacheManager.getInstance().getKey()));
            }
        }
        // The file is attached after signing, so it is not part of the hash.
        postParams.put("file", file);
        // Uses the progress sender, so the listener receives the upload progress.
        sendProgressRequest(PATH_UPLOAD_IMAGE, postParams, getParams, callback, listener);
    }

    /**
     * Identity check: each supplied identity field is sent as MD5(loginName + loginName + value)
     * rather than raw, and empty ones are left out.
     */
    public void validateinfo(String idCard, String realName, String bindPhone, String type, Callback callback) {
        MyRequestParams params = buildPostParams();
        // An empty idCard puts no idcredit key at all.
        if (!Util.isEmpty(idCard)) {
            // The id card is lower-cased before hashing, so "X" and "x" endings give the same
            // digest.
            params.put(PARAM_ID_CARD, CryptUtil.getMD5(CacheManager.getInstance().getLoginName() + CacheManager.getInstance().getLoginName() + idCard.toLowerCase()));
        }

        if (!Util.isEmpty(realName)) {
            params.put(PARAM_CHINSENAME, CryptUtil.getMD5(CacheManager.getInstance().getLoginName() + CacheManager.getInstance().getLoginName() + realName));
        }

        if (!Util.isEmpty(bindPhone)) {
            params.put(PARAM_BIND_PHONE, CryptUtil.getMD5(CacheManager.getInstance().getLoginName() + CacheManager.getInstance().getLoginName() + bindPhone));
        }

        // type is always sent, even when null or empty.
        params.put(PARAM_TYPE, type);
        // MD5-signed with the cached key over the secure "/logistics/secure" route.
        sendJsonRequestSafe(PATH_VALIDATEINFO, addMd5Params(params, CacheManager.getInstance().getKey()), null, callback, false);
    }


    /**
     * Same hashing as validateinfo, but every key is always put: an empty value is sent as given
     * instead of being hashed or dropped.
     */
    public void applyOpen(String idCard, String realName, String bindPhone, String type, String code, Callback callback) {
        MyRequestParams params = buildPostParams();

        // Empty idCard goes as is; otherwise MD5 of the login name twice plus the lower-cased id.
        params.put(PARAM_ID_CARD, !Util.isEmpty(idCard) ? CryptUtil.getMD5(CacheManager.getInstance().getLoginName() + CacheManager.getInstance().getLoginName() + idCard.toLowerCase()) : idCard);

        params.put(PARAM_CHINSENAME, !Util.isEmpty(realName) ? CryptUtil.getMD5(CacheManager.getInstance().getLoginName() + CacheManager.getInstance().getLoginName() + realName) : realName);

        params.put(PARAM_BIND_PHONE, !Util.isEmpty(bindPhone) ? CryptUtil.getMD5(CacheManager.getInstance().getLoginName() + CacheManager.getInstance().getLoginName() + bindPhone) : bindPhone);

        params.put(PARAM_CHECK_TOKEN, code);
        sendJsonRequestSafe(PATH_APPLY_OPEN, addMd5Params(params, CacheManager.getInstance().getKey()), null, callback, false);
    }

    /**
     * cash is sent as cash_cent over the secure v1 route, SHA1-signed.
     */
    public void applyCash(String tradeCode,String cash, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_CASH, cash);

        sendJsonRequestV1Safe(PATH_APPLY_CASH, addSHA1Params(params), null, callback);
    }

    /**
     * Recharge under "/app/addpay" with the amount as total_amount_yuan.
     */
    public void applyRecharge(String amount, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_CASH_AMOUNT, amount);
        sendJsonRequest(PATH_DELIVERY_RECHARGE, addSHA1Params(params), null, callback, false);
    }

    /**
     * Same amount field as applyRecharge but routed to the PT backend.
     */
    public void onlineRecharge(String amount, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_CASH_AMOUNT, amount);
        // The PT base is chosen by CommonUtil.isOnline, not from SERVER_URL.
        sendPTRequestWithPath(PATH_ONLINE_RECHARGE, addSHA1Params(params), null, callback, false);
    }

    /**
     * Literal "order_id" is the same key as PARAM_ORDER_ID.
     */
    public void payConfirm (String orderId, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put("order_id", orderId);
        sendJsonRequestV1(PATH_PAYCONFIRM,  addSHA1Params(params), null, callback);
    }

    /**
     * Ledger page under "/app"; month goes as start_date, and page numbers are converted to
     * strings.
     */
    public void financelist(String month, String trade_code, int page, int perPage, Callback callback) {
        MyRequestParams params = buildPostParams();
        // PARAM_MONTH maps to "start_date".
        params.put(PARAM_MONTH, month);
        params.put(PARAM_CURPAGE, "" + page);
        params.put(PARAM_PERPAGE, "" + perPage);
        sendJsonRequest(PATH_FINANCE_LIST, addSHA1Params(params), null, callback, false);
    }

    /**
     * PT商家端账目列表
     * @param month         月份
     * @param page          当前页码
     * @param perPage       分页大小
     * @param trade_code    类型
     * @param callback      回调
     */
    public void getPtFinanceList(String month, String page, String perPage, String trade_code, Callback callback) {
        // Params are left unsigned here because sendPTRequestWithPath signs a non-null body.
        MyRequestParams params = buildPostParams();
        // The PT ledger sends the month under "month", not under start_date.
        params.put("month", month);
        params.put(PARAM_CURPAGE, page);
        params.put(PARAM_PERPAGE, perPage);
        // trade_code is sent under "type".
        params.put(PARAM_TYPE, trade_code);
        // PT tradelist path, no leading slash, appended to the PT base.
        sendPTRequestWithPath(PT_BALANCE_TRADELIST_PATH, params, null, callback, false);
    }



    /**
     * PT商家端充值
     * @param amount         金额
     * @param longitude      经度
     * @param latitude       纬度
     * @param callback      回调
     */
    public void getPTRechargeList(String amount, String longitude, String latitude, Callback callback) {
        // PT recharge: amount, longitude and latitude, signed inside sendPTRequestWithPath.
        MyRequestParams params = buildPostParams();
        params.put("amount", amount);
        params.put(LONGITUDE, longitude);
        params.put(LATITUDE, latitude);
        // Unsigned here; the PT sender adds push_time and sign.
        sendPTRequestWithPath(PT_BALANCE_RECHARGE_PATH, params, null, callback, false);
    }


    /**
     * 请求pt获取余额
     * @param callback
     */
    public void requestGetBalancePricePath(Callback callback){
        // Base fields only; the PT sender signs them because the body is non-null.
        sendPTRequestWithPath(PT_GET_BALANCE_PRICE_PATH,buildPostParams(),null,callback,false);

    }

    /**
     * 获取银行卡详情
     *
     * @param callback
     */
    public void getBankCardDetail(Callback callback) {
        // Card detail over the secure v1 route with base fields only.
        sendJsonRequestV1Safe(PATH_GETBANk_CARD_DETAIL, addSHA1Params(buildPostParams()), null, callback);
    }

    /**
     * 绑定银行卡（更换申请中的银行卡）
     */
    public void bindBankC2ard(String msgType, String checkToken, String smsCode, String provinceId,
                              String cityId, String bankCo, String bankCard, String bankCodeId,
                              String branckName, String branchCode,
                              Callback callback) {
        // Card change: MD5-signed with the cached key via "/logistics/secure", using check_token
        // and type, unlike bindBankCard's SHA1 v1 route to the same path.
        MyRequestParams params = buildPostParams();
        // check_token and the message type come from an earlier verification step and are sent as
        // given.
        params.put(PARAM_CHECK_TOKEN, checkToken);
        params.put("type", msgType);
        params.put(PARAM_SMS_CODE, smsCode);
        params.put(PARAM_PROVINCE_ID, provinceId);
        params.put(PARAM_CITY_ID, cityId);

        params.put("bank_card_no", bankCard);
        params.put(PARAM_BANK_CODE, bankCodeId);
        params.put(PARAM_BRANCK_BANK_NAME, branckName);
        // branch_code is included only when non-empty; branch_name is always put.
        if(!Util.isEmpty(branchCode)) {
            params.put(PARAM_BRANCK_BANK_CODE, branchCode);
        }
        // Signed last so every field above, including the optional branch code, is covered.
        sendJsonRequestSafe(PATH_BIND_BANK_CARD, addMd5Params(params, CacheManager.getInstance().getKey()), null, callback, false);
    }


    /**
     *绑定银行卡
     */
    public void bindBankCard(String smsCode, String cityId, String bankCo, String bankCard, String bankCodeId, String branckName, String branchCode, Callback callback){
        // First-time card binding over the secure v1 route, SHA1-signed, without check_token, type
        // or province.
        MyRequestParams params = buildPostParams();
        params.put(PARAM_SMS_CODE, smsCode);
        params.put(PARAM_CITY_ID, cityId);
        params.put("bank_card_no", bankCard);
        params.put(PARAM_BANK_CODE, bankCodeId);
        params.put(PARAM_BRANCK_BANK_NAME, branckName);
        if(!Util.isEmpty(branchCode)) {
            params.put(PARAM_BRANCK_BANK_CODE, branchCode);
        }
        // Same PATH_BIND_BANK_CARD as bindBankC2ard but under "/miaosong/v1".
        sendJsonRequestV1Safe(PATH_BIND_BANK_CARD, addSHA1Params(params), null, callback);
    }

    /**
     * Bank list over the secure v1 route.
     */
    public void getBankList(Callback callback){
        sendJsonRequestV1Safe(PATH_BANK_LIST,  addSHA1Params(buildPostParams()), null, callback);
    }

    /**
     * Same field set as bindBankCard, sent to the card-change endpoint.
     */
    public void cardBindChange(String smsCode, String cityId, String bankCo, String bankCard, String bankCodeId, String branckName, String branchCode, Callback callback){
        MyRequestParams params = buildPostParams();
        params.put(PARAM_SMS_CODE, smsCode);
        params.put(PARAM_CITY_ID, cityId);
        params.put("bank_card_no", bankCard);
        params.put(PARAM_BANK_CODE, bankCodeId);
        params.put(PARAM_BRANCK_BANK_NAME, branckName);
        if(!Util.isEmpty(branchCode)) {
            params.put(PARAM_BRANCK_BANK_CODE, branchCode);
        }
        sendJsonRequestV1Safe(PATH_CARD_BIND_CHANGE, addSHA1Params(params), null, callback);
    }

    /**
     * Uses a fixed absolute URL with no base fields, no signing and no setCookie call; the shared
     * cookie jar still applies.
     */
    public void getCaptcha(Callback callback) {
        // The three-argument sendRequest overload takes no path or cancelLast.
        mOkHttpClient.sendRequest("https://wmpass.baidu.com/wmpass/openservice/captchapair", null, null, callback);
    }

    /**
     * Branch lookup filtered by province, city, bank code and keyword.
     */
    public void getBranchBankList(String provinceId, String cityId, String bankCodeId, String keyWord, Callback callback){

        // keyWord is put even when empty.
        MyRequestParams params = buildPostParams();
        params.put(PARAM_PROVINCE_ID, provinceId);
        params.put(PARAM_CITY_ID, cityId);
        params.put(PARAM_BANK_CODE, bankCodeId);
        params.put(PARAM_KEYWORD, keyWord);

        sendJsonRequestV1Safe(PATH_BRANCH_BANK_LIST,  addSHA1Params(params), null, callback);
    }

    /**
     * Unbinding needs only the SMS code beyond the base fields.
     */
    public void unBindBankCard(String smsCode, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_SMS_CODE, smsCode);
        sendJsonRequestV1Safe(PATH_UNBIND_BANK_CARD, addSHA1Params(params), null, callback);
    }

    /**
     * 修改账户余额的密码
     */
    public void modifyBalancePwd(String oldPwd, String newPwd, String checkToken, Callback callback){
        // Old and new passwords are put as given, with no hashing here.
        MyRequestParams params = buildPostParams();
        params.put(PARAM_OLD_PWD, oldPwd);
        params.put(PARAM_NEW_PWD, newPwd);
        params.put(PARAM_CHECK_TOKEN,checkToken);
        // Legacy secure route with MD5 signing over the cached key.
        sendJsonRequestSafe(PATH_MODIFY_BALANCE_PWD, addMd5Params(params, CacheManager.getInstance().getKey()), null, callback, false);
    }

    /**
     * Sets the withdrawal password via the v1 secure route; the value is sent as given.
     */
    public void setBalancePwd(String pwd, Callback callback){
        MyRequestParams params = buildPostParams();
        params.put(PARAM_PWD, pwd);
        sendJsonRequestV1Safe(PATH_SETAPPLYPWD, addSHA1Params(params), null, callback);
    }

    /**
     * Same fields as setBalancePwd, sent to the reset endpoint.
     */
    public void resetBalancePwd(String pwd, Callback callback){
        MyRequestParams params = buildPostParams();
        params.put(PARAM_PWD, pwd);
        sendJsonRequestV1Safe(PATH_RESETAPPLYPWD, addSHA1Params(params), null, callback);
    }

    /**
     * Signs by hashing the sorted params with the token appended and storing the digest as "sign".
     */
    private MyRequestParams addMd5Params(MyRequestParams params, String token) {
        // The timestamp is added before hashing so it is covered; here it is in milliseconds.
        params.put(PARAM_TIME, System.currentTimeMillis());
        // The text form is split on "&" below, so it is expected to be "key=value&key=value".
        String s = params.toString();
        LogUtil.e(TAG, "addMd5Params() paramStrs=" + s);
        // Empty text means nothing to sign, and the params are returned with only push_time added.
        if (!Util.isEmpty(s)) {
            // E.g. "pwd=x&os=y&push_time=T" becomes three pairs, which Util.sortParams turns into
            // one canonical string S.
            String[] pairs = s.split("&");
            String sort = Util.sortParams(pairs);
            LogUtil.e(TAG, "addMd5Params() sort=" + sort);
            // With an empty token no sign is added, but push_time stays.
            if (!Util.isEmpty(token)) {
                LogUtil.e(TAG, "addMd5Params() before,md5=" + sort);
                // sign = MD5(S + token); the same S with a different key gives a different sign.
                String md5 = CryptUtil.getMD5(sort + token);
                // Added after hashing, so "sign" itself is never part of S.
                params.put(PARAM_K, md5);
                LogUtil.e(TAG, "addMd5Params() after,md5=" + md5);
            }
        }
        // Returns the same object it was given, so callers can sign inline while passing it on.
        return params;
    }

    /**
     * Signs without any key: hashes the sorted params and stores the SHA1 as "sign".
     */
    private MyRequestParams addSHA1Params(MyRequestParams params) {
        // Seconds, not milliseconds: a clock of 123456789 ms stores push_time 123456.
        params.put(PARAM_TIME, System.currentTimeMillis()/1000);
        // The text form only gates signing here; the hashed string comes from getSortParams.
        String s = params.toString();
        if (!Util.isEmpty(s)) {
            // Sorting uses params.getSortParams instead of splitting the text on "&" as
            // addMd5Params does.
            String sort = Util.sortParams(params.getSortParams());
            LogUtil.e(TAG, "addMd5Params() sort=" + sort);
            // An empty sorted string leaves the params without a sign.
            if (!Util.isEmpty(sort)) {

                // No secret is appended, so the digest depends only on the params, including
                // push_time.
                String SHA1 = CryptUtil.getSHA1(sort);
                params.put(PARAM_K, SHA1);
                LogUtil.e(TAG, "addMd5Params() after,md5=" + SHA1);
            }
        }
        return params;
    }

    /**
     * Captcha-backed SMS request: phone plus captcha and its token, MD5-signed via
     * "/logistics/secure".
     */
    public void getSmsCode(String phone, String checkCode, String checkTonken, Callback callback) {
        MyRequestParams params = buildPostParams();
        // Writes "_version" as "2.0" by literal; the PARAM__VERSION constant holds the same key.
        params.put("_version","2.0");
        params.put(PARAM_PHONE, phone);
        params.put(PARAM_CAPTCHA, checkCode);
        params.put(PARAM_CAPTCHA_TOKEN, checkTonken);
        // Shares PATH_GETSMSCODE with the one-argument-type overload, which goes to "/miaosong/v1"
        // and signs with SHA1 instead.
        sendJsonRequestSafe(PATH_GETSMSCODE, addMd5Params(params, CacheManager.getInstance().getKey()), null, callback,false);
    }

    /**
     * The password is sent as given, SHA1-signed over the v1 secure route.
     */
    public void validatePwd(String pwd, String flag, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_PWD, pwd);
        sendJsonRequestV1Safe(PATH_VALIDATE_APPLY_PWD, addSHA1Params(params), null, callback);
    }

    /**
     * Phone binding: the id card is hashed as in applyOpen and sent raw when empty, while the
     * phone goes in clear.
     */
    public void bindPhone(String smsCode, String phone, String idCard, String checkToken, Callback callback) {
        MyRequestParams params = buildPostParams();
        params.put(PARAM_SMS_CODE, smsCode);
        // MD5(loginName + loginName + lower-cased id) when non-empty, otherwise the empty value
        // itself.
        params.put(PARAM_ID_CARD,!Util.isEmpty(idCard) ? CryptUtil.getMD5(CacheManager.getInstance().getLoginName() + CacheManager.getInstance().getLoginName() + idCard.toLowerCase()) : idCard);
        params.put(PARAM_PHONE, phone);
        params.put(PARAM_CHECK_TOKEN, checkToken);
        sendJsonRequestSafe(PATH_BINDPHONE, addMd5Params(params, CacheManager.getInstance().getKey()), null, callback,false);
    }

    /**
     * 账户余额详情
     */
    public void getTradeDetail(String tradeCode, Callback callback) {
        // Trade detail by trade_code under "/app".
        MyRequestParams params = buildPostParams();
        params.put(PARAM_TRADE_CODE, tradeCode);

        // The five-argument sender with cancelLast false.
        sendJsonRequest(PATH_TRADE_DETAIL, addSHA1Params(params), null, callback,false);
    }

    /**
     * 获取省列表
     */
    public void getProvinceList(Callback callback){
        // Province list over the secure v1 route.
        sendJsonRequestV1Safe(PATH_PROVINCE_LIST,  addSHA1Params(buildPostParams()), null, callback);
    }

    /**
     * 获取城市列表
     */
    public void getCityList(String provinceId,boolean isHotCity,Callback callback){
        // Settlement city list for one province over the secure v1 route; getCityList(Callback)
        // hits a different endpoint under v2.
        MyRequestParams params = buildPostParams();
        params.put(PARAM_PROVINCE_ID, provinceId);

        // Only province_id is added to the base fields.
        sendJsonRequestV1Safe(PATH_CITY_LIST, addSHA1Params(params), null, callback);
    }

    /**
     * Opens withdrawal: the id card number and name are sent in clear, not hashed as in
     * validateinfo.
     */
    public void openWithdraw(String idcard, String name, Callback callback){
        MyRequestParams params = buildPostParams();
        // Uses id_card_no, not the hashed idcredit key.
        params.put(PARAM_ID_CARD_NO, idcard);
        params.put("name", name);
        sendJsonRequestV1Safe(PATH_VERIFYSETTLEMENTACCOUNT,  addSHA1Params(params), null, callback);
    }

    /**
     * Checks an id number by sending it in clear under id_card_no.
     */
    public void verifyIdCardNo(String idCardNo, Callback callback){
        MyRequestParams params = buildPostParams();
        params.put(PARAM_ID_CARD_NO, idCardNo);
        sendJsonRequestV1Safe(PATH_VERIFYIDCARDNO, addSHA1Params(params), null, callback);
    }

    /**
     *
     * @param smsCode
     * @param type 短信的业务标识
     * @param callback
     */
    public void verifySms(String smsCode, String type, Callback callback){
        // SMS check: msg_type names which business flow the code belongs to.
        MyRequestParams params = buildPostParams();
        params.put(PARAM_SMS_CODE, smsCode);
        params.put("msg_type", type);
        sendJsonRequestV1Safe(PATH_VALIDATESMS, addSHA1Params(params), null, callback);
    }

    /**
     *
     * @param type 短信的业务标识
     * @param callback
     */
    public void getSmsCode(String type, Callback callback){

        // Requests an SMS for the given msg_type over the secure v1 route with SHA1; no phone or
        // captcha here.
        MyRequestParams params = buildPostParams();
        // Only msg_type is added; the server works out the target from the session cookies.
        params.put("msg_type", type);
        sendJsonRequestV1Safe(PATH_GETSMSCODE, addSHA1Params(params), null, callback);
    }

    /**
     * 反作弊
     * @param ctx 全局application context
     */
    public void getCheatInfo(Context ctx) {
        // A null context skips the fetch and leaves the stored map unchanged.
        if (ctx != null) {
            // The fetch is keyed by the device CUID; its result arrives through the callback, not
            // as a return value.
            CheatInfoHelper.getAsyncCheatData(Util.getCUID(ctx), new CheatInfoHelper.CheatInfoCallback() {
                @Override
                public void onComplete(HashMap<String, String> hashMap) {
                    // Replaces the whole static map, so the next buildPostParams sends exactly the
                    // latest result.
                    sCheatMap = hashMap;
                }
            });
        }
    }

    /**
     * Shop list near a point under the v2 prefix, with latitude, longitude and city_id.
     */
    public void getShoplistByPos(String latitude, String longitude, String cityId, Callback callback){

        // Built before the v2 send, so the anti-cheat fields are the current ones.
        MyRequestParams params = buildPostParams();
        params.put(LATITUDE, latitude);
        params.put(LONGITUDE, longitude);
        params.put(PARAM_CITY_ID, cityId);
        // Four-argument V2 sender, cancelLast false.
        sendJsonRequestV2(PATH_GETSHOPLIST_BYPOS, addSHA1Params(params), null, callback);

    }

    /*
    * 获取配送范围的接口
    * */
    public void getDeliveryServiceMap(String userLatitude, String userLongitude, String shopLatitude, String shopLongitude, String wlShopId, Callback callback) {
        // Only non-empty coordinates are put, so a partial set such as shop coordinates alone goes
        // out with just those two.
        MyRequestParams params = buildPostParams();
        // An empty value omits the key instead of sending an empty string.
        if (!Util.isEmpty(userLatitude)){
            params.put("user_latitude", userLatitude);
        }
        if (!Util.isEmpty(userLongitude)){
            params.put("user_longitude", userLongitude);
        }
        if (!Util.isEmpty(shopLatitude)){
            params.put("shop_latitude", shopLatitude);
        }
        if (!Util.isEmpty(shopLongitude)){
            params.put("shop_longitude", shopLongitude);
        }
        // wl_shop_id is always put, even when null or empty.
        params.put("wl_shop_id", wlShopId);
        // When all four coordinates are empty, a toast is shown and nothing is sent, so the
        // callback never runs.
        if (Util.isEmpty(userLatitude) && Util.isEmpty(userLongitude) && Util.isEmpty(shopLatitude) && Util.isEmpty(shopLongitude)){
            Util.showToast(Util.getString(R.string.null_lat_lng));
        }else {
            // V2 prefix with cancelLast true, same path constant that getDeliveryService sends
            // under v1.
            sendJsonRequestV2(PATH_GETDELIVER_SERVICE, addSHA1Params(params), null, callback, true);
        }
    }

    /*
    * 根据经纬度获取城市信息
    * */
    public void getGeoCityMap(String latitude, String longitude, Callback callback) {
        // Either coordinate empty shows a toast and skips the request, so the callback is never
        // called.
        if (Util.isEmpty(latitude)||Util.isEmpty(longitude)){
            Util.showToast(Util.getString(R.string.null_lat_lng));
        }else {
            MyRequestParams params = buildPostParams();
            params.put(LATITUDE, latitude);
            params.put(LONGITUDE, longitude);
            sendJsonRequestV2(PATH_GETCITYINFO_POS, addSHA1Params(params), null, callback);
        }
    }

    /**
     * 根据订单号请求anotherorder接口
     */
    public void getAnotherorder(String order_id, Callback callback){
        // Uses the shared order_id key.
        MyRequestParams params = buildPostParams();
        params.put(PARAM_ORDER_ID, order_id);
        // V2 prefix, cancelLast false, SHA1-signed like the other v2 calls.
        sendJsonRequestV2(PATH_V2_ORDER_ANOTHERORDER, addSHA1Params(params), null, callback);
    }

}
