package updateimpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import me.ele.omniknight.annotation.Implementation;
import me.ele.wp.apfanswers.VelveTro;
import tracking.TrackService;

/**
 * The app's event reporting for the framework (bound in RouteTable), through VelveTro.
 */
@Singleton
@Implementation
public class EventServiceImpl implements TrackService {

    @Override
    public void track(String eventName, Map<String, String> params) {
        HashMap<String, String> tags = params == null ? new HashMap<>() : new HashMap<>(params);
        VelveTro.getInstance().logEvent(eventName, new HashMap<>(), tags);
    }
}
