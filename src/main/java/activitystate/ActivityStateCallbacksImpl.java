package activitystate;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.socks.library.KLog;

import javax.inject.Singleton;

import lifecycle2.ActivityStateCallbacks;
import me.ele.omniknight.annotation.Implementation;

/**
 * The app's listener for ActivityTracker (bound in RouteTable): it logs which screens are created,
 * shown and destroyed.
 */
@Singleton
@Implementation
public class ActivityStateCallbacksImpl implements ActivityStateCallbacks {

    private static final String TAG = "ActivityState";

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        KLog.d(TAG, "resumed " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        KLog.d(TAG, "created " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        KLog.d(TAG, "destroyed " + activity.getClass().getSimpleName());
    }
}
