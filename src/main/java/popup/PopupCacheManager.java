/*
 * Saves popups that opt into caching and restores them later. Each popup is Java-serialized,
 * Base64-encoded and keyed by its hash code inside one JSON map, which ConfigReader stores under a
 * configurable key. cachePopups takes the current list from the provider, filters it and passes it
 * to savePopups, which serializes on the IO scheduler and writes on the main thread. loadPopups
 * reads and deserializes on IO, delivers the list on the main thread and then empties the stored
 * entry. The enabled flag gates every write, clear and load, and starts false, so nothing happens
 * until applyConfig turns it on. The cleared flag lets clearCache skip repeated empty writes until
 * a save or load resets it.
 */
package popup;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.config4.AppContext2;

import app.rx.support.RxSchedulers;

import app.util10.ConfigReader;

import rx.android.schedulers.AndroidSchedulers;

import me.ele.hb.popmanager.BasePopup;

import listener.PopupConfig;

import listener.PopupListCallback;

import listener.PopupListProvider;

import rx.Observable;

public class PopupCacheManager {

    /**
     * Created once by getInstance and shared by every caller.
     */
    public static PopupCacheManager instance;
    private String tag = PopupCacheManager.class.getName();
    /**
     * Hash-code strings of popups excluded through ignorePopup; the set is static, and nothing
     * here removes entries from it.
     */
    private static Set<String> ignoredHashes = new HashSet<>();
    /**
     * Replaced by a fresh set on every save and filled with each key passed to that save.
     */
    private static Set<String> cachedKeys = new HashSet<>();
    private PopupListProvider popupProvider;
    /**
     * Used both as the storage key and as the second ConfigReader argument; setCacheSuffix appends
     * ":suffix", for example "PopupCacheManager:42".
     */
    private String cacheKey = "PopupCacheManager";
    /**
     * Set to true after clearCache writes an empty string; saves and loads set it back to false so
     * the next clear really writes.
     */
    public boolean cleared = false;
    /**
     * Turned on only by applyConfig; turned off by an empty or "0" suffix and by a save that
     * exceeds maxCacheSize.
     */
    private boolean enabled = false;
    /**
     * Compared with the character length of the JSON text, not a byte count; 500 * 1024 = 512000
     * characters.
     */
    private int maxCacheSize = 500 * 1024;  // 默认缓存不超过500K

    /**
     * Double-checked locking on the class object, so concurrent first calls still create a single
     * instance.
     */
    public static PopupCacheManager getInstance() {
        if (instance == null) {
            synchronized (PopupCacheManager.class) {
                if (instance == null) {
                    instance = new PopupCacheManager();
                }
            }
        }

        return instance;
    }

    /**
     * A null config leaves both fields unchanged; otherwise the config overrides them, which can
     * re-enable caching after a suffix or size overflow disabled it.
     */
    public void applyConfig(PopupConfig config) {
        if (config != null) {
            enabled = config.isEnabled();
            maxCacheSize = config.getMaxCacheSize();
        }
    }

    /**
     * 设置缓存键名后缀
     */
    public void setCacheSuffix(String suffix) {
        // An empty or "0" suffix disables caching and leaves the key unchanged.
        if (TextUtils.isEmpty(suffix) || "0".equals(suffix)) {
            enabled = false;
            return;
        }

        // Suffixes accumulate: calling with "a" and then "b" yields "PopupCacheManager:a:b".
        cacheKey = cacheKey + ":" + suffix;
    }

    /**
     * 把列表里的弹窗存进去
     */
    private synchronized void savePopups(final HashMap<String, BasePopup> hashPopups) {
        // Serialization runs on the IO scheduler; the result is handled on the main thread, where
        // enabled and the size limit are checked.
        Observable.just(hashPopups)
                .flatMap(new rx.functions.Func1<HashMap<String, BasePopup>, Observable<HashMap<String, String>>>() {
                    @Override
                    public Observable<HashMap<String, String>> call(HashMap<String, BasePopup> hashPopups) {
                        HashMap<String, String> jsonTexts = new HashMap<>();
                        HashMap<String, String> caches = new HashMap<>();
                        cachedKeys = new HashSet<>();

                        try {
                            // Reads the existing map so already-serialized entries can be reused;
                            // if reading or parsing fails, caches stays empty and every popup is
                            // serialized afresh.
                            String cacheString = ConfigReader.readString(AppContext2.getContext(), cacheKey, cacheKey);
                            if (!TextUtils.isEmpty(cacheString)) {
                                Gson gson = new Gson();
                                caches = gson.fromJson(cacheString, HashMap.class);
                            }

                            if (caches == null) {
                                caches = new HashMap<>();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ObjectOutputStream objectOutputStream = null;
                        ByteArrayOutputStream byteArrayOutputStream = null;

                        try {
                            Iterator<String> iterator = hashPopups.keySet().iterator();

                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                cachedKeys.add(key);

                                try {
                                    // 弹窗对象已缓存，直接复用缓存内容
                                    if (!TextUtils.isEmpty(caches.get(key))) {
                                        jsonTexts.put(key, caches.get(key));
                                        continue;
                                    }

                                    // Each popup gets its own stream pair; a popup that cannot be
                                    // serialized throws here, only its key is skipped, and the
                                    // loop continues.
                                    byteArrayOutputStream = new ByteArrayOutputStream();
                                    objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                                    objectOutputStream.writeObject(hashPopups.get(key));
                                    byte[] bytes = byteArrayOutputStream.toByteArray();
                                    // Base64 turns the binary serialized bytes into text that can
                                    // sit as a JSON string value.
                                    String jsonText = Base64Codec.encode(bytes);
                                    jsonTexts.put(key, jsonText);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            // Only keys from hashPopups are included, so stored entries for popups
                            // no longer supplied disappear when the map is rewritten.
                            if (jsonTexts.size() > 0) {
                                return Observable.just(jsonTexts);
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (objectOutputStream != null) {
                                try {
                                    objectOutputStream.close();
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }

                            if (byteArrayOutputStream != null) {
                                try {
                                    byteArrayOutputStream.close();
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        }

                        // Emitted when nothing was encoded or an exception escaped the loop;
                        // onNext ignores a null map and leaves storage as it was.
                        return Observable.just(null);
                    }
                })
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<HashMap<String, String>>() {
                    @Override
                    public void onNext(HashMap<String, String> jsonTexts) {
                        try {
                            // Checked again here because enabled may change between scheduling the
                            // work and delivering its result.
                            if (!enabled) {
                                return;
                            }

                            if (jsonTexts != null && jsonTexts.size() > 0) {
                                // 缓存超过限制时清空并停用缓存
                                Gson gson = new Gson();
                                String cacheValue = gson.toJson(jsonTexts);
                                // For example, a limit of 512000 and 600000 characters of JSON:
                                // cleared is reset so clearCache really writes "", and only then
                                // is caching switched off, since clearCache returns early once
                                // enabled is false.
                                if (cacheValue.length() > maxCacheSize) {
                                    cleared = false;
                                    clearCache();
                                    enabled = false;
                                    return;
                                }

                                // Overwrites the whole stored map; resetting cleared means a later
                                // clearCache will empty it again.
                                ConfigReader.writeString(AppContext2.getContext(), cacheKey, cacheKey, cacheValue);
                                cleared = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and storage is not rewritten.
                        KLog.d(tag, e);
                    }
                });
    }

    /**
     * 设置弹窗列表提供者
     */
    public void setPopupProvider(PopupListProvider listProvider) {
        popupProvider = listProvider;
    }

    /**
     * Records the hash code so later cachePopups calls skip this popup; a null popup throws, and
     * the exception is caught and printed.
     */
    public void ignorePopup(BasePopup popup) {
        try {
            String hash = popup.hashCode() + "";
            ignoredHashes.add(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把弹窗缓存起来
     */
    public synchronized void cachePopups() {
        // Without a provider the call does nothing, not even a clear.
        try {
            if (popupProvider != null) {
                if (!enabled) {
                    return;
                }

                List<BasePopup> popups = popupProvider.providePopups();

                // A null or empty list clears storage, so the stored set follows what the provider
                // currently returns.
                if (popups != null && popups.size() != 0) {
                    HashMap<String, BasePopup> hashPopups = new HashMap<>();

                    for (int i = 0; i < popups.size(); i++) {
                        BasePopup p = popups.get(i);
                        if (p == null) {
                            continue;
                        }

                        // The key is the decimal string of hashCode; two popups with equal hash
                        // codes share one key, and the later one in the list replaces the earlier.
                        String hash = p.hashCode() + "";

                        // Skips popups that do not opt in through getIsSaveCache and popups
                        // recorded by ignorePopup.
                        if (!p.getIsSaveCache() || ignoredHashes.contains(hash)) {
                            continue;
                        }

                        hashPopups.put(hash, p);
                    }

                    if (hashPopups.size() > 0) {
                        savePopups(hashPopups);
                    } else {
                        // When the filters removed every popup, storage is cleared instead of
                        // saved.
                        clearCache();
                    }
                } else {
                    clearCache();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Does nothing while disabled, so a caller that wants storage emptied while turning
        // caching off must call this first.
        try {
            if (!enabled) {
                return;
            }

            // Avoids writing the empty string again; callers set cleared to false to force a real
            // write.
            if (!cleared) {
                ConfigReader.writeString(AppContext2.getContext(), cacheKey, cacheKey, "");
                cleared = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存的弹窗
     */
    public void loadPopups(final PopupListCallback callback) {
        // If caching is disabled or the callback is null, the callback is never invoked.
        if (!enabled) {
            return;
        }

        if (callback != null) {
            // Observable.just evaluates its argument at once, so the stored string is read on the
            // calling thread; only parsing and deserialization move to IO.
            Observable.just(ConfigReader.readString(AppContext2.getContext(), cacheKey, cacheKey))
                    .flatMap(new rx.functions.Func1<String, Observable<List<BasePopup>>>() {
                        @Override
                        public Observable<List<BasePopup>> call(String popupJson) {
                            List<BasePopup> list = new ArrayList<>();

                            if (!TextUtils.isEmpty(popupJson)) {
                                ObjectInputStream objectInputStream = null;
                                ByteArrayInputStream byteArrayInputStream = null;

                                try {
                                    Gson gson = new Gson();
                                    // Keys are hash-code strings and values are the Base64 texts
                                    // written by savePopups.
                                    HashMap<String, String> map = gson.fromJson(popupJson, HashMap.class);

                                    if (map != null && map.size() > 0) {
                                        Iterator<String> iterator = map.keySet().iterator();

                                        while (iterator.hasNext()) {
                                            String key = iterator.next();

                                            try {
                                                String encodedBase64 = map.get(key);

                                                if (!TextUtils.isEmpty(encodedBase64)) {
                                                    // Each entry is decoded on its own, so a corrupt or
                                                    // incompatible entry is skipped and the rest still
                                                    // load; list order follows HashMap iteration.
                                                    byte[] bytes = Base64Codec.decode(encodedBase64);
                                                    byteArrayInputStream = new ByteArrayInputStream(bytes);
                                                    objectInputStream = new ObjectInputStream(byteArrayInputStream);
                                                    list.add((BasePopup) objectInputStream.readObject());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                } finally {
                                    if (byteArrayInputStream != null) {
                                        try {
                                            byteArrayInputStream.close();
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }

                                    if (objectInputStream != null) {
                                        try {
                                            objectInputStream.close();
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // Always emits a list, possibly empty, so the callback receives an
                            // empty list when nothing was stored.
                            return Observable.just(list);
                        }
                    })
                    .subscribeOn(RxSchedulers.getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<List<BasePopup>>() {
                        @Override
                        public void onNext(List<BasePopup> list) {
                            // 读取期间关闭了
                            if (!enabled) {
                                return;
                            }

                            if (callback != null) {
                                callback.onLoaded(list);
                            }

                            // Loading is one-shot: storage is emptied after delivery, so a second
                            // load with no save in between returns an empty list.
                            cleared = false;
                            clearCache();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the callback is not called, but storage is still cleared.
                            KLog.d(tag, e);
                            cleared = false;
                            clearCache();
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }
}
