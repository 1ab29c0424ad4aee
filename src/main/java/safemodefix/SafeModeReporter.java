package safemodefix;

import java.util.HashMap;

import me.ele.wp.apfanswers.VelveTro;

/**
 * Reports each entry into safe mode with its level.
 */
public class SafeModeReporter {

    public static void reportEnter(String level) {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("level", level);
        VelveTro.getInstance().logEvent("safemode_enter", new HashMap<>(), tags);
    }
}
