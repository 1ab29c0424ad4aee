/*
 * Unchecked exception carrying an integer code next to its message, readable through getCode.
 */
package com.uc.media.mse;

public final class MseException extends RuntimeException {
    private int code;

    public MseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
