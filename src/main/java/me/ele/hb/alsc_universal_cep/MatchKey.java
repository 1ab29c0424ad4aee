/*
 * Plain holder pairing a key name and value with the EventCallback it came from.
 */
package me.ele.hb.alsc_universal_cep;

/** 匹配键值对 */
public class MatchKey {
    public String keyName;
    public String value;
    public EventCallback origin;
}
