package apm;

/**
 * How touches on a page's window are followed for its performance record.
 */
public enum TouchMode {
    NONE,
    TRACK,
    INTERCEPT
}
