/*
 * Fans each DownloadCallback event out to a set of listeners in the order they were added, with
 * all access to the set synchronized on it. Listeners are accepted only between open() and
 * clear(): addListener on a closed instance returns without adding, and clear() both empties the
 * set and closes it again. The four event methods ignore the open flag and notify whatever
 * listeners the set holds at the time. cloneSelf copies the current listeners into a new, closed
 * instance.
 */
package me.ele.patch.download;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class CompositeDownloadCallback implements DownloadCallback {

    private static transient ISurgeon $surgeonFlag;

    /**
     * LinkedHashSet keeps insertion order for notifications and rejects duplicates; the set also
     * serves as the lock.
     */
    private final Set<DownloadCallback> callbacks;
    /**
     * Starts false, so a new instance, including one from cloneSelf or the copying constructor,
     * ignores addListener until open().
     */
    private boolean open = false;

    public CompositeDownloadCallback() {
        this(new LinkedHashSet<DownloadCallback>());
    }

    /**
     * Copies the collection, so later changes to it do not affect this instance, and duplicate
     * entries collapse to one.
     */
    public CompositeDownloadCallback(Collection<DownloadCallback> collection) {
        this.callbacks = new LinkedHashSet<>(collection);
    }


    public void addListener(DownloadCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, callback});
            return;
        }
        // Null is rejected before the open check, so it throws even on a closed instance.
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }

        synchronized (callbacks) {
            if (!open) {
                return;
            }
            boolean add = callbacks.add(callback);
            // add returns false for a listener already present by equals, which is reported as
            // IllegalStateException.
            if (!add) {
                throw new IllegalStateException("DownloadCallback is already exists.");
            }
        }
    }

    public void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        synchronized (callbacks) {
            callbacks.clear();
            open = false;
        }
    }

    public CompositeDownloadCallback cloneSelf() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (CompositeDownloadCallback) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        synchronized (callbacks) {
            return new CompositeDownloadCallback(callbacks);
        }
    }

    @Override
    public void onCancelled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // Listeners run while the lock is held, so addListener, clear and open on other threads
        // wait until every listener has returned.
        synchronized (callbacks) {
            for (DownloadCallback each : callbacks) {
                each.onCancelled();
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, throwable});
            return;
        }
        synchronized (callbacks) {
            for (DownloadCallback each : callbacks) {
                each.onFailure(throwable);
            }
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, progress});
            return;
        }
        synchronized (callbacks) {
            for (DownloadCallback each : callbacks) {
                each.onProgressChanged(progress);
            }
        }
    }

    @Override
    public void onSuccess(File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, file});
            return;
        }
        synchronized (callbacks) {
            for (DownloadCallback each : callbacks) {
                each.onSuccess(file);
            }
        }
    }

    public void open() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        synchronized (callbacks) {
            open = true;
        }
    }
}
