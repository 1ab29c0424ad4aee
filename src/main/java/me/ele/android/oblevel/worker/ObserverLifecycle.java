/*
 * A Lifecycle that stays in a fixed state and only keeps a duplicate-free list of observers.
 * addObserver and removeObserver edit a Vector, and getCurrentState always reports CREATED unless
 * the call is diverted. Each method first offers its call to the static hook under its key.
 */
package me.ele.android.oblevel.worker;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Vector;

public class ObserverLifecycle extends Lifecycle {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds registered observers. Nothing in this class calls them or sends them lifecycle events.
     */
    private Vector<LifecycleObserver> observers = new Vector<>();

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, observer});
            return;
        }
        // Skips an observer already present, so the same observer is never stored twice.
        if (observers.contains(observer)) return;
        observers.add(observer);
    }

    @NonNull
    @Override
    public State getCurrentState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (State) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // The state never changes, so callers always see CREATED.
        return State.CREATED;
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, observer});
            return;
        }
        // Removing an observer that is not registered leaves the list unchanged.
        observers.remove(observer);
    }
}
