/*
 * Integer codes passed as the first argument to error callbacks; for example, AgooLog.e sends
 * LOG_ERROR. Values run from 0 to 8.
 */
package me.ele.mt.push.utils;

public class Constants {

    public static final int INIT_ERROR = 0x0000;// 初始化错误
    public static final int JSONPARSEERROR = 0x0001;// json解析错误
    public static final int THIRDINIT_ERROR = 0x0002;// 内部错误
    public static final int START_ERROR = 0x0003;// 启动错误
    public static final int STOP_ERROR = 0x0004;
    public static final int Alias_ERROR = 0x0005;// 设置别名错误
    public static final int AliasStop_ERROR = 0x0006;// 删除别名错误

    public static final int LOG_ERROR = 0x0007;
    public static final int LOG_THROWABLE = 0x0008;
}
