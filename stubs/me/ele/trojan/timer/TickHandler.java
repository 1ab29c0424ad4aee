// Stand-in for the Trojan log recorder's minute-tick handler (Ele.me SDK): the recorder keeps no
// timed tasks here, so a tick has nothing to run.
package me.ele.trojan.timer;

public class TickHandler {
    public static void onTickStart() {
    }

    public static void onTick() {
    }
}
