/*
 * Unchecked exception with the two standard RuntimeException constructors.
 */
package com.ralrolia.android.ltracker;

public class UIThreadException extends RuntimeException {
    public UIThreadException() {
        super();
    }

    public UIThreadException(String detailMessage) {
        super(detailMessage);
    }
}
