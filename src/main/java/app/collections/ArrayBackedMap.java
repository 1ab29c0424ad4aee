/*
 * Exposes an array-backed map inherited from ActivityStack2 through the java.util.Map interface.
 * This class adds putAll, entrySet, keySet and values. All three views come from one
 * RequestCallback2 helper, which is created on first use. Its callbacks read the inherited
 * entryCount and keyValueArray, and they send writes back to put, removeAt, setValueAt and clear
 * on this map.
 */
package app.collections;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayBackedMap<K, V> extends ActivityStack2<K, V> implements Map<K, V> {
    public ArrayBackedMap(ActivityStack2 map) {
        super(map);
    }

    public ArrayBackedMap() {
    }

    public ArrayBackedMap(int capacity) {
        super(capacity);
    }


    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows storage once, sized for the worst case where no incoming key already exists, so
        // the puts below don't resize one at a time; duplicate keys only leave spare capacity.
        ensureCapacity(this.entryCount + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollectionHelper().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollectionHelper().getKeySet();
    }

    /**
     * Null until a view is first requested; after that the same helper serves every entrySet,
     * keySet and values call.
     */
    @Nullable
    RequestCallback2<K, V> collectionHelper;
    private RequestCallback2<K, V> getCollectionHelper() {
        if (collectionHelper == null) {
            collectionHelper = new RequestCallback2<K, V>() {

                @Override protected Map<K,V> getBackingMap() {
                    return ArrayBackedMap.this;
                }

                @Override protected int getBackingSize() {
                    return ArrayBackedMap.this.entryCount;
                }

                // Each entry takes two adjacent slots starting at twice its index, and offset
                // picks a slot within that pair; index 3 with offset 1 reads slot 7.
                @Override protected Object getBackingEntry(int index, int offset) {
                    return ArrayBackedMap.this.keyValueArray[(index<<1) + offset];
                }

                @Override protected int findKeyIndex(Object key) {
                    return ArrayBackedMap.this.indexOfKey(key);
                }

                @Override protected int findValueIndex(Object value) {
                    return ArrayBackedMap.this.indexOfValue(value);
                }

                @Override protected void putBackingEntry(K key, V value) {
                    ArrayBackedMap.this.put(key, value);
                }

                @Override protected void removeBackingAt(int index) {
                    ArrayBackedMap.this.removeAt(index);
                }

                @Override protected V setBackingValue(int index, V value) {
                    return ArrayBackedMap.this.setValueAt(index, value);
                }

                @Override protected void clearBackingMap() {
                    ArrayBackedMap.this.clear();
                }
            };
        }
        return collectionHelper;
    }

    @Override public Collection<V> values() {
        return getCollectionHelper().getValues();
    }

    /**
     * Removes each key in the given collection by passing this map to the helper's static routine,
     * which also supplies the returned boolean.
     */
    public boolean  removeKeys(@NonNull Collection<?> collection) {
        return RequestCallback2.removeAllKeys(this, collection);
    }
}
