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

@RestrictTo
public class WebActivityCallbacks implements ActivityLifecycleRouter.ActivityCreatedListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @NonNull Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, activity, savedInstanceState});
            return;
        }
        // This is true when the activity's class is PTWVBaseWebActivity or a supertype of it. The
        // first matching branch wins.
        if (activity.getClass().isAssignableFrom(PTWVBaseWebActivity.class)) {
            HybridContainerDelegate.getInstance().initWebView();
        } else if (activity.getClass().isAssignableFrom(HBTMSActivity.class)) {
            HybridContainerDelegate.getInstance().initWebView();
            // Only the HBTMSActivity branch initializes OrderLogger, with the application context.
            OrderLogger.INSTANCE.init(AppContext2.getApplication());
        }
    }
}
