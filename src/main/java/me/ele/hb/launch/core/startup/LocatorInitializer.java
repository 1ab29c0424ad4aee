/*
 * Wraps `Paganini` in a singleton launch task. `locate` initializes it with the app id and an
 * optional user id, and `fetchUmidToken` asks it for a token. Both get the `Paganini` instance
 * from the inherited `application`, which must be set before either is called.
 */
package me.ele.hb.launch.core.startup;

import com.socks.library.KLog;

import java.util.LinkedHashMap;

import app.config4.EnvConfig;
import app.launch2.DefaultLaunchTask;
import app.text.StringUtils2;
import me.ele.paganini.Paganini;

public class LocatorInitializer extends DefaultLaunchTask {

    public void locate(String userId) {
        LinkedHashMap<String, String> customExtraMap = new LinkedHashMap<>();
        // Without text in `userId`, the extra map is passed empty rather than carrying the key.
        if (StringUtils2.hasText(userId)) {
            customExtraMap.put("euserid", userId);
        }
        Paganini paganini = Paganini.getInstance(application);
        KLog.d("Paganini", " locate failed result:" + paganini.initialize(EnvConfig.getAppId(), customExtraMap));
    }

    private LocatorInitializer() {
    }

    private static class Holder {
        static LocatorInitializer instance = new LocatorInitializer();
    }

    public static LocatorInitializer getInstance() {
        return Holder.instance;
    }

    public void fetchUmidToken() {
        Paganini paganini = Paganini.getInstance(application);
        paganini.getUmidToken();
    }
}
