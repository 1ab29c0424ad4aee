/*
 * Two-valued outcome, SUCCESS or FAILURE, for an unsign operation.
 */
package me.ele.pay.model;

public enum UnsignResult {
    SUCCESS,
    FAILURE
}
