// Stand-in for the Trojan log recorder's fragment tag (Ele.me SDK): the tag that marks a view with
// the fragment that built it, here the fragment's class name.
package me.ele.trojan.fragment;

import android.support.v4.app.Fragment;

public class FragmentTags {
    public static String create(Fragment fragment) {
        return fragment.getClass().getName();
    }
}
