/*
 * Exposes a script-callable storage module. A factory builds instances, onDispatchMethod routes
 * each method name to a handler, and each handler converts positional MUSValue arguments into Java
 * strings and a JSCallback before delegating to a StorageOps overload. The storageAdapter field is
 * shared across all calls: each handler passes the current adapter in and, when StorageOps fills
 * the ValueHolder, keeps the returned adapter for the next call. On module destroy, that same kept
 * adapter is handed to StorageOps.destroy.
 */
package com.taobao.android.weex_framework.module.builtin.storage;

import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSValue;
import com.taobao.android.weex_framework.bridge.JSCallback;
import com.taobao.android.weex_framework.bridge.MethodInfo;
import com.taobao.android.weex_framework.module.ModuleFactory;
import com.taobao.android.weex_framework.module.MUSModule;
import com.taobao.android.weex_framework.util.MUSValueConverter;
import com.taobao.android.weex_framework.util.ValueHolder;

public class MUSStorageModule extends MUSModule {
    /**
     * Starts as null and is assigned only from a filled ValueHolder after a StorageOps call. So
     * the first call passes null, and whatever adapter StorageOps hands back is reused by every
     * later call on this module.
     */
    protected StorageAdapter storageAdapter;

    /**
     * Creates modules from a name and instance, and reports the dispatchable method names as a
     * JSON array string; getMethodInfo returns null for every name.
     */
    public static final class StorageModuleFactory implements ModuleFactory {

        @Override
        public MUSModule createModule(String s, MUSDKInstance instance) throws Exception {
            return createModuleInstance(s, instance);
        }

        public MUSStorageModule createModuleInstance(String s, MUSDKInstance instance) {
            return new MUSStorageModule(s, instance);
        }

        @Override
        public MethodInfo<MUSStorageModule> getMethodInfo(String methodName) {
            return null;
        }

        @Override
        public String getMethodNames() {
            // The six names listed here match the six cases in onDispatchMethod, so keep this list
            // and that switch in step when adding or renaming a method.
            return "[\"setItem\",\"getItem\",\"removeItem\",\"length\",\"getAllKeys\",\"setItemPersistent\"]";
        }
    }

    public MUSStorageModule(String moduleName, MUSDKInstance instance) {
        super(moduleName, instance);
    }

    @Override
    protected void onModuleDestroy(MUSModule module) {
        // Receives the last adapter kept by the handlers, which is still null if no storage call
        // ever filled its ValueHolder.
        StorageOps.destroy(module, storageAdapter);
    }

    @Override
    public Object onDispatchMethod(MUSModule module, String methodName, MUSValue[] args, Object extra) {
        // Names not listed fall through the switch with no effect. The return value is null in
        // every case, since the handlers return nothing to this method.
        switch (methodName) {
            case "setItem":
                setItem(module, args, extra);
                break;
            case "getItem":
                getItem(module, args, extra);
                break;
            case "removeItem":
                removeItem(module, args, extra);
                break;
            case "length":
                length(module, args, extra);
                break;
            case "getAllKeys":
                getAllKeys(module, args, extra);
                break;
            case "setItemPersistent":
                setItemPersistent(module, args, extra);
                break;
        }
        return null;
    }

    protected void setItem(MUSModule module, MUSValue[] args, Object extra) {
        // Arguments are positional: index 0 is the key, 1 the value and 2 the callback, each
        // converted with the instance and the extra context passed to dispatch.
        String key = (String) MUSValueConverter.convert(getInstance(), extra, String.class, getArgument(args, 0));
        String vlaue = (String) MUSValueConverter.convert(getInstance(), extra, String.class, getArgument(args, 1));
        JSCallback callback = (JSCallback) MUSValueConverter.convert(getInstance(), extra, JSCallback.class, getArgument(args, 2));
        // A fresh holder per call lets StorageOps hand back an adapter. The hasValue check keeps
        // the current adapter when the holder is left empty.
        ValueHolder<StorageAdapter> valueHolder = new ValueHolder<>();
        StorageOps.run(module, key, vlaue, callback, storageAdapter, valueHolder);
        if(valueHolder.hasValue()){
            storageAdapter = valueHolder.getValue();
        }
    }

    protected void getItem(MUSModule module, MUSValue[] args, Object extra) {
        String key = (String) MUSValueConverter.convert(getInstance(), extra, String.class, getArgument(args, 0));
        // Two-argument layout: key at index 0 and callback at index 1, passed to the run overload
        // that takes no value.
        JSCallback callback = (JSCallback) MUSValueConverter.convert(getInstance(), extra, JSCallback.class, getArgument(args, 1));
        ValueHolder<StorageAdapter> valueHolder = new ValueHolder<>();
        StorageOps.run(module,  key, callback, storageAdapter, valueHolder);
        if(valueHolder.hasValue()){
            storageAdapter = valueHolder.getValue();
        }
    }

    protected void removeItem(MUSModule module, MUSValue[] args, Object extra) {
        String key = (String) MUSValueConverter.convert(getInstance(), extra, String.class, getArgument(args, 0));
        JSCallback callback = (JSCallback) MUSValueConverter.convert(getInstance(), extra, JSCallback.class, getArgument(args, 1));
        ValueHolder<StorageAdapter> valueHolder = new ValueHolder<>();
        // Same argument layout as getItem, but routed to runAlt, the overload with the same
        // parameter list.
        StorageOps.runAlt(module,  key, callback, storageAdapter, valueHolder);
        if(valueHolder.hasValue()){
            storageAdapter = valueHolder.getValue();
        }
    }

    protected void length(MUSModule module, MUSValue[] args, Object extra) {
        // Takes only a callback at index 0. length and getAllKeys share this layout and differ
        // only in calling run versus runAlt.
        JSCallback callback = (JSCallback) MUSValueConverter.convert(getInstance(), extra, JSCallback.class, getArgument(args, 0));
        ValueHolder<StorageAdapter> valueHolder = new ValueHolder<>();
        StorageOps.run(module,  callback, storageAdapter, valueHolder);
        if(valueHolder.hasValue()){
            storageAdapter = valueHolder.getValue();
        }
    }

    protected void getAllKeys(MUSModule module, MUSValue[] args, Object extra) {
        JSCallback callback = (JSCallback) MUSValueConverter.convert(getInstance(), extra, JSCallback.class, getArgument(args, 0));
        ValueHolder<StorageAdapter> valueHolder = new ValueHolder<>();
        StorageOps.runAlt(module,  callback, storageAdapter, valueHolder);
        if(valueHolder.hasValue()){
            storageAdapter = valueHolder.getValue();
        }
    }

    protected void setItemPersistent(MUSModule module, MUSValue[] args, Object extra) {
        String key = (String) MUSValueConverter.convert(getInstance(), extra, String.class, getArgument(args, 0));
        String vlaue = (String) MUSValueConverter.convert(getInstance(), extra, String.class, getArgument(args, 1));
        JSCallback callback = (JSCallback) MUSValueConverter.convert(getInstance(), extra, JSCallback.class, getArgument(args, 2));
        ValueHolder<StorageAdapter> valueHolder = new ValueHolder<>();
        // Same three-argument layout as setItem (key, value, callback), but goes through runAlt
        // instead of run.
        StorageOps.runAlt(module,  key, vlaue, callback, storageAdapter, valueHolder);
        if(valueHolder.hasValue()){
            storageAdapter = valueHolder.getValue();
        }
    }
    @Override
    public boolean isGenerated(){
        return true;
    }
}
