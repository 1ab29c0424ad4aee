// Stand-in for the ANet network SDK: its error codes (negative) and their messages.
package anet.channel.util;

public final class ErrorConstant {
    public static final int ERROR_NO_NETWORK = -200;
    public static final int ERROR_EXCEPTION = -201;
    public static final int ERROR_REQUEST_TIME_OUT = -202;
    public static final int ERROR_REQUEST_CANCEL = -204;
    public static final int ERROR_CONNECT_EXCEPTION = -406;
    public static final int ERROR_REMOTE_CALL_FAIL = -103;

    private ErrorConstant() {
    }

    public static String getErrMsg(int code) {
        switch (code) {
            case ERROR_NO_NETWORK:
                return "无网络";
            case ERROR_EXCEPTION:
                return "发生异常";
            case ERROR_REQUEST_TIME_OUT:
                return "请求超时";
            case ERROR_REQUEST_CANCEL:
                return "请求被取消";
            case ERROR_CONNECT_EXCEPTION:
                return "连接异常";
            case ERROR_REMOTE_CALL_FAIL:
                return "远程调用失败";
            default:
                return "未知错误";
        }
    }
}
