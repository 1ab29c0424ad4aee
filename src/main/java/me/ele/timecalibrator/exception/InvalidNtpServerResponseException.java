/*
 * Exception for an NTP server reply whose field failed a check; it carries the field name with the
 * actual and expected values so callers can inspect them.
 */
package me.ele.timecalibrator.exception;

import java.io.IOException;
import java.util.Locale;

public class InvalidNtpServerResponseException extends IOException {
    public final String property;
    public final float expectedValue;
    public final float actualValue;

    public InvalidNtpServerResponseException(String message) {
        super(message);
        this.property = "na";
        this.expectedValue = 0.0f;
        this.actualValue = 0.0f;
    }

    public InvalidNtpServerResponseException(String format, String property, float actualValue, float expectedValue) {
        // Format arguments go in the order property, actual, expected, and the default locale
        // decides the decimal separator.
        super(String.format(Locale.getDefault(), format, property, Float.valueOf(actualValue), Float.valueOf(expectedValue)));
        this.property = property;
        this.actualValue = actualValue;
        this.expectedValue = expectedValue;
    }
}
