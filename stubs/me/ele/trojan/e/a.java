// Stand-in for the Trojan log recorder's click logger (me.ele.trojan.e.a, Ele.me SDK).
package me.ele.trojan.e;

import android.view.View;

public class a {
    public static void b(View view) {
    }
}
