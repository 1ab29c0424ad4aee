/*
 * Implements the activity lifecycle callbacks and provides static lookups for the current context.
 * Before doing anything else, each method asks the patch hook whether it handles that method's
 * string id, and if so passes the call and its arguments to it. Without a patch, the class
 * dismisses dialogs when an activity starts or is destroyed. The top activity is read from the
 * shared ActivityStack, and none of these callbacks add anything to that stack.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.dialog2.DialogManager;
import app.util10.ActivityStack;
import permission.PermissionDialogManager;

public class ForegroundActivityTracker implements Application.ActivityLifecycleCallbacks {
    // Patch hook; when supported, calls are routed through it instead of the body below
    private static transient ISurgeon $surgeonFlag;

    public static Context getCurrentContext() {
        ISurgeon surgeon = $surgeonFlag;
        // Each method has its own id string in this class. Instance callbacks pass this first and
        // then the callback's own arguments.
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Context) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        // Returns the top activity if there is one, and otherwise falls back to the application so
        // that callers always get a Context.
        if (getTopActivity() != null) {
            return (Context)getTopActivity();
        } else {
            return ApplicationHolder.getApplication();
        }
    }

    public static Context getApplicationContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Context) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        // The application context comes from ApplicationHolder and does not depend on which
        // activity is showing.
        return ApplicationHolder.getApplication();
    }

    public static Activity getTopActivity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Activity) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // The stack is maintained outside this class; these lifecycle callbacks never push or pop
        // activities on it.
        return ActivityStack.getInstance().getTopActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        // There is no return after dispatching because there is no default body to skip.
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, activity, savedInstanceState});
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, activity});
            // The return skips the dialog dismissal, so a patch fully replaces this callback.
            return;
        }
        // Every time an activity becomes started, the dialog queue is dismissed for that activity.
        DialogManager.getInstance().dismissQueue(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, activity, outState});
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, activity});
            return;
        }
        // When an activity is destroyed, any permission dialogs tied to it are dismissed, unless a
        // patch took over above.
        PermissionDialogManager.getInstance().dismissFor(activity);
    }
}
