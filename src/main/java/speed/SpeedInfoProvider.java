package speed;

import java.util.HashMap;

/**
 * The courier's current speed for tracking ("speed" key). The shop app keeps no speed of its own,
 * so there is none to give and the tracking leaves it out.
 */
public class SpeedInfoProvider {

    public static HashMap<String, String> getSpeedInfo() {
        return null;
    }
}
