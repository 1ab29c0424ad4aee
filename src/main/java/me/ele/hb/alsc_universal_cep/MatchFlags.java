/*
 * Holds two public boolean flags, optional and required, without behaviour.
 */
package me.ele.hb.alsc_universal_cep;

/**
 * 匹配标志
 */
public class MatchFlags {
    public boolean optional;
    public boolean required;

}
