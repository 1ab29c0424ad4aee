/*
 * Checked exception carrying only a message, with a package-private constructor.
 */
package com.uc.proc;

public final class ServiceException extends Exception {
    ServiceException(String message) {
        super(message);
    }
}
