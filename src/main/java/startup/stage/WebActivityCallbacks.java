/*
 * Listens for activity creation and prepares the hybrid web container for two kinds of activity.
 * PTWVBaseWebActivity subtypes get HybridContainerDelegate.initWebView. HBTMSActivity subtypes get
 * initWebView followed by OrderLogger initialization. Any other activity is left untouched.
 */
package startup.stage;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config4.AppContext2;
import app.delegate.HybridContainerDelegate;
import app.lifecycle4.ActivityLifecycleRouter;
import me.ele.hb.themis.container.HBTMSActivity;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

import orders.OrderLogger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebActivityCallbacks implements ActivityLifecycleRouter.ActivityCreatedListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @NonNull Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, activity, savedInstanceState});
            return;
        }
        // This is true when the activity's class is PTWVBaseWebActivity or a subtype of it. The
        // first matching branch wins.
        if (PTWVBaseWebActivity.class.isAssignableFrom(activity.getClass())) {
            // The web view setup is the same call in both branches. Only the second branch adds
            // order logging.
            HybridContainerDelegate.getInstance().initWebView();
        } else if (HBTMSActivity.class.isAssignableFrom(activity.getClass())) {
            HybridContainerDelegate.getInstance().initWebView();
            // OrderLogger is initialized with the application from AppContext2 rather than with
            // the activity, and only for HBTMSActivity subtypes.
            OrderLogger.INSTANCE.init(AppContext2.getApplication());
        }
    }
}
