/*
 * Builds the splash intent: it reopens the activity currently on top, or returns the session's
 * default intent when no activity is on top.
 */
package app.resources;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.lifecycle2.ForegroundActivityTracker;
import app.service.MainAppService;
import session.UserSession;

import javax.inject.Singleton;

import me.ele.omniknight.annotation.Implementation;

@Singleton
@Implementation
public class SplashIntentProvider implements MainAppService {

    @Override
    public Intent getSplashIntent() {

        Log.i("MainAppServiceImpl", "getSplashIntent");

        if (ForegroundActivityTracker.getTopActivity() != null) {

            Activity activity = ForegroundActivityTracker.getTopActivity();

            Intent intent = new Intent(activity, activity.getClass());
            // SINGLE_TOP lets Android hand the intent to the existing instance when that activity
            // already tops the task, instead of stacking a copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        } else {
            return UserSession.getInstance().getDefaultIntent();
        }
    }
}
