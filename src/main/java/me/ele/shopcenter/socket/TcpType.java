/*
 * Maps message type codes, held as short strings, to enum constants through three linear scans
 * over values(). hasValue tests membership, getValue returns the matching code string, and
 * getTcpType returns the constant. Matching uses equals on the stored code, so it is exact and
 * case-sensitive.
 */
package me.ele.shopcenter.socket;

public enum TcpType {
    UNKNOWN(""),

    // 交换证书，发送
    EXCHANGE_CERTIFICATE_SEND("3c"),

    // 交换证书，接收
    EXCHANGE_CERTIFICATE_RECEIVED("3d"),

    // 请求通信，发送
    REQUEST_TCP_SEND("66"),

    // 请求通信，接收
    REQUEST_TCP_RECEIVED("67"),

    // 通信应答：未知
    REQUEST_TCP_ACK_RECEIVED_UNKNOWN("45"),

    // 通信应答
    REQUEST_TCP_ACK_RECEIVED("46"),

    // 创建通道
    CREATE_CHANNEL_SEND("50"),;


    private String enumValue;

    TcpType(String enumValue) {
        this.enumValue = enumValue;
    }

    public String getEnumValue() {
        return enumValue;
    }

    /**
     * Example: "3c" gives true, while "3C" or null gives false.
     */
    public static boolean hasValue(String value) {
        boolean has = false;
        for (TcpType enumValue : TcpType.values()) {
            if (enumValue.getEnumValue().equals(value)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Returns null when no constant matches; otherwise the result equals the input.
     */
    public static String getValue(String enumStr) {
        String value = null;
        for (TcpType enumValue : TcpType.values()) {
            if (enumValue.getEnumValue().equals(enumStr)) {
                value = enumValue.getEnumValue();
                break;
            }
        }
        return value;
    }

    /**
     * Returns null rather than UNKNOWN for an unmatched code such as "99" or for null input, so
     * callers must check before using the result.
     */
    public static TcpType getTcpType(String enumStr) {
        TcpType value = null;
        for (TcpType enumValue : TcpType.values()) {
            if (enumValue.getEnumValue().equals(enumStr)) {
                value = enumValue;
                break;
            }
        }
        return value;
    }
}
