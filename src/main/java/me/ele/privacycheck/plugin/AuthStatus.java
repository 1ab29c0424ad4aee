package me.ele.privacycheck.plugin;

/**
 * Where a permission stands for this app.
 */
public enum AuthStatus {
    GRANTED, SHOULD_SHOW_RATIONALE, FIRST_TIME_OR_NEVER_AGAIN, UNKNOWN
}
