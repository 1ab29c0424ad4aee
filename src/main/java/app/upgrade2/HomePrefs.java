/*
 * Lazily created singleton over the MMKV store "pt_home". It holds the last app-upgrade check
 * time, which AppUpgradeManager reads for its interval test and writes after each answer, and one
 * clicked flag per tab-indicator activity id. Each method first forwards to surgeon$dispatch when
 * InstrumentAPI.support accepts $surgeonFlag for its id.
 */
package app.upgrade2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.tencent.mmkv.MMKV;

public class HomePrefs {
    private static transient ISurgeon $surgeonFlag;
    private static volatile HomePrefs instance;

    public static HomePrefs getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (HomePrefs) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            synchronized (HomePrefs.class) {
                if (instance == null) {
                    instance = new HomePrefs();
                }
            }
        }
        return instance;
    }

    private final MMKV store;

    /**
     * MMKV must already be initialized when the first getInstance builds the object, or opening
     * the store fails.
     */
    private HomePrefs() {
        store = MMKV.mmkvWithID("pt_home");
    }

    public final long getLastCheckTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Long) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Returns 0 when nothing was stored, so the upgrade interval test passes on the first run.
        return store.decodeLong("lastCheckAppUpgradeTime", 0L);
    }

    public final void setLastCheckTime(long time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, time});
            return;
        }
        store.encode("lastCheckAppUpgradeTime", time);
    }

    public boolean isTabIndicatorClicked(long activityId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, activityId});
        }
        // The key is the prefix plus the id, so id 42 gives "home_tab_indicator_clicked_42". It
        // reads false until markTabIndicatorClicked stores true, and no method here resets it.
        return store.decodeBool("home_tab_indicator_clicked_" + activityId, false);
    }

    public void markTabIndicatorClicked(long activityId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, activityId});
            return;
        }
        store.encode("home_tab_indicator_clicked_" + activityId, true);
    }

}
