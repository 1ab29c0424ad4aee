/*
 * Process-wide singleton that maps names to ArgumentFunction instances, created lazily with
 * double-checked locking.
 */
package com.lorrezo.android.mist.core.expression.function;

import android.util.Log;

import com.lorrezo.android.mist.core.expression.ExpressionContext;

import java.util.HashMap;

public class GlobalFunctionRegistry {

    private static volatile GlobalFunctionRegistry instance;

    private static final Object lock = new Object();

    public static GlobalFunctionRegistry getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GlobalFunctionRegistry();
                }
            }
        }
        return instance;
    }

    private final HashMap<String, ArgumentFunction> functions = new HashMap<>();

    public synchronized void register(String name, ArgumentFunction function) {
        // Registering an existing name only logs a warning; the new function replaces the old one,
        // so the last registration wins.
        if (functions.containsKey(name)) {
            ExpressionContext.getLogger().log(Log.WARN, "Global function named '" + name + "' has been override.", null);
        }

        functions.put(name, function);

    }

    public ArgumentFunction getFunction(String name) {
        // An unregistered name returns null.
        return functions.get(name);
    }

}
