// Stand-in for the Trojan log recorder's record entry (me.ele.trojan.Recorder, Ele.me SDK): like
// the other Trojan stand-ins, it records nothing.
package me.ele.trojan;

import java.util.List;

public class Recorder {
    public static void record(String tag, String msg) {
    }

    public static void record(String tag, List<String> msgs) {
    }
}
