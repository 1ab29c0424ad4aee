/*
 * Publishes the current user's session details to the SessionManager singleton through a timed
 * task named UserInfoDelegate. doWork installs an anonymous SessionInfo delegate whose getters
 * read MonitorConfig on each call rather than copying values once. Consumers of SessionManager
 * therefore see whatever MonitorConfig holds at the moment they ask. getInstance returns one
 * shared instance, but the public constructor also lets callers create separate ones.
 */
package app.monitor;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session3.SessionInfo;
import app.session3.SessionManager;
import app.user.MonitorConfig;
import perf.TimedTask;

public class UserInfoMonitor extends TimedTask {
    private static UserInfoMonitor instance;

    public UserInfoMonitor(@NonNull Application application, @NonNull String name) {
        super(application, name);
    }

    public static UserInfoMonitor getInstance(@NonNull Application application) {
        if (null == instance) {
            instance = new UserInfoMonitor(application, "UserInfoDelegate");
        }
        return instance;
    }

    @Override
    public void doWork() {
        Log.d("UserInfoDelegateMonitor", "innerRun");
        // Each doWork run replaces any delegate set before with a new anonymous one. The delegate
        // keeps no state of its own.
        SessionManager.getInstance().setDelegate(new SessionInfo() {
            @Override
            public long getSessionTime() {
                return MonitorConfig.getSessionTime();
            }

            @Nullable
            @Override
            public String getAccessToken() {
                return MonitorConfig.getAccessToken();
            }

            @Nullable
            @Override
            public String getSessionToken() {
                return MonitorConfig.getSessionToken();
            }

            @Nullable
            @Override
            public String getDeviceId() {
                // Returns the same value as getUserId, so both getters read
                // MonitorConfig.getUserId.
                return getUserId();
            }

            @Nullable
            @Override
            public String getUserId() {
                return MonitorConfig.getUserId();
            }
        });
    }
}
