/*
 * Turns script field lookups by name into lazily created FunctionInvoker modules, and wraps each
 * one so that scripts can read its properties and call its functions. A name is bound either to a
 * Class or to a class name that is loaded by reflection on first use. The first field access
 * builds the module through its public no-argument constructor, wraps it and caches the wrapper,
 * so later lookups return the same object. The wrapper takes the host MistContext from the
 * "_mistitem_" context value on each call. Only getInstance is synchronized; the three maps are
 * plain HashMaps.
 */
package api.timer;

import android.text.TextUtils;

import com.lorrezo.android.mist.api.FunctionInvoker;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.VisitorProvider;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry for native modules
 */
public final class NativeModuleRegistry extends FunctionExecutor implements VisitorProvider {
    /**
     * Volatile together with the double-checked lock in getInstance, so that another thread never
     * sees a half-built instance.
     */
    private static volatile NativeModuleRegistry instance;
    private static final Object lock = new Object();

    /**
     * Maps a name to a class name string, which is loaded with Class.forName only when the name is
     * first accessed.
     */
    private final Map<String, String> classNames = new HashMap<>();
    /**
     * Checked before classNames, so when a name is registered both ways the directly registered
     * Class wins.
     */
    private final Map<String, Class<? extends FunctionInvoker>> classes = new HashMap<>();
    /**
     * Cache of built wrappers; once a name is here, later registrations for that name are no
     * longer consulted.
     */
    private final Map<String, NativeModuleWrapper> modules = new HashMap<>();

    public static NativeModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NativeModuleRegistry();
                }
            }
        }
        return instance;
    }

    private NativeModuleRegistry() {
    }

    /**
     * Registering the same name again replaces the stored class name but does not affect a module
     * that is already cached.
     */
    public void registerNativeModule(String name, String className) {
        classNames.put(name, className);
    }

    public void registerNativeModule(String name, Class<? extends FunctionInvoker> clazz) {
        classes.put(name, clazz);
    }

    @Override
    public Value invoke(ExpressionContext context, Object thiz, String method, boolean isField, ListExpression args, boolean invokeFromIdEvaluation) {
        if (isField) {
            NativeModuleWrapper jstrue = modules.get(method);
            if (jstrue != null) {
                return Value.ofValue(modules.get(method), context);
            }

            Class<? extends FunctionInvoker> c = classes.get(method);
            if (c == null) {
                String className = classNames.get(method);
                if (!TextUtils.isEmpty(className)) {
                    try {
                        c = (Class<? extends FunctionInvoker>) Class.forName(className);
                    } catch (Throwable error) {
                        LogUtil.error("error occur while load class for NativeModule '" + method + "' with classname '" + className + "'.", error);
                    }
                }
            }
            if (c != null) {
                try {
                    // A class without a public no-argument constructor throws here, and that is
                    // logged by the catch below.
                    Constructor<? extends FunctionInvoker> constructor = c.getConstructor();
                    NativeModuleWrapper module = new NativeModuleWrapper(constructor.newInstance());
                    // The wrapper is cached before it is returned, so every later access to this
                    // name gets the same module instance.
                    modules.put(method, module);
                    return Value.ofValue(module, context);
                } catch (Throwable error) {
                    LogUtil.error("error occur while create new instance for NativeModule '" + method + "' with class '" + c + "'.", error);
                }
            }

            // Reached when the name is unknown, when class loading fails, or when construction
            // fails.
            return Value.NULL_VALUE;
        }
        return Value.VOID_VALUE;
    }

    @Override
    public FunctionExecutor getVisitor() {
        return this;
    }

    /**
     * Adapts one FunctionInvoker to expression evaluation. The registry holds one wrapper per
     * module name.
     */
    private static class NativeModuleWrapper extends FunctionExecutor implements VisitorProvider {
        final private FunctionInvoker module;

        private NativeModuleWrapper(FunctionInvoker module) {
            this.module = module;
        }

        @Override
        public Value invoke(ExpressionContext context, Object thiz, String name, boolean isField, ListExpression args, boolean invokeFromIdEvaluation) {
            // The host is looked up on every call, so one cached module can serve different items;
            // it is null when the context holds no MistItem.
            Value v = context.getValue("_mistitem_");
            MistContext host = null;
            if (v != null && v.getValue() instanceof MistItem) {
                host = ((MistItem) v.getValue()).getEnvironment();
            }
            if (isField) {
                return Value.ofValue(this.module.getProperty(host, name), context);
            } else {
                // With no arguments the module receives an immutable empty list.
                List<Object> params = Collections.emptyList();
                List<Expression> elements;
                if (args != null && args.getElements() != null && args.getElements().size() > 0) {
                    elements = args.getElements();
                    params = new ArrayList<>(elements.size());
                    for (Expression element : elements) {
                        // Each argument is evaluated eagerly in the calling context. A lambda
                        // value is wrapped with a context snapshot so that the module can invoke
                        // it later.
                        Object result = ExpressionUtil.resolveObject(element, context);
                        if (result instanceof LambdaExpression) {
                            params.add(new CallbackArgument(context, (LambdaExpression) result));
                        } else {
                            params.add(result);
                        }
                    }
                }
                return Value.ofValue(this.module.invokeFunction(host, context, name, params), context);
            }
        }

        @Override
        public FunctionExecutor getVisitor() {
            return this;
        }
    }

    /**
     * Pairs a script lambda with the context it should later be evaluated in.
     */
    public static class CallbackArgument {
        public final ExpressionContext context;
        public final LambdaExpression callback;

        CallbackArgument(ExpressionContext context, LambdaExpression callback) {
            // The snapshot is taken when the argument is resolved, not when the callback
            // eventually runs.
            this.context = context.snapshot();
            this.callback = callback;
        }
    }
}
