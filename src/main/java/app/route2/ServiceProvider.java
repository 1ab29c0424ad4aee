/*
 * Looks up the app-scope instance for a type through ScopeProvider. If the lookup fails, it
 * returns null instead of throwing. The dispatcher may take over the lookup when InstrumentAPI
 * supports its key.
 */
package app.route2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import me.ele.omniknight.ScopeProvider;

public class ServiceProvider {
    private static transient ISurgeon $surgeonFlag;

    public static <T> T getImplementation(Class<T> clazz) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (T) surgeon.surgeon$dispatch("1", new Object[]{clazz});
        }
        try {
            return ScopeProvider.getAppScope().getInstance(clazz);
        } catch (Throwable t) {
            // A null clazz only changes the log text. In both cases the Throwable is logged as a
            // warning and null is returned, so callers must check for null.
            if (clazz != null) {
                KLog.w("PTProvider",
                        "can not find " + clazz.getName() + " impl", t);
            } else {
                KLog.w("PTProvider", "can not find impl clazz is null", t);
            }

        }
        return null;
    }

}
