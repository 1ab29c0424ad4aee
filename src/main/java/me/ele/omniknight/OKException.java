/*
 * Checked exception for failed component lookup or building, with its message built by
 * String.format from a format and arguments.
 */
package me.ele.omniknight;

class OKException extends Exception {
    public OKException(String format, Object... args) {
        super(String.format(format, args));
    }

    public OKException(Throwable cause, String format, Object... args) {
        super(String.format(format, args), cause);
    }
}
