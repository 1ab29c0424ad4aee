/*
 * Two-valued outcome, SUCCESS or FAILURE, for a sign operation.
 */
package me.ele.pay.model;

public enum SignResult {
    SUCCESS,
    FAILURE,
}
