/*
 * Wraps an ObjectSet and offers contains, add and addIfAbsent on it. getInstance allocates a new
 * wrapper on each call, but all of those wrappers share ObjectSet.getDefault(), while the public
 * constructor gives each wrapper its own new ObjectSet.
 */
package app.util10;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import objects.ObjectSet;

public class SafeObjectSet {
    private ObjectSet cache;
    // 插桩分发入口，支持时由其接管方法实现
    private static transient ISurgeon $surgeonFlag;
	
	/**
	 * Wrappers created here hold different monitors, so only the inner lock on the shared set in
	 * addIfAbsent orders calls made through two of them.
	 */
	public static SafeObjectSet getInstance() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (SafeObjectSet) surgeon.surgeon$dispatch("1", new Object[]{});
		}
		return new SafeObjectSet(true);
	}
	
	public SafeObjectSet() {
		this(false);
	}
	
	private SafeObjectSet(boolean singleton) {
		if (singleton) {
			this.cache = ObjectSet.getDefault();
		} else {
			this.cache = new ObjectSet();
		}
	}
	
	public synchronized boolean contains(Object t) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return ((java.lang.Boolean) surgeon.surgeon$dispatch("7",new Object[]{this, t})).booleanValue();
		}
		return this.cache.contains(t);
	}
	
	public void add(Object t) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6",new Object[]{this, t});
			return;
		}
		this.cache.put(t);
	}
	
	public void addIfAbsent(Object t) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2",new Object[]{this, t});
			return;
		}
		// The lookup and the add run together under this object's lock and the set's lock.
		synchronized (this) {
			synchronized (this.cache) {
				// contains takes this object's monitor again, which Java allows because the thread
				// already holds it.
				if (!this.contains(t)) {
					this.cache.add(t);
				}
			}
		}
	}
}
