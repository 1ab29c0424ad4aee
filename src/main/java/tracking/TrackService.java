package tracking;

import java.util.Map;

/**
 * Reports a named event with its parameters.
 */
public interface TrackService {

    void track(String eventName, Map<String, String> params);
}
