// Stand-in for the Paganini device-risk SDK's report channel (Ele.me, native, not served): reports go nowhere.
package me.ele.paganini;

import java.util.HashMap;

public class PaganiniBridge {

    public static void backupChannel(int code, HashMap<String, Object> data) {
    }
}
