/*
 * Maps numeric order-source codes to three named sources. A static key-to-constant table is built
 * once when the enum loads, so getOrderSourceKey can fold any unknown code into QITA.
 */
package me.ele.shopcenter.sendorder.constant;

import java.util.HashMap;
import java.util.Map;

public enum OrderSource {

    ELE(6, "饿了么"),
    EBAI(8, "饿百"),
    QITA(5, "其他");

    private static final Map<Integer, OrderSource> LOOKUP = new HashMap();

    static {
        OrderSource[] sources = values();
        int count = sources.length;

        for (int i = 0; i < count; ++i) {
            OrderSource source = sources[i];
            LOOKUP.put(source.getKey(), source);
        }

    }

    private String name;
    private int key;

    private OrderSource(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public static int getOrderSourceKey(int code) {
        // Known codes come back unchanged: 8 returns 8. Any other code, such as 7, misses the
        // table and yields QITA's key, 5.
        return ((OrderSource) LOOKUP.get(code) == null ? QITA : (OrderSource) LOOKUP.get(code)).getKey();
    }

    public int getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }
}
