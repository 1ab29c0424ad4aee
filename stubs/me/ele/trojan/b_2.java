// Stand-in for the Trojan log recorder's entry point (me.ele.trojan.b_2, Ele.me SDK).
package me.ele.trojan;

import java.util.List;

public class b_2 {
    public static void a(String tag, List<String> msg) {
    }
}
