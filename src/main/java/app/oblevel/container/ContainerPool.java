/*
 * Hands out pooled ObleVelView containers by identity and rebinds each reused view to the caller's
 * Context and LifecycleOwner before returning it. The static map and lock are shared by every
 * caller through the single instance.
 */
package app.oblevel.container;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.container.ObleVelView;

public class ContainerPool {
    private static final Map<String, ObleVelView> containers = new ConcurrentHashMap<>();

    private static final Object lock = new Object();


    /**
     * The entry is removed, so a pooled view is returned at most once, and null means nothing is
     * stored under that identity. The view's context must be a SwitchableContext, or the cast
     * throws ClassCastException.
     */
    public ObleVelView restoreContainer(Context context, String identity, LifecycleOwner lifecycleOwner) {
         synchronized (lock) {
             ObleVelView container = containers.remove(identity);
            if (container != null) {
                SwitchableContext switchableContext = ((SwitchableContext) container.getContext());
                switchableContext.setBaseContext(context);
                container.setLifecycleOwner(lifecycleOwner);
                ((ObleVelController) container.getObleVelContext()).updateMistConfig();
                return container;
            }
        }
        return null;
    }

    private ContainerPool() {
    }

    public static ContainerPool getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final ContainerPool instance = new ContainerPool();
    }
}
