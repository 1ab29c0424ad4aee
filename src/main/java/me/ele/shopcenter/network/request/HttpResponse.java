/*
 * Envelope of a server reply, decoded through its public fields: a string code, a message and a
 * typed data payload, plus constants that name the codes. Most server codes are readable words,
 * and "200" marks success. Several hex-like codes are instead assigned on the client by the
 * response operator for network and transport failures. Codes are compared as strings, so an exact
 * match, including case, is needed.
 */
package me.ele.shopcenter.network.request;

public class HttpResponse<T> {

    public static final String ERR_CONSUME_GOLD = "ERR_CONSUME_GOLD";
    public static final String ERROR_DIFFERENT_DELIVERY_FEE = "DIFFERENT_DELIVERY_FEE";

    /**
     * Differs from CODE_SUCCESS ("200"); the response operator treats only "200" as success.
     */
    public static final String HTTP_OK_COED = "0";

    public static final String ERROR_CERTIFICATION = "ERROR_CERTIFICATION";


    public static final String HTTP_ERROR_COED = "-1";
    /**
     * Set in the operator's onStart when no network is available.
     */
    public static final String HTTP_HAVE_NOT_NETWORK = "0x1";
    /**
     * Set when the connection attempt throws ConnectTimeoutException.
     */
    public static final String HTTP_REQUEST_TIMEOUT = "0x2";
    /**
     * Set when a SocketTimeoutException occurs, such as a read exceeding the 30-second timeout.
     */
    public static final String HTTP_RESPONSE_TIMEOUT = "0x3";
    public static final String HTTP_SERVER_UNVAILABLE = "0x4";
    /**
     * Catch-all client code: a refused connection, a null body, a non-2xx status and any other
     * exception all end up here.
     */
    public static final String HTTP_SYSTEM_EXCEPTION = "0x5";

    /**
     * Besides erroring, the operator posts SecurityCheckErrorEvent when this code arrives.
     */
    public static final String TOKEN_INVALID ="SECURITY_CHECK_ERROR";

    public static final String ERROR_ADD_TIP_PENDING = "ADD_FEE_PENDING";
    public static final String ERROR_ADD_TIP_EXCEPTION = "ADD_FEE_FAILED";
    public static final String ERROR_BALANCE_NOT_ENOUGH = "CALL_PUCK_DEDUCT_USER_ERROR";

    //操作成功
    public static final String CODE_SUCCESS = "200";
    public static final String ERROR_ORDER_HAS_BEEN_CALLED = "ORDER_CALLED_ERROR";
    public static final String ERROR_ONE_CLICK_DEFAULT = "SERVICE_EXCEPTION";
    public static final String ERROR_OPENAPI_TOKEN_EXPIRED = "SARGERAS_ONECLICK_OPENAPI_TOKEN_EXPIRED";
    /**
     * Besides erroring, the operator posts AppUpgradeRequiredEvent and replaces the server message
     * with a forced-update text.
     */
    public static final String ERROR_VERSION_TOO_OLD = "APP_MUST_UPGRADE_ERROR";
    public static final String ERROR_NAPOS_EXCEED_LIMIT = "EXCEED_LIMIT";
    public static final String ERROR_NAPOS_TOKEN_EXPIRED = "SARGERAS_ONECLICK_NAPOS_AUTH_TOKEN_EXPIRED";
    //未授权
    public static final String ERROR_AUTH_NOT_FOUND = "RETAILER_AUTH_NOT_FOUND_ERROR";
    //订单被其他平台抢单了。
    public static final String ERROR_FETCHED_BY_OTHERS = "STATE_NOT_ALLOW_UPDATE_TIP";
    //店铺未和ele店铺绑定
    public static final String ERROR_NOT_BIND_ELEME_SHOP = "RETAILER_NOT_BIND_SHOP_EXCEPTION";
    public static final String ERROR_NOT_YOUR_SHOP = "SHOP_NOT_BELONG_TO_YOU_ERROR";

    public static final String ERROR_UNAUTHORIZED_CLIENT = "UNAUTHORIZED_CLIENT_EXCEPTION";

    public static final String ERROR_OPEN_API_GET_TOKEN_EXCEPTION = "OPEN_API_AUTH_GET_TOKEN_EXCEPTION";
    public static final String ERROR_OPEN_API_GET_TOKEN_TIMEOUT = "OPEN_API_AUTH_GET_TOKEN_TIMEOUT_EXCEPTION";
    public static final String ERROR_OPEN_API_SIGN_FAILED = "OPENAPI_SIGN_ERROR";
    public static final String ERROR_OPEN_API_GET_SHOPS_EXCEPTION = "OPENAPI_GET_SHOPS_EXCEPTION";
    public static final String ERROR_NO_ELEME_SHOP = "RETAILER_SHOPS_EMPTY_ERROR";
    public static final String ERROR_IMAGE_CAPTCHA_REQUIRED = "SARGERAS_IMAGE_CAPTCHA_REQUIRED";
    public static final String ERROR_IMAGE_CAPTCHA_INCORRECT = "CAPTCHA_INVALID";
    public static final String ORDER_STATUS_CHANGE_FAIL = "ORDER_STATUS_CHANGE_FAIL";
    public static final String ORDER_STATUS_CHANGE_TOBE_FETCH = "ORDER_STATUS_CHANGE_TOBE_FETCH";
    public static final String ORDER_STATUS_CHANGE_DELIVERING = "ORDER_STATUS_CHANGE_DELIVERING";
    public static final String ORDER_STATUS_CHANGE_COMPLETED = "ORDER_STATUS_CHANGE_COMPLETED";
    public static final String ERROR_PWD_GET_TEWLVE = "ERROR_PWD_GET_TEWLVE";
    // 相同密码
    public static final String ERROR_SAME_PASSWORD = "ERROR_PASSWORD";
    public static final String ERROR_VERIFY_CODE = "ERR_INCONSISTENT_VERIFY_CODE";
    public static final String ERROR_VERIFY_CODE_SERVICE = "CHECK_VERIFY_CODE_SERVICE_ERROR";
    public static final String ERROR_PWD_GET_FIFTEEN = "VERIFY_CODE_SEND_LIMIT_REACHED";
    public static final String ERROR_HAS_TO_BE_EFFECTIVE = "ERROR_HAS_TO_BE_EFFECTIVE";
    public static final String ERROR_UUID_OVER_TIME = "ERR_GET_REMEDY_UUID";
    public static final String ERROR_UUID_OVER_TIME2 = "ERR_GET_REGISTER_UUID";
    public static final String OUT_OF_PRODUCT_DELIVERY_ERROR = "OUT_OF_PRODUCT_DELIVERY_ERROR";
    public static final String ERROR_RETAILER_INFO_UNCOMPLETED = "RETAILER_INFO_UNCOMPLETED";
    public static final String FREQUENCY_OUT_IF_LIMIT = "FREQUENCY_OUT_IF_LIMIT";
    // 手机号被其他账号绑定
    public static final String ERROR_DUPLICATED_PHONE = "ERR_DUPLICATED_PHONE";
    //已存在，重复登录拒绝
    public static final String ERROR_PWD_REJECT_OVER = "ERR_MULTIPLE_LOGIN";
    public static final String ERROR_NOT_THE_TIME = "ERROR_NOT_THE_TIME";


    /**
     * Compared with TextUtils.equals, so a null code matches nothing and falls through to the
     * message-based error branch.
     */
    public String code;
    /**
     * When empty, the operator substitutes a generic system-exception text but keeps the code.
     */
    public String msg;
    /**
     * Emitted with an unchecked cast to T only when code is "200"; in every other case it is
     * ignored.
     */
    public T data;

    /**
     * Lets client code build an envelope with a code and message and no payload.
     */
    public HttpResponse(String code, String msg)
    {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Empty constructor used when instances are created without arguments, such as during JSON
     * decoding.
     */
    public HttpResponse() {
    }
}
