/*
 * Two states, ENABLED or DISABLED, for a sign status.
 */
package me.ele.pay.model;

public enum SignStatus {
    ENABLED,
    DISABLED,
}
