/*
 * Checked exception for push errors. Its constructors mirror Exception's message,
 * message-and-cause and cause-only forms.
 */
package me.ele.mt.push.utils;

public class PushException extends Exception {
    public PushException(String s) {
        super(s);
    }

    public PushException(String message, Throwable cause) {
        super(message, cause);
    }

    public PushException(Throwable cause) {
        super(cause);
    }
}
