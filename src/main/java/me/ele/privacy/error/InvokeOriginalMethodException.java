package me.ele.privacy.error;

/**
 * 隐私接口要求调用方改用系统原方法时抛出
 */
public class InvokeOriginalMethodException extends RuntimeException {
    public InvokeOriginalMethodException(String message) {
        super(message);
    }
}
