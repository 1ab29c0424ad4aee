/*
 * Keeps one process-wide record of live Activity instances in push order, so callers can get the
 * newest one, find one by exact class, or finish one, all but one, or all of them. Callers push
 * and remove entries, and the finish methods also call finish() on the activities they handle.
 * Every public method first asks InstrumentAPI whether its numeric id is supported; if it is, the
 * method returns the surgeon's dispatched result instead of running its own body.
 */
package app.util10;

import android.app.Activity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    /**
     * The oldest entry sits at index 0 and the newest at the end, which is what getTopActivity
     * reads.
     */
    private Stack<Activity> activities;
    private static ActivityStack instance;
    // 插桩分发入口，支持时由其接管方法实现
    private static transient ISurgeon $surgeonFlag;
	
	/**
	 * Creates the shared instance on first use; the second null check inside the class lock stops
	 * two threads that both saw null from each building one.
	 */
	public static ActivityStack getInstance() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (ActivityStack) surgeon.surgeon$dispatch("1",new Object[]{});
		}
		if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
	}
    
    private ActivityStack() {
        this.activities = new Stack<>();
    }
    
    public void push(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2",new Object[]{this, activity});
			return;
		}
		this.activities.add(activity);
	}
    
    public void remove(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3",new Object[]{this, activity});
			return;
		}
		this.activities.remove(activity);
	}
    
    public Activity getTopActivity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
			return (android.app.Activity) surgeon.surgeon$dispatch("4",new Object[]{this});
		}
		// Returns null when the stack is empty instead of letting lastElement throw.
		return !this.activities.empty() ? this.activities.lastElement() : null;
	}
    
    public Activity findActivity(Class<? extends Activity> clazz) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
			return (android.app.Activity) surgeon.surgeon$dispatch("5",new Object[]{this, clazz});
		}
		Iterator<Activity> iterator = this.activities.iterator();
        
        Activity activity;
        // Scans from the oldest entry and returns the first one whose class equals clazz exactly,
        // so a subclass instance is never matched; returns null if nothing matches.
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            
            activity = iterator.next();
        } while(!activity.getClass().equals(clazz));
        
        return activity;
    }
    
    public void finishTop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
			surgeon.surgeon$dispatch("7",new Object[]{this});
			return;
		}
		this.finishActivity(this.getTopActivity());
	}
    
    public void finishActivity(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8",new Object[]{this, activity});
			return;
		}
		// An Activity that is already finishing is neither finished again nor removed, so it stays
		// in the stack until remove or finishAll drops it.
		if (null != activity && !activity.isFinishing()) {
            this.activities.remove(activity);
            activity.finish();
        }
	}
    
    public void finishOthers(Activity currentActivity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
			surgeon.surgeon$dispatch("11",new Object[]{this, currentActivity});
			return;
		}
		// Walks from the top down, so removing index i never shifts the entries below it that are
		// still to be visited.
		for(int i = this.activities.size() - 1; i >= 0; --i) {
            Activity activity = (Activity)this.activities.get(i);
            if (null != activity && activity != currentActivity && !activity.isFinishing()) {
                activity.finish();
                this.activities.remove(activity);
            }
        }
    }
    
    public void finishAll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10",new Object[]{this});
			return;
		}
		// Nothing is removed inside the loop, so the saved size keeps every index valid; clear
		// then drops all entries, including ones that were already finishing.
		int size = this.activities.size();
		for(int i = 0; i < size; ++i) {
            Activity activity = (Activity)this.activities.get(i);
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
        this.activities.clear();
    }
    
    public Stack<Activity> getActivities() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
			return (Stack) surgeon.surgeon$dispatch("15",new Object[]{this});
		}
		// Returns the internal stack itself, so changes the caller makes also change this record.
		return this.activities;
    }
}
