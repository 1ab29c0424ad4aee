package me.ele.im.base.init;

/**
 * 初始化失败的原因
 */
public class EIMInitError {
    public final int code;
    public final String msg;
    public String extraInfo;

    public EIMInitError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "EIMInitError{code=" + code + ", msg=" + msg + ", extraInfo=" + extraInfo + "}";
    }
}
