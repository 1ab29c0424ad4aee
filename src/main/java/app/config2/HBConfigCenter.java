/*
 * Serves remote configuration by namespace, reading from OrangeConfig first and falling back to
 * locally persisted ConfigStore copies when Orange has nothing. init switches to the application
 * context, loads one store per required namespace plus the "hb_orange" SystemConfigStore, and
 * registers Orange listeners. Each update is then pushed to registered callbacks and written back
 * into the store, once as separate key/value pairs and once as a single JSON string stored under
 * the namespace name. A global Orange listener also persists every updated namespace through a
 * fresh SpConfigStore and reports its version. Updates to "hb_orange" feed
 * HBConfigConstant.update, which sets the spEnabled and clearWhenUpdateSp switches that every save
 * path checks.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.taobao.orange.ConfigCenter;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.util10.CollectionUtils2;
import app.text.StringUtils2;
import config.ResultCallback;
import config.ConfigOptions;
import app.prefs.SpConfigStore;
import app.prefs.SystemConfigStore;
import app.prefs.ConfigStore;
import app.config.report.ConfigReporter;
import app.config4.AppContext2;

public class HBConfigCenter {

    // The app's context from the start, so configs read before init come from the stored copies.
    private Context context = AppContext2.getContext();
    /**
     * Instrumentation hook checked at the top of each method below. When InstrumentAPI.support
     * accepts the method's id, the call is handed to surgeon$dispatch with the receiver and
     * arguments, and the local body is skipped.
     */
    private static transient  ISurgeon $surgeonFlag;
    /**
     * Callbacks for map-type namespaces, keyed by namespace. A key's presence also marks that an
     * Orange listener is already registered for it, so listenMap registers only once per
     * namespace.
     */
    private final Map<String, List<ResultCallback<Map>>> mapListeners;
    /**
     * Callbacks for custom-string namespaces. Like mapListeners, a present key means the Orange
     * listener already exists.
     */
    private final Map<String, List<ResultCallback<String>>> stringListeners;
    /**
     * Stores created by loadSpCaches for the required namespaces plus hb_orange. Only these stores
     * are written by saveMapToCache and saveCustomString, and only these are read for custom
     * values.
     */
    private final Map<String, ConfigStore> spCaches;
    /**
     * Stores made lazily by getStorage for namespaces absent from spCaches, so repeated reads of
     * such a namespace reuse one store.
     */
    private final Map<String, ConfigStore> fallbackCaches;
    /**
     * Guards loadSpCaches so stores are built and listeners registered only on the first call.
     */
    private final AtomicBoolean initialized;

    /**
     * 清空缓存
     */
    private void clearCache(String namespace) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this,namespace});
            return;
        }
        // Only stores in spCaches are cleared; a namespace without one is a no-op.
        ConfigStore cache = spCaches.get(namespace);
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Rebuilds the namespace's map from the JSON string saved under the namespace name itself. For
     * example, {"a":"1","b":2} gives a->"1" and b->"2", because optString turns every value into
     * text. Parse errors are logged and return null.
     */
    @Nullable
    private Map<String, String> loadConfigs(String namespace) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Map<String, String>)surgeon.surgeon$dispatch("18", new Object[]{this,namespace});
        }
        // getStorage prefers the spCaches store, then a fallback store created on demand.
        String value = getStorage(namespace).get(namespace);
        if (!TextUtils.isEmpty(value)) {
            try {
                Map<String, String> map = new HashMap<>();
                JSONObject object = new JSONObject(value);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String json = object.optString(key);
                    map.put(key, json);
                }
                return map;
            } catch (Throwable t) {
                KLog.e("HBConfigCenter", "parse configs to map failed " + t.getMessage());
                return null;
            }
        }
        //缓存为空时，尝试直接读取sp
        if (!TextUtils.isEmpty(namespace) && namespace.startsWith("")) {
            // An empty stored value falls through to loadSpConfigs, which reads the JSON that
            // saveToSp writes under the namespace key.
            return loadSpConfigs(namespace);
        } else {
            return null;
        }
    }

    /**
     * Uses the same parsing as loadConfigs, but always reads through a new SpConfigStore on the
     * current context, the same store type saveToSp writes to. Returns null for an empty
     * namespace, an empty value or bad JSON.
     */
    private Map<String, String> loadSpConfigs(String namespace) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Map<String, String>)surgeon.surgeon$dispatch("24", new Object[]{this,namespace});
        }
        if (TextUtils.isEmpty(namespace)) {
            return null;
        }
        ConfigStore storage = new SpConfigStore(context, namespace);
        String value = storage.get(namespace);
        if (!TextUtils.isEmpty(value)) {
            try {
                Map<String, String> map = new HashMap<>();
                JSONObject object = new JSONObject(value);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String json = object.optString(key);
                    map.put(key, json);
                }
                return map;
            } catch (Throwable t) {
                KLog.e("HBConfigCenter", "parse configs to map failed " + t.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the store used for plain reads: the loaded spCaches store if there is one, otherwise
     * a fallback created once per namespace. The fallback is a SystemConfigStore for hb_orange and
     * an SpConfigStore for everything else, both on the application from AppContext2. Never
     * returns null.
     */
    @NonNull
    private ConfigStore getStorage(String namespace) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (ConfigStore)surgeon.surgeon$dispatch("8", new Object[]{this,namespace});
        }
        ConfigStore store = spCaches.get(namespace);
        if (store != null) {
            return store;
        }
        store = fallbackCaches.get(namespace);
        if(store == null){
            boolean isOrange = TextUtils.equals(namespace,"hb_orange");
            if(isOrange){
                store = new SystemConfigStore(AppContext2.getApplication(), namespace);
            }else{
                store = new SpConfigStore(AppContext2.getApplication(), namespace);
            }
            fallbackCaches.put(namespace,store);
        }
        return store;
    }

    /**
     * Registers callback-less Orange listeners so each listed namespace's custom-string updates
     * get persisted. Null or empty arrays do nothing, and the loop runs over a copy of the array.
     */
    private void listenStringKeys(String[] keys) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this,keys});
            return;
        }
        if (keys == null || keys.length == 0) {
            return;
        }

        String[] dest = new String[keys.length];
        System.arraycopy(keys, 0, dest, 0, keys.length);
        for (String namespace : dest) {
            listenString(namespace, null);
        }
    }

    /**
     * Registers callback-less map listeners for each key, so updates to those namespaces reach
     * handleMapUpdate and get saved. Null or empty arrays do nothing.
     */
    private void listenMapKeys(String[] keys) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this,keys});
            return;
        }
        if (keys == null || keys.length == 0) {
            return;
        }
        for (String key : keys) {
            listenMap(key, null);
        }
    }

    // 自定义key的变更，读取并保存到sp
    private void handleCustomUpdate(String namespace, String fromCache) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this,namespace,fromCache});
            return;
        }
        // getCustomString prefers Orange and then the stored custom_key. If Orange has nothing,
        // listeners therefore get the previously stored value, or an empty string when none
        // exists.
        String customValue = HBConfigCenter.this.getCustomString(namespace, "");
        KLog.d("HBConfigCenter", String.format("%s从缓存：%s获取到custom配置：%s", namespace, fromCache, customValue));
        List<ResultCallback<String>> callbacks = stringListeners.get(namespace);
        if (!CollectionUtils2.isCollectionEmpty(callbacks)) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onResult(customValue);
            }
        }
        // Runs after the callbacks, so listeners see the value before it is persisted. Nothing is
        // written unless the namespace has a store in spCaches.
        saveCustomString(namespace, customValue);
    }

    // orange中map类型的配置变更，读取并保存到sp
    private void handleMapUpdate(String namespace, String fromCache) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this,namespace,fromCache});
            return;
        }
        // A null map stops here: no callbacks run and nothing is saved, so the stored copy keeps
        // its previous content.
        Map<String, String> map = getMap(namespace);
        if (map == null) {
            KLog.d("HBConfigCenter", String.format("%s从缓存：%s获取到配置：%s", namespace, fromCache, "map=null"));
            return;
        } else {
            KLog.d("HBConfigCenter", String.format("%s从缓存：%s获取到配置：%s", namespace, fromCache, map.toString()));
        }
        // Changes to hb_orange are applied to HBConfigConstant instead of map callbacks, so
        // callbacks registered for hb_orange are not called on this path.
        if(TextUtils.equals(namespace, "hb_orange")){
            syncOrangeConfig();
        }else{
            List<ResultCallback<Map>> callbacks = mapListeners.get(namespace);
            if (!CollectionUtils2.isCollectionEmpty(callbacks)) {
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onResult(map);
                }
            }
        }
        // Saving after syncOrangeConfig means a new spEnabled or clearWhenUpdateSp value arriving
        // in hb_orange already applies to this save.
        saveMapToCache(namespace, map);
    }

    /**
     * Persists a namespace's current map into a fresh SpConfigStore on the current context. Each
     * entry goes under its own key, and the whole map goes as JSON under the namespace name, which
     * loadSpConfigs later parses. With spEnabled off the store is cleared instead, and a null map
     * leaves it untouched.
     */
    private void saveToSp(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this,key});
            return;
        }
        try {
            ConfigStore tempCache = new SpConfigStore(context, key);
            if (!HBConfigConstant.spEnabled) {
                KLog.d("HBConfigCenter", "");
                tempCache.clear();
                return;
            }
            Map<String, String> configs = getMap(key);
            if (configs == null) {
                KLog.d("HBConfigCenter", "setSpData" + key + "：setSpData configs is null");
                return;
            } else {
                KLog.d("HBConfigCenter", "setSpData" + key + "：setSpData configs is：" + configs.toString());
            }
            // Clearing first drops keys the new map no longer has; with clearing off, stale keys
            // remain beside the new ones.
            if (HBConfigConstant.clearWhenUpdateSp) {
                tempCache.clear();
            }
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : configs.entrySet()) {
                tempCache.put(entry.getKey(), entry.getValue());
                json.put(entry.getKey(), entry.getValue());
            }
            String jsonString = json.toString();
            if (TextUtils.isEmpty(jsonString)) {
                jsonString = "";
            }
            KLog.d("HBConfigCenter", "sp save " + key + " to json " + jsonString);
            // If an entry's key equals the namespace, this put replaces that entry's value with
            // the JSON.
            tempCache.put(key, jsonString);
        } catch (Throwable t) {
            KLog.e("HBConfigCenter", "convert" + key + " to json failed " + t.getMessage());
            t.printStackTrace();
        }
    }

    /**
     * Stores the custom string under the fixed key custom_key in the namespace's spCaches store;
     * namespaces without a loaded store are not persisted. With spEnabled off, the store is
     * cleared instead.
     */
    private void saveCustomString(String key, String string) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this,key,string});
            return;
        }
        if (!HBConfigConstant.spEnabled) {
            KLog.d("HBConfigCenter", "");
            clearCache(key);
            return;
        }
        ConfigStore store = spCaches.get(key);
        if (store != null) {
            if (HBConfigConstant.clearWhenUpdateSp) {
                store.clear();
            }
            store.put("custom_key", string);
            KLog.d("HBConfigCenter", "sp save " + key + " to customStr " + string);
        }
    }

    /**
     * Same layout as saveToSp, but writes into the spCaches store and skips namespaces without
     * one. hb_orange is still saved when spEnabled is off, keeping the stored copy that
     * syncOrangeConfig falls back to in step.
     */
    private void saveMapToCache(@NonNull String namespace, @NonNull Map<String, String> configs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this,namespace,configs});
            return;
        }
        if (!HBConfigConstant.spEnabled && !isOrangeKey(namespace)) {
            KLog.d("HBConfigCenter", "");
            clearCache(namespace);
            return;
        }
        try {
            ConfigStore store = spCaches.get(namespace);
            if (store != null) {
                if (HBConfigConstant.clearWhenUpdateSp) {
                    store.clear();
                }
                JSONObject json = new JSONObject();
                for (Map.Entry<String, String> entry : configs.entrySet()) {
                    store.put(entry.getKey(), entry.getValue());
                    json.put(entry.getKey(), entry.getValue());
                }
                String jsonString = json.toString();
                if (TextUtils.isEmpty(jsonString)) {
                    jsonString = "";
                }
                KLog.d("HBConfigCenter", "sp save " + namespace + " to json " + jsonString);
                store.put(namespace, jsonString);
            }
        } catch (Throwable t) {
            KLog.e("HBConfigCenter", "convert" + namespace + " to json failed " + t.getMessage());
            t.printStackTrace();
        }
    }

    /**
     * Pushes the hb_orange map, from Orange or from storage, into HBConfigConstant. A null map
     * makes update reset the custom namespaces to the channel defaults.
     */
    private void syncOrangeConfig(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        HBConfigConstant.update(getMap("hb_orange"));
    }

    /**
     * When Orange has a map for the namespace, only that map is consulted; storage is read only
     * when Orange returns no map at all. So a key missing from a live Orange map returns
     * defaultValue even if storage holds it. Each outcome reports the read with a different flag
     * combination.
     */
    public String getString(@NonNull String namespace, @NonNull String key,
                            String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String)surgeon.surgeon$dispatch("7", new Object[]{this,namespace,key,defaultValue});
        }
        String value;
        Map<String, String> map = OrangeConfig.getInstance().getConfigs(namespace);
        if (map != null) {
            if ((value = map.get(key)) != null) {
                ConfigReporter.reportConfigRead(namespace, key, false, true, true);
                return value;
            }
        } else {
            ConfigStore storage = getStorage(namespace);
            if ((value = storage.get(key)) != null) {
                ConfigReporter.reportConfigRead(namespace, key, true, true, true);
                return value;
            }
        }
        ConfigReporter.reportConfigRead(namespace, key, false, false, map != null);
        return defaultValue;
    }

    /**
     * Returns Orange's map when present, otherwise the stored copy from loadConfigs, which may be
     * null. handleMapUpdate and saveToSp treat null as nothing to save.
     */
    public Map<String, String> getMap(@NonNull String namespace) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Map<String, String>)surgeon.surgeon$dispatch("9", new Object[]{this,namespace});
        }
        Map<String, String> map = OrangeConfig.getInstance().getConfigs(namespace);
        if (map != null) {
            ConfigReporter.reportConfigRead(namespace, namespace, false, true, true);
            return map;
        }
        map = loadConfigs(namespace);
        ConfigReporter.reportConfigRead(namespace, namespace, map != null, map != null, map != null);
        return map;
    }

    /**
     * Orange's custom config wins. Otherwise the custom_key value of the spCaches store is used,
     * so namespaces not loaded by loadSpCaches fall straight to defaultValue.
     */
    public String getCustomString(@NonNull String namespace, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String)surgeon.surgeon$dispatch("10", new Object[]{this,namespace,defaultValue});
        }
        String custom = OrangeConfig.getInstance().getCustomConfig(namespace, null);
        if (custom != null) {
            ConfigReporter.reportConfigRead(namespace, namespace, false, true, true);
            return custom;
        }
        ConfigStore s = spCaches.get(namespace);
        if (s != null) {
            String value = s.get("custom_key");
            if (value != null) {
                ConfigReporter.reportConfigRead(namespace, namespace, true, true, true);
                return value;
            }
        }
        ConfigReporter.reportConfigRead(namespace, namespace, false, false, custom != null);
        return defaultValue;
    }

    /**
     * HBConfigCenter初始化
     * @param options HBConfig的一些配置项
     */
    public void init(final Context context, ConfigOptions options) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this,context,options});
            return;
        }
        // The application context replaces the initial one, so stores created later are tied to
        // the application rather than the caller's context.
        this.context = context.getApplicationContext();
        HBConfigInit.init(context,options);
        // Stores must exist before the listeners below, because updates are saved only into
        // spCaches stores. loadSpCaches itself also registers a listener for every store it
        // creates.
        loadSpCaches(context, options.requiredKeys);
        // allowedKeys get map listeners and blockedKeys get string listeners. Namespaces already
        // registered by loadSpCaches are not registered again with Orange, because of the
        // per-namespace list check.
        listenMapKeys(options.allowedKeys);
        listenStringKeys(options.blockedKeys);
        addGlobalOrangeListener();
    }

    /**
     * Runs once; later calls only log. It builds an SpConfigStore per required namespace and then
     * registers a string listener for each store namespace in customNamespaces and a map listener
     * for the rest.
     */
    public void loadSpCaches(final Context context, String[] requiredKeys) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this,context,requiredKeys});
            return;
        }
        if (!initialized.compareAndSet(false, true)) {
            KLog.d("HBConfigCenter", "init sp load called");
            return;
        } else {
            KLog.d("HBConfigCenter", "init sp load");
        }
        if (requiredKeys != null && requiredKeys.length > 0) {
            for (String namespace : requiredKeys) {
                spCaches.put(namespace,new SpConfigStore(context,namespace));
            }
        }
        // Put after the required keys, so hb_orange always ends up with a SystemConfigStore even
        // if it is listed among them.
        spCaches.put("hb_orange",new SystemConfigStore(context,"hb_orange"));
        for (Map.Entry<String, ConfigStore> entry : spCaches.entrySet()) {
            String namespace = entry.getKey();
            // customNamespaces was already filled by the constructor's syncOrangeConfig, so the
            // choice depends on the hb_orange config available at that moment.
            if (HBConfigConstant.customNamespaces.contains(namespace)) {
                listenString(namespace, null);
            } else {
                listenMap(namespace, null);
            }
        }
    }

    /**
     * The first call for a namespace creates its callback list and registers one Orange listener
     * that routes updates to handleCustomUpdate. That first listener gets no immediate value and
     * waits for Orange. Later calls only add the listener and deliver the current custom string at
     * once if it is non-null. A null listener still triggers registration, which lets namespaces
     * be persisted without a callback.
     */
    public void listenString(String namespace, ResultCallback<String> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this,namespace,listener});
            return;
        }
        if(StringUtils2.isEmpty(namespace)){
            return;
        }
        KLog.d("HBConfigCenter", "" + namespace + ",listener:" + listener);
        List<ResultCallback<String>> callbacks = stringListeners.get(namespace);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            if (listener != null) {
                callbacks.add(listener);
            }
            OrangeConfig.getInstance().registerListener(new String[]{namespace}, new d_2() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> configs) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this,namespace,configs});
                        return;
                    }
                    // fromCache is passed on only for logging.
                    String fromCache = configs.get("fromCache");
                    handleCustomUpdate(namespace, fromCache);
                }
            }, true);
            stringListeners.put(namespace, callbacks);
        } else if (listener != null) {
            callbacks.add(listener);
            String config = getCustomString(namespace, null);
            if (config != null) {
                listener.onResult(config);
            }
        }
    }

    /**
     * Same registration scheme as listenString, routing updates to handleMapUpdate. Later
     * listeners immediately receive getMap's result when it is non-null.
     */
    public void listenMap(String namespace, ResultCallback<Map> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this,namespace,listener});
            return;
        }
        if(StringUtils2.isEmpty(namespace)){
            return;
        }
        KLog.d("HBConfigCenter", "" + namespace + ",listener:" + listener);
        List<ResultCallback<Map>> callbacks = mapListeners.get(namespace);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            if (listener != null) {
                callbacks.add(listener);
            }
            OrangeConfig.getInstance().registerListener(new String[]{namespace}, new d_2() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> configs) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this,namespace,configs});
                        return;
                    }
                    // fromCache is passed on only for logging.
                    String fromCache = configs.get("fromCache");
                    handleMapUpdate(namespace, fromCache);
                }
            }, true);
            mapListeners.put(namespace, callbacks);
        } else if (listener != null) {
            callbacks.add(listener);
            Map<String, String> configs = getMap(namespace);
            if (configs != null) {
                listener.onResult(configs);
            }
        }
    }


    /**
     * Private; the instance comes from Holder. syncOrangeConfig runs here, so HBConfigConstant's
     * switches and customNamespaces are set before init or any read.
     */
    private HBConfigCenter() {
        mapListeners = new HashMap<>();
        stringListeners = new HashMap<>();
        spCaches = new HashMap<>();
        fallbackCaches = new HashMap<>();
        initialized = new AtomicBoolean(false);
        syncOrangeConfig();
    }


    /**
     * The JVM initializes Holder on first access, which happens in getInstance, and
     * class-initialization locking ensures the instance is created once.
     */
    static class Holder {
        private static final HBConfigCenter instance = new HBConfigCenter();
    }

    public static HBConfigCenter getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (HBConfigCenter)surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.instance;
    }

    /**
     * Registers one listener on ConfigCenter for updates to every namespace. Each update is
     * persisted through saveToSp, independently of spCaches, and then reported.
     */
    private void addGlobalOrangeListener(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        //全局监听配置更新：保存到sp并上报配置版本
        ConfigCenter.getInstance().addGlobalListener(new d_2() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> configs) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this,namespace,configs});
                    return;
                }
                if (!TextUtils.isEmpty(namespace) && namespace.startsWith("")) {
                    saveToSp(namespace);
                }
                // version is null when the update carries no configVersion entry.
                String version = configs.get("configVersion");
                KLog.d("HBConfigCenter", String.format("", namespace, configs));
                ConfigReporter.reportConfigUpdate(namespace, version);
            }
        });
    }

    /**
     * True only for exactly "hb_orange"; saveMapToCache uses it to keep saving that namespace when
     * spEnabled is off.
     */
    private boolean isOrangeKey(String namespace){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (boolean) surgeon.surgeon$dispatch("22", new Object[]{this,namespace});
        }
        return TextUtils.equals(namespace,"hb_orange");
    }
}
