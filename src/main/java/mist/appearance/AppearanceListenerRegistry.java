package mist.appearance;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * To place {@link AppearanceListener} in a collection and provide helper methods to
 * add or remove listeners easily.
 */
public final class AppearanceListenerRegistry {

    /**
     * Created on the first add and null until then, which is why the other methods return early on
     * null.
     */
    private List<AppearanceListener> listeners;


    /**
     * Add a listener.
     */
    public void addListener(@NonNull AppearanceListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        // A listener already present is not added again, so each one is notified at most once per
        // call.
        if (this.listeners.contains(listener)) return;
        this.listeners.add(listener);
    }

    /**
     * Clear listeners.
     */
    public void clearListeners() {
        if (this.listeners == null) return;
        this.listeners.clear();
    }

    /**
     * Notify all listeners.
     */
    public void notifyListeners(boolean pref) {
        if (this.listeners == null) return;
        // The live list is iterated, so listeners must not add or remove listeners from inside
        // onAppearance.
        for (AppearanceListener listener : this.listeners) {
            listener.onAppearance(pref);
        }
    }

    /**
     * Remove a listener.
     */
    public void removeListener(@NonNull AppearanceListener listener) {
        if (this.listeners == null) return;
        this.listeners.remove(listener);
    }
}
