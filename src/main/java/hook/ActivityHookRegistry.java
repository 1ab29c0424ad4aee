package hook;

import android.app.Activity;

import impl.ActivityScopeProvider;
import me.ele.omniknight.ScopeProvider;

/**
 * Makes the service scope an activity gets, for the web screens that look services up through
 * their activity.
 */
public class ActivityHookRegistry {

    public interface HookFactory {
        ActivityScopeProvider create(Activity activity);
    }

    private static final ActivityHookRegistry INSTANCE = new ActivityHookRegistry();

    private volatile HookFactory hookFactory;

    public static ActivityHookRegistry getInstance() {
        return INSTANCE;
    }

    public void setHookFactory(HookFactory factory) {
        hookFactory = factory;
    }

    public ScopeProvider createScope(Activity activity) {
        HookFactory factory = hookFactory;
        return factory == null ? null : factory.create(activity).scopeOf(activity);
    }
}
