/*
 * Classifies a NetworkException as a network, service or business failure. Each constant carries a
 * short Chinese label, which getDesc returns and NetworkException.toString prints.
 */
package me.ele.android.network.exception;

public enum ErrorType {
    @Deprecated NET("网络"),
    @Deprecated SERVICE("服务"),

    @Deprecated BUSINESS("业务"),

    /**
     * 网络错误
     */
    NETWORK_ERROR("网络"),
    /**
     * 服务端错误
     */
    SERVICE_ERROR("服务"),
    /**
     * 业务错误
     */
    BUSINESS_ERROR("业务");

    private final String desc;

    ErrorType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
