/*
 * A City built with a fixed literal as its third constructor argument, so callers supply only
 * name, code and letter.
 */
package me.ele.shopcenter.location.model;

public class LocatedCity extends City {

    public LocatedCity(String name, String code, String letter) {
        super(name, code, "定位城市", letter);
    }
}
