package impl;

import android.app.Activity;

import me.ele.omniknight.ScopeProvider;

/**
 * Gives a web screen the service scope of its activity.
 */
public class ActivityScopeProvider {

    public ScopeProvider scopeOf(Activity activity) {
        return ScopeProvider.ofActivity(activity);
    }
}
