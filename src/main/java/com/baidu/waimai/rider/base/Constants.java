/*
 * Holds the constants shared by the rider base module: storage paths, server hosts, request and
 * intent keys, location config keys and server result codes. Values are static and grouped in
 * nested interfaces, so callers read them as Constants.Bank.CITY_ID without creating an object.
 * Only PT_OFFLINE_DOMAIN can change after class load. IMAGE_PATH is worked out once from the
 * device, and every other value is a literal.
 */
package com.baidu.waimai.rider.base;

import android.os.Environment;

import java.io.File;

public final class Constants {

    /**
     * Built once, when the class is initialised, by joining the external storage directory with
     * the platform separator. It therefore ends with a separator, and IMAGE_NAME can be appended
     * directly. Because it is not a compile-time constant, it is not inlined into callers, and a
     * later change of storage location is not picked up.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator;
    public static final String IMAGE_NAME = "image.jpg";

    public static final String IMAGE_INTER_PATH = "";

    /**
     * This is the only non-final field here, so it can be reassigned at run time and readers see
     * the latest value. It is not a compile-time constant, so readers fetch it from this class
     * instead of keeping an inlined copy.
     */
    public static String PT_OFFLINE_DOMAIN = "platform.example";

    /**
     * Fields in these nested interfaces are implicitly public, static and final, so the explicit
     * modifiers written in later groups change nothing.
     */
    public interface Domain {
        String PLATFORM = "qishi"; // 平台
        String WMPTOKEN_DOMAIN = "";
        String WMPTOKEN_DOMAIN_OFFLINE = "devserver-a.example";

        /**
         * WMUSS_DOMAIN and WMUSS_OFFLINE_DOMAIN hold the same value, so choosing online or offline
         * resolves to the same host.
         */
        String WMUSS_DOMAIN = "logistics.example";
        String WMUSS_OFFLINE_DOMAIN = "logistics.example";

        String WMSTOKEN_DOMAIN = "";

    }

    /**
     * 协议中一些通用参数
     */
    public interface Common {

        /**
         * This group mixes parameter key names such as "id", "token" and "from" with code values
         * that are sent under those keys.
         */
        String ID = "id";
        String ID_CARD = "id_card";

        /**
         * This is the one int here, compared against a numeric result; the other codes in this
         * group are strings and need equals.
         */
        int RECHARGE_SUCCESS = 1;//充值成功的code
        String DATA = "data";
        String TYPE = "type";
        String TOKEN = "token";
        String PWD = "password";
        // 绑定银行卡型为绑定
        String BIND_CARD_TYPE_BIND = "1";
        // 绑定银行卡型为换绑
        String BIND_CARD_TYPE_CHANGE_BIND = "2";

        //修改密码校验密码
        String VALIDATE_PWD_TYPE_CHANGE_PWD = "1";
        //绑定银行卡
        String SMS_TYPE_BIND_CARD = "3";
        /**
         * The SMS_TYPE_* codes ("2" to "5") and VALIDATE_PWD_TYPE_* codes ("1", "2", "3", "5")
         * reuse the same digit strings. For example, "3" means bind card as an SMS type but change
         * bind as a password check type. A value only has meaning together with the key it is sent
         * under.
         */
        String FROM = "from";
        //修改绑定
        String SMS_TYPE_CHANGE_BIND = "4";
        //银行卡解绑
        String SMS_TYPE_UNBIND_CARD = "5";
        //换绑校验密码
        String VALIDATE_PWD_TYPE_CHANGE_BIND = "3";
        //绑定银行卡校验密码
        String VALIDATE_PWD_TYPE_BIND_CARD = "2";
        //解绑银行卡校验密码
        String VALIDATE_PWD_TYPE_UNBIND_CARD = "5";
        /**
         * This key carries one of the VALIDATE_PWD_TYPE_* values. BIND_CARD_TYPE_* "1" and "2"
         * overlap with those values as well, so keep each family with its own key.
         */
        String FOR_WHAT = "for_what"; // 校验密码类型标识
        //重置密码
        String SMS_TYPE_RESET_PWD = "2";

    }

    public interface Action {
        public static final String FIRST_SET_PWD = "first_set_pwd";
    }

    public interface BalanceStatus {

        public static final String BALANCE_MODEL = "balance_model";
    }

    /**
     * Each value repeats an activity class name as a plain literal, so renaming a class does not
     * update these strings.
     */
    public interface Activity {

        public static final String SPLASH = "SplashActivity";
        public static final String LOGIN = "LoginActivity";
        public static final String VALIDATE_ID_CARD = "ValidateIdCardActivity";//身份验证
        public static final String RESET_PWD = "ResetPwdActivity";//重置密码
        public static final String MODIFY_PWD = "ModifyPwdActivity";//修改密码
        public static final String SECURITY_SETTINGS = "SecuritySettingsActivity";//账户安全设置
        public static final String APPLY_RECHARGE = "ApplyRechargeActivity";//快速充值
        public static final String ORDER_LIST = "OrderListActivity";//订单记录
        public static final String APPLY_CASH = "ApplyCashActivity";//申请提现
        public static final String WEBVIEW = "WebviewActivity";//webview
        public static final String BIND_CARD = "BindBankCardActivity";
        public static final String UNBIND_BANK_CARD = "UnbindBankCardActivity";
        public static final String BANK_CARD_MANAGEMENT = "BankCardManagementActivity";
        public static final String TEMPLATE_TITLE_ACTIVITY = "TemplateTitleListActivity";
        public static final String BRANCH_BANK_SUG = "BranchBankNameSugActivity";
        public static final String FINANCE_DETAIL = "FinanceDetailActivity";
        public static final String UPLOAD_WOODY = "UploadWoodyActivity";
        public static final String BALANCE_HOME = "BalanceHomeActivity";
        public static final String SYSTEM_SET = "SystemSetActivity";//系统设置
        public static final String BIND_PHONE = "BindPhoneActivity";//绑定并校验手机号
        public static final String UNBIND_VALIDATE = "UnbindingValidateActivity";
        public static final String BALANCE_STATUS = "BalanceStatusActivity";
    }

    public interface WebView {
        public static final String TITLE = "title";
        public static final String URL = "url";
        public static final String IS_POST = "post";
        public static final String POST_PARAM = "post_param";
        public static final String SHOW_TITLE = "show_title";
        public static final String RIGHT_TITLE = "right_title";
        public static final String RIGHT_URL = "right_url";
        /**
         * This has the same key string as Bank.CITY_ID, so both groups read and write the same
         * extra.
         */
        public static final String CITY_ID = "city_id";
    }

    public interface Login {

        public static final String WEAK_PASS_TOKEN = "weak_pass_token";
    }

    public interface Bank {
        /**
         * Same string as WebView.CITY_ID.
         */
        public static final String CITY_ID = "city_id";
        public static final String PROVINCE_ID = "province_id";
        public static final String BRANCH_NAME = "branch_bank_name";
        public static final String BRANCH_NO = "branch_bank_no";
        public static final String NAME = "name";
        public static final String NO = "no";
        public static final String HAS_BIND = "has_bind";
        public static final String CITY_NAME = "city_name";
        public static final String PROVINCE_NAME = "province_name";
    }

    public interface Image {
        public static final String STATUS_CREATE = "create";//已创建
    }

    // 配置参数
    public interface Location {
        // 经纬度无效,定为5e-324
        public static final double NA_LOCATION = Double.MIN_VALUE;

        // 配置参数
        public static final String CONFIG_LOCATION_SPAN = "loc_span";
        /**
         * The CONFIG_* values are keys, not settings. The field names and the key strings often
         * differ: CONFIG_UPDATE_ORDER_SPAN maps to "def_span" and CONFIG_DISTANCE maps to "dis".
         * Search by the string when tracing where a key is used.
         */
        public static final String CONFIG_LONG_SPAN = "long_span";
        public static final String CONFIG_QRCODE_SPAN = "code_span";
        public static final String CONFIG_SAVE_MODE_SPAN = "save_mode";
        public static final String CONFIG_UPDATE_ORDER_SPAN = "def_span";

        public static final String CONFIG_HAND_UPLOAD_LOCATION = "hand_loc_time";

        public static final String CONFIG_MIN_SPAN = "min_span"; // 最小单次定位间隔
        public static final String CONFIG_MAX_SPAN = "max_span";// 最大单次定位间隔
        public static final String CONFIG_INCREASE_SPAN = "incre_span";
        public static final String CONFIG_DISTANCE = "dis";
        public static final String CONFIG_CHECK_DIS = "check_dis";
        public static final String CONFIG_HIGHT_RADIUS = "hight_radius";
        public static final String CONFIG_RADIUS_LIMIT = "radius_limit";
        public static final String CONFIG_SPEED_LIMIT = "speed_limit";// 速度限制
        public static final String CONFIG_OFFSET_LIMIT = "offset_limit";
        public static final String CONFIG_FILTER_LOCATION_SIZE = "filter_limit";

        public static final String CONFIG_WIFI_SPAN_OPEN = "wifi_span_open";
        public static final String CONFIG_WIFI_SCAN_OPEN = "wifi_scan_open";

        public static final String CONFIG_WIFI_SPAN = "wifi_span";

        public static final String CONFIG_IMAGE_LIMIT_SIZE = "config_image_limit_size";
        public static final String CONFIG_IMAGE_2G_SCAN_SPAN = "config_image_2g_span";
        public static final String CONFIG_IMAGE_WIFI_SCAN_SPAN = "config_image_wifi_span";
        public static final String CONFIG_IMAGE_UPLOAD_FAIL_COUNT = "config_image_upload_fail_count";
        public static final String CONFIG_IMAGE_UPLOAD_COUNT = "config_image_upload_count";
        public static final String CONFIG_IMAGE_RETAIN_TIME = "config_image_retain_time";


        public static final String CONFIG_OVERTIME_JOB = "overtime_job";
        public static final String CONFIG_REFRESH_INDIVIDUAL_TIME = "refresh_individual_time";

        // 通用判断参数
        public static final int TYPE_CELL = 1; // 类型-cell
        /**
         * The TYPE_* codes run from 1 to 4 with no zero, so an int field left at its default of 0
         * matches none of them.
         */
        public static final int TYPE_WIFI = 2; // 类型-wifi
        public static final int TYPE_GPS = 3; // 类型-GPS
        public static final int TYPE_UNKNOW = 4; // 类型-unknow
        // 配置参数
        public static final String CONFIG_TRACE_TIME_INTERVAL = "trace_time";
        public static final String CONFIG_TRACE_DISTAHCE_INTERVAL = "trace_dis";
        //定位监听器重新启动
        public static final String CONFIG_LOC_LISTENER_RESTART_TIME = "listen_restart_time";

        public static final String CONFIG_DNS_IP = "config_dns_ip";
        public static final String CONFIG_DNS_OPEN = "config_dns_open";
        public static final String CONFIG_DNS_IP_EXPIRE_COUNT = "config_dns_ip_expire_count";

        public static final String CONFIG_TRACE_CACHE_LIMIT = "loc_cache_limit";//单次请求定位点限制
        public static final String CONFIG_TRACE_CACHE_MAX = "loc_cache_max";//缓存定位点最大数量

        public static final String CONFIG_LOCATION_SPAN_SAVE = "loc_span_save";

        /**
         * PARAM_TIME ("p_t2") and PARAM_TYPE ("p_t") differ only by the trailing digit, and so do
         * PARAM_CITY_CODE ("p_c2") and PARAM_CITY ("p_c"). The two pairs are easy to swap when
         * editing.
         */
        public static final String PARAM_TIME = "p_t2";// 定位时间
        public static final String PARAM_CITY_CODE = "p_c2";// 定位cityCode
        public static final String PARAM_TYPE = "p_t"; // 定位类型
        public static final String PARAM_CITY = "p_c"; // 定位城市
        public static final String PARAM_ADDRESS = "p_a"; // 定位地址
        public static final String PARAM_PROVINCE = "p_p";// 定位省份
        public static final String PARAM_OPERATOR = "p_o"; // 定位operator
        public static final String PARAM_RADIUS = "p_r"; // 定位radius
    }

    /**
     * Every code here is distinct. Negative values (-1, -1003, -1018) cover general failures.
     * Positive values are grouped by prefix: 500x for password and balance, 2000xx to 2009xx for
     * shop, account and login, 4001xx for orders, and 8001xx for withdrawal.
     */
    public interface ServerCode {
        public static final int SYSTEM_ERROR = -1;
        public static final int KICK_TO_LOGOUT = -1003;// 下线
        public static final int NOT_FOUND_SHOP = 200020;//未寻找到门店
        public static final int PWD_NOT_VALID = 5001;//密码不符合规则
        public static final int BALANCE_FROZEN = 5003;//余额已被冻结
        public static final int OLD_PWD_ERROR = 5005;//密码错误
        public static final int ORDER_CANCEL_ERROR_CODE = 400104;//订单已取消
        public static final int EBAI_PHONE_BINDED_LOGIN = 200903;
        public static final int FORCE_UPDATE = 200005;//强升
        public static final int USER_DISABLED = 200046;//用户被禁用
        public static final int LOG_OUT = 200043;//登出
        public static final int EBAI_PHONE_BINDED_ONEKEY = 200905;//一键登录绑定之手机号已经被人绑定
        public static final int EBAI_PHONE_BINDED_BIND = 200906;//绑定手机时手机号已被绑定
        public static final int EBAI_PHONE_BLACKLIST = 200904;//一键登录绑定之手机号已被加入黑名单
        public static final int NO_SHOP = 200011;//未设定当前操作的门店
        public static final int NO_BALACNE_ACCOUNT = 200047;//没有余额账户
        //提现相关错误码
        public static final int WITHDRAW_SHOP_IN_BLACKLIST = 800101;//该门店已被加入黑名单
        /**
         * The withdrawal codes skip 800103 and 800104, so they are not a continuous range.
         */
        public static final int WITHDRAW_SHOP_NOT_IDENT = 800102;//该门店未完成认证，无法提现
        public static final int WITHDRAW_SHOP_BALANCE_CHANGED = 800105;//余额发生变化
        //输入参数不合法
        public static final int PARAMS_INVALID = -1018;
        /**
         * 200902 begins the phone binding block that 200903 to 200906 continue, though the fields
         * are declared out of numeric order.
         */
        public static final int EBAI_NEED_BIND_PHONE = 200902;//一键登录需要绑定手机
    }
}
