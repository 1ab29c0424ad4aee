/*
 * Resolves action names to Action objects and runs them. Ready instances are cached in actions;
 * classes registered by name are kept in actionClasses and instantiated on first use, after which
 * the instance is cached and reused. invokeWithCallback also brackets each run with lifecycle
 * onSet/onRemove notifications on the environment. Both maps are concurrent, so registration and
 * lookup can come from different threads.
 */
package action;

import android.text.TextUtils;

import app.action.context.NodeEvent;

import com.lorrezo.android.mist.api.Env;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionManager {
    /**
     * Name-to-class registry; classes here are instantiated lazily by createAction.
     */
    private Map<String, Class<? extends Action>> actionClasses = new ConcurrentHashMap<String, Class<? extends Action>>();
    /**
     * Name-to-instance cache, checked before actionClasses on every invoke.
     */
    Map<String, Action> actions = new ConcurrentHashMap<String, Action>();
    /**
     * Needs a public no-argument constructor; any failure is logged and yields null, so the caller
     * then does nothing.
     */
    private Action instantiate(Class<? extends Action> actionClass) {
        if (actionClass == null) {
            return null;
        }

        try {
            return actionClass.getConstructor().newInstance();
        } catch (Exception e) {
            com.lorrezo.android.mist.util.LogUtil.error(e.getMessage(), e);
            return null;
        }
    }

    private Action createAction(String name) {
        return instantiate(findActionClass(name));
    }

    /**
     * The action name is passed on as presetParameter. A null actionName makes the concurrent map
     * lookup throw NullPointerException.
     */
    public void invoke(NodeEvent actionContext, String actionName, Object actionParameter) {
        Action action = actions.get(actionName);
        if (action != null) {
            action.invoke(actionContext, actionName, actionParameter);
        } else {
            // A freshly built instance runs first and is cached afterwards; if it throws, it is
            // not cached and the next call builds another one.
            Action newAction = createAction(actionName);
            if (newAction != null) {
                newAction.invoke(actionContext, actionName, actionParameter);
                putAction(actionName, newAction);
            }
        }
    }

    /**
     * Only BaseAction subclasses receive the callback; a plain Action runs without it, and a
     * missing action is only logged in debug mode.
     */
    public void invokeWithCallback(NodeEvent actionContext, String actionName, Object actionParameter, ActionCallback callback){
        com.lorrezo.android.mist.flex.MistContext context = actionContext.mistContext;
        com.lorrezo.android.mist.flex.MistItem instance = context.getMistItem();
        Env env = context.env;
        com.lorrezo.android.mist.flex.NodeRegistry nodeRegistry = instance.getDataContext().getComponent(com.lorrezo.android.mist.flex.NodeRegistry.class);
        // The key "Action[name]" must match the onRemove call below so the pair stays balanced.
        env.mistItemLifecycle.onSet("Action[" + actionName + "]", null, nodeRegistry);
        try {
            Action action = actions.get(actionName);
            if (action == null) {
                action = createAction(actionName);
                if (action != null) {
                    putAction(actionName, action);
                }
            }
            if (action instanceof BaseAction) {
                ((BaseAction)action).invoke(actionContext, actionName, actionParameter, callback);
            }else if (action != null) {
                action.invoke(actionContext, actionName, actionParameter);
            }else if (context.isDebugMode()) {
                com.lorrezo.android.mist.util.LogUtil.warn("action with name '" + actionName + "' does not exist.");
            }

        } finally {
            // Runs in finally so the removal happens even when the action throws.
            env.mistItemLifecycle.onRemove("Action[" + actionName + "]", null, nodeRegistry);
        }
    }

    /**
     * Appends to the caller's list; a name held in both maps is added twice.
     */
    public void getActionNames(List<String> names){
        names.addAll(actions.keySet());
        names.addAll(actionClasses.keySet());

    }


    @Deprecated
    public void registerAction(Action action) {
        if (action == null) {
            return;
        }

        // An action whose name() is null or empty cannot be stored.
        if (TextUtils.isEmpty(action.name())) {
            com.lorrezo.android.mist.util.LogUtil.error("registerAction failed. action:" + action + " name method returns null!");
            return;
        }

        // The first registration under a name wins; later ones are ignored.
        if (actions.containsKey(action.name())) {
            return;
        }
        actions.put(action.name(), action);
    }

    /**
     * Like registerAction, an existing entry is never overwritten.
     */
    public void putAction(String actionName, Action action) {
        if (action == null) {
            return;
        }

        String name = actionName;
        // An empty actionName falls back to action.name(); if that is also empty, nothing is
        // stored.
        if (TextUtils.isEmpty(name)) {
            name = action.name();
        }
        if (!TextUtils.isEmpty(name)) {
            if (actions.containsKey(name)) {
                return;
            }
            actions.put(name, action);
        }
    }

    /**
     * An instance already cached under this name keeps being used, because invoke checks actions
     * before actionClasses.
     */
    public void registerActionClass(String name, Class<? extends Action> actionClass) {
        if (TextUtils.isEmpty(name) || actionClass == null) {
            return;
        }
        actionClasses.put(name, actionClass);
    }

    public void replaceActionClass(String name, Class<? extends Action> actionClass) {
        if (TextUtils.isEmpty(name) || actionClass == null) {
            return;
        }
        // Dropping the cached instance makes the next invoke build one from the new class.
        actions.remove(name);
        actionClasses.put(name, actionClass);
    }

    private Class<? extends Action> findActionClass(String name) {
        return actionClasses.get(name);
    }

    /**
     * True for cached instances and for classes not yet instantiated.
     */
    public boolean hasAction(String key) {
        return actions.containsKey(key) || actionClasses.containsKey(key);
    }
}
