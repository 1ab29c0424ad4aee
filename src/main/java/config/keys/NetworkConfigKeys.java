/*
 * Holds the string keys under which network settings are stored and looked up. They cover the call
 * factory switch, global read and connect timeouts, retry count, signing and error-message
 * handling, server time, multipath and HTTP/2 whitelists, location headers, IPv6 and network
 * checks. Each field pairs a Java name with a snake_case key. The fields are static but not final,
 * so they are not compile-time constants and can be reassigned at runtime.
 */
package config.keys;

import androidx.annotation.RestrictTo;

/**
 * Lint flags any use of this class from outside its library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NetworkConfigKeys {
    /**
     * 是否切换了CallFactory
     * 仅限业务模块设置，不支持外部调用
     */
    public static String switchNetworkCallFactory = "is_switch_net_work_call_factory";
    /**
     * 设置全局的读超时时间
     */
    public static String globalReadTimeout = "global_read_timeout";

    /**
     * 设置全局的连接超时时间
     */
    public static String globalConnTimeout = "global_conn_timeout";

    /**
     * 设置全局的重试次数
     */
    public static String globalRetryTime = "global_retry_time";

    /**
     * 是否切换了Baxia
     * 仅限业务模块设置，不支持外部调用
     */
    public static String switchBaxia = "is_switch_baxia";
    /**
     * These keys have no comment of their own; each value must match, character for character, the
     * key its readers look up.
     */
    public static String switchBaxiaLogin = "is_switch_baxia_login";
    public static String openSignSingle = "is_open_sign_single";
    public static String openPaganini = "is_open_paganini";

    //token 失效回调执行
    public static String invalidTokenCallback = "invalid_token_callback";
    /**
     * Three keys share the open_error_msg prefix: an interceptor switch, a filter switch and the
     * pattern that filter uses.
     */
    public static String openErrorMsgInterceptor = "open_error_msg_interceptor";
    public static String openErrorMsgFilter = "open_error_msg_filter";
    public static String openErrorMsgFilterPattern = "open_error_msg_filter_pattern";
    public static String openServerTime = "open_server_time";

    /**
     * 外部设置多路支持
     */
    public static String multiPathSupport = "multi_path_support";

    /**
     * 多路支持触发时间
     */
    public static String multiPathTriggerTime = "multi_path_trigger_time";

    /**
     * 设置多路支持白名单
     */
    public static String multiPathUrlWhiteList = "multi_path_url_white_list";

    /**
     * 设置多路支持白名单 需要合并默认白名单
     */
    public static String multiPathUrlWhiteListMergeDefault = "multi_path_url_white_list_merge_default";
    /**
     * 设置鸿蒙白名单
     */
    public static String multiPathHarmonyWhiteList = "multi_path_harmony_white_list";
    /**
     * 是否打开okhttp+h2
     */
    public static String h2OkhttpEnable = "h2_okhttp_enable";
    /**
     * h2只使用在下列域名中
     */
    public static String h2OkhttpHostWhite = "h2_okhttp_host_white";
    /**
     * 是否打开 x-share 编码
     */
    public static String openEncodeXShare = "open_encode_x_share";
    /**
     * 禁用LOC相关Header
     */
    public static String openForbidLocHeader = "open_forbid_loc_header";
    /**
     * LOC 请求头白名单
     */
    public static String locHeaderWhitePath = "loc_header_white_path";

    /**
     * 是否关闭IPV6
     */
    public static String closeIpv6 = "close_ipv6";

    /**
     * 是否打开网络检测
     */
    public static String openNetworkCheck = "open_network_check";
}
