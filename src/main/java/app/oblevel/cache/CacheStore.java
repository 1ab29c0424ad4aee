/*
 * Defines a pluggable cache keyed by a name prefix and a key, with blocking and callback-based
 * forms of save and load, plus removal. Each implementation decides how values are serialized.
 */
package app.oblevel.cache;

import app.callback2.BaseCallback;
import me.ele.android.oblevel.model.CacheConfigModel;

public interface CacheStore extends BaseCallback {

    /**
     * 持久化存储数据到Cache中去
     *
     * @param value 序列化逻辑由具体的实现类来决定
     */
    boolean saveToCache(String cacheNamePrefix, String cacheKey, Object value, CacheConfigModel.CacheStrategy configStrategy);

    /**
     * Asynchronous form of saveToCache: the outcome arrives through Callback2 instead of as a
     * return value.
     */
    void saveToCacheAsync(String cacheNamePrefix, String cacheKey, Object value, CacheConfigModel.CacheStrategy configStrategy, Callback2 callback);

    /**
     * 从Cache中取出数据
     *
     * @return 反序列化的逻辑由具体的实现类来决定
     */
    <T> T getFromCache(String cacheNamePrefix, String cacheKey, CacheConfigModel.CacheStrategy configStrategy);

    /**
     * Asynchronous form of getFromCache. The loaded value reaches onSuccess as a plain Object,
     * which the caller must cast.
     */
    void loadFromCache(String cacheNamePrefix, String cacheKey, CacheConfigModel.CacheStrategy configStrategy, Callback2 callback);

    boolean removeFromCache(String cacheNamePrefix, String cacheKey);

    /**
     * Result channel for the asynchronous calls: onError receives the failure and onSuccess
     * receives the value.
     */
    public interface Callback2 {
        void onError(Throwable rx);

        void onSuccess(Object value);
    }

}
