/*
 * Fans download events out to a set of DownloadCallback2 listeners while acting as one callback
 * itself. The set keeps insertion order and holds no duplicates, and every mutation and
 * notification synchronizes on it. A group starts disabled: add does nothing until enable is
 * called, and clear empties the set and disables the group again. Each method first asks
 * InstrumentAPI whether $surgeonFlag supports its key; if so, the call goes to surgeon$dispatch
 * and the method's own body is skipped.
 */
package app.download2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class CallbackGroup implements DownloadCallback2 {
    private static transient ISurgeon $surgeonFlag;
    /**
     * A LinkedHashSet, so notifications follow the order callbacks were added and a second add of
     * an equal callback is refused.
     */
    private final Set<DownloadCallback2> callbacks;
    private boolean enabled = false;

    public CallbackGroup() {
      this(new LinkedHashSet<DownloadCallback2>());
    }

    /**
     * Copies the argument into a new set, so later changes to the argument do not reach the group;
     * duplicates in the argument collapse to one entry.
     */
    public CallbackGroup(Collection<DownloadCallback2> callbacks) {
      this.callbacks = new LinkedHashSet<DownloadCallback2>(callbacks);
    }

    /**
     * A null callback throws IllegalArgumentException even when the group is disabled. A duplicate
     * throws IllegalStateException only while enabled, because a disabled group returns before
     * trying to insert.
     */
    public void add(DownloadCallback2 callback) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        surgeon.surgeon$dispatch("1", new Object[]{this, callback});
        return;
      }
      if (callback == null) {
        throw new IllegalArgumentException("callback == null");
      }
      synchronized (this.callbacks) {
        if (!this.enabled) {
          return;
        }
        if (!this.callbacks.add(callback)) {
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
      synchronized (this.callbacks) {
        this.callbacks.clear();
        this.enabled = false;
      }
    }

    /**
     * The copy has the same callbacks, but its enabled flag starts false, so add on the copy does
     * nothing until enable is called.
     */
    public CallbackGroup copy() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
        return (CallbackGroup) surgeon.surgeon$dispatch("2", new Object[]{this});
      }
      synchronized (this.callbacks) {
        return new CallbackGroup(this.callbacks);
      }
    }

    public void enable() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
        surgeon.surgeon$dispatch("4", new Object[]{this});
        return;
      }
      synchronized (this.callbacks) {
        this.enabled = true;
      }
    }

    /**
     * Each notification runs while holding the set's lock and follows insertion order. A callback
     * must not add to or clear this same group from inside the notification, because the set is
     * being iterated at that moment.
     */
    @Override
    public void onCancelled() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "7")) {
        surgeon.surgeon$dispatch("7", new Object[]{this});
        return;
      }
      synchronized (this.callbacks) {
        for (DownloadCallback2 callback: this.callbacks) {
          callback.onCancelled();
        }
      }
    }

    /**
     * Every callback receives the same throwable as given; no null check is made.
     */
    @Override
    public void onFailure(Throwable throwable) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "8")) {
        surgeon.surgeon$dispatch("8", new Object[]{this, throwable});
        return;
      }
      synchronized (this.callbacks) {
        for (DownloadCallback2 callback: this.callbacks) {
          callback.onFailure(throwable);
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
      synchronized (this.callbacks) {
        for (DownloadCallback2 callback: this.callbacks) {
          callback.onProgressChanged(progress);
        }
      }
    }

    @Override
    public void onSuccess(File filename) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "6")) {
        surgeon.surgeon$dispatch("6", new Object[]{this, filename});
        return;
      }
      synchronized (this.callbacks) {
        for (DownloadCallback2 callback: this.callbacks) {
          callback.onSuccess(filename);
        }
      }
    }

}
