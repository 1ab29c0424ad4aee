/*
 * Two operator kinds: match or not match.
 */
package me.ele.hb.alsc_universal_cep;

public enum OperatorType {
    Match,
    NotMatch
}
