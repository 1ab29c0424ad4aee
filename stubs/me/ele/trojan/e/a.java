// Stand-in for the Trojan log recorder's click logger (me.ele.trojan.e.a, Ele.me SDK).
package me.ele.trojan.e;

import android.support.v4.app.Fragment;
import android.view.View;

import me.ele.trojan.fragment.FragmentTags;

public class a {
    public static void b(View view) {
    }

    /** The fragment tag of a view (the minified name of FragmentTags.create). */
    public static String a(Fragment fragment) {
        return FragmentTags.create(fragment);
    }
}
