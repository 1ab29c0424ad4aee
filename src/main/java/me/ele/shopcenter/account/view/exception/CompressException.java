/*
 * A checked exception with an optional message, so callers must catch it or declare it.
 */
package me.ele.shopcenter.account.view.exception;

public class CompressException extends Exception {
    public CompressException() {
    }

    public CompressException(String msg) {
        super(msg);
    }

}
