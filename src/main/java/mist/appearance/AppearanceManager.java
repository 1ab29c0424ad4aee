/*
 * Hands out one AppearanceState per node key, creating it on the first request and returning that
 * same object on every later request for the key. Trackers that share a key therefore share
 * appearance flags, including whether the first appearance has already fired.
 */
package mist.appearance;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class AppearanceManager {

    private Map<String, AppearanceState> states;
    private boolean enabled = false;
    private Map<String, AppearanceState> log = new HashMap<>();

    public AppearanceManager() {
        this.states = new HashMap<>();
    }

    @NonNull
    public AppearanceState getState(@NonNull String key) {

        logState("---activate------------------------------------------------------------------------");
        logState("---activate---node---" + key);

        // The map never removes entries, so a key keeps its state for the life of this manager.
        AppearanceState state = this.states.get(key);
        if (state == null) {
            state = new AppearanceState();
            this.states.put(key, state);
        }

        this.log.put(key, state);

        return state;
    }

    private void logState(@NonNull String msg) {
    }
}
