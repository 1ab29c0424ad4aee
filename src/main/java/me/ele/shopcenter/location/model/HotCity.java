/*
 * A City whose third constructor argument is always the same fixed literal, so callers supply only
 * name, code and letter.
 */
package me.ele.shopcenter.location.model;

public class HotCity extends City {
    public HotCity(String name, String code, String letter) {
        super(name, code, "热门城市", letter);
    }
}
