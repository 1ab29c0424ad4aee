/*
 * A HashMap of template values that works in one of two modes, fixed at construction. It either
 * stores entries in its own inherited storage or, when built from a plain map, forwards every
 * overridden call to that wrapped map. Each overridden method checks wrapped for null and picks
 * the storage accordingly. A new Map method must therefore be overridden the same way; otherwise,
 * while wrapping, it acts on the empty inherited storage. put and replace also keep the
 * containsExpressions flag, which TemplateObjectArray and enclosing TemplateObjects read when this
 * object is stored in them.
 */
package com.lorrezo.android.mist.flex.template;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.Expression;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

/**
 * Map that either keeps its own entries or delegates all calls to a wrapped map.
 *
 * @see TemplateObjectArray
 */
public class TemplateObject extends HashMap<String, Object> implements TemplateMarker, TemplateContainer<String>{

    private static final long serialVersionUID = -8547047899644570924L;

    /**
     * Null in own-storage mode; otherwise the shared map that receives all reads and writes.
     * Because the field is final, the mode never changes after construction.
     */
    private final Map<String, Object> wrapped;

    /**
     * Turned on by put or replace when an Expression, or a container whose own flag is on, is
     * stored. Once on, those methods never turn it off. remove, clear, putAll, merge, compute and
     * putIfAbsent never change it.
     */
    boolean containsExpressions = false;

    public TemplateObject() {
        super();
        this.wrapped = null;
    }

    public TemplateObject(int initialCapacity) {
        super(initialCapacity);
        this.wrapped = null;
    }

    /**
     * Copying another TemplateObject keeps its flag. An own-storage source has its entries copied
     * shallowly into this object's storage, while a wrapping source's map is shared, so writes
     * through either object show in both. Any other map is wrapped without copying, and the flag
     * starts false whatever that map holds.
     */
    public TemplateObject(Map<String, Object> m) {
        if (m instanceof TemplateObject) {
            final TemplateObject to = (TemplateObject) m;
            this.containsExpressions = to.containsExpressions();
            if (to.wrapped == null) {
                super.putAll(m);
                this.wrapped = null;
            } else {
                this.wrapped = to.wrapped;
            }
        } else {
            this.wrapped = m;
        }
    }

    @Override
    public boolean containsExpressions() {
        return containsExpressions;
    }

    @Override
    public void clear() {
        if (this.wrapped == null) {
            super.clear();
        } else {
            this.wrapped.clear();
        }
    }

    /**
     * A wrapped HashMap or JSONObject is cloned and the copy wrapped, which keeps the map type;
     * HashMap.clone is shallow, so nested containers are shared. Every other case, such as own
     * storage or a wrapped TreeMap, yields an own-storage object filled by putAll from this
     * object's entries.
     */
    @Override
    public Object clone() {
        if (this.wrapped instanceof HashMap) {
            return withSameFlag(new TemplateObject((Map<String, Object>)((HashMap)this.wrapped).clone()));
        }else if(this.wrapped instanceof JSONObject){
            return withSameFlag(new TemplateObject((Map<String, Object>) ((JSONObject) wrapped).clone()));
        }
        TemplateObject cloned = new TemplateObject(this.size());
        cloned.putAll(this);
        return withSameFlag(cloned);
    }

    private TemplateObject withSameFlag(TemplateObject cloned) {
        cloned.containsExpressions = this.containsExpressions;
        return cloned;
    }

    @Override
    public Object getOrDefault(Object key, Object defaultValue) {
        if (this.wrapped == null) {
            return super.getOrDefault(key, defaultValue);
        } else {
            return this.wrapped.getOrDefault(key, defaultValue);
        }
    }

    @Override
    public void forEach(BiConsumer<? super String, ? super Object> action) {
        if (this.wrapped == null) {
            super.forEach(action);
        } else {
            this.wrapped.forEach(action);
        }
    }

    @Override
    public Object putIfAbsent(String key, Object value) {
        if (this.wrapped == null) {
            return super.putIfAbsent(key, value);
        } else {
            return this.wrapped.putIfAbsent(key, value);
        }
    }

    @Override
    public Object compute(String key, BiFunction<? super String, ? super Object, ?> remappingFunction) {
        if (this.wrapped == null) {
            return super.compute(key, remappingFunction);
        } else {
            return this.wrapped.compute(key, remappingFunction);
        }
    }

    @Override
    public Object merge(String key, Object value, BiFunction<? super Object, ? super Object, ?> remappingFunction) {
        if (this.wrapped == null) {
            return super.merge(key, value, remappingFunction);
        } else {
            return this.wrapped.merge(key, value, remappingFunction);
        }
    }

    @Override
    public boolean containsKey(@Nullable Object key) {
        if (this.wrapped == null) {
            return super.containsKey(key);
        } else {
            return this.wrapped.containsKey(key);
        }
    }

    @Override
    public boolean containsValue(@Nullable Object value) {
        if (this.wrapped == null) {
            return super.containsValue(value);
        } else {
            return this.wrapped.containsValue(value);
        }
    }

    /**
     * The wrapped map's own set is returned, so changes made through it reach the wrapped map.
     * keySet and values below behave the same way.
     */
    @NonNull
    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        if (this.wrapped == null) {
            return super.entrySet();
        } else {
            return this.wrapped.entrySet();
        }
    }

    /**
     * Because of the getClass check, a plain HashMap with the same entries is never equal. Besides
     * the flag, each side contributes its effective storage, either the wrapped map or the
     * inherited entries, and Map equality compares the entries.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TemplateObject that = (TemplateObject) o;
        if (this.wrapped == null) {
            if (that.wrapped == null) {
                return this.containsExpressions == that.containsExpressions && super.equals(that);
            } else {
                return this.containsExpressions == that.containsExpressions && super.equals(that.wrapped);
            }
        } else {
            if (that.wrapped == null) {
                return this.containsExpressions == that.containsExpressions && this.wrapped.equals(that);
            } else {
                return this.containsExpressions == that.containsExpressions && this.wrapped.equals(that.wrapped);
            }
        }
    }

    @Nullable
    @Override
    public Object get(@Nullable Object key) {
        if (this.wrapped == null) {
            return super.get(key);
        } else {
            return this.wrapped.get(key);
        }
    }

    /**
     * A Map hash code is the sum of its entry hashes, so an own-storage instance and a wrapping
     * instance with equal entries and flags hash alike, matching equals.
     */
    @Override
    public int hashCode() {
        if (this.wrapped == null) {
            return Objects.hash(containsExpressions, super.hashCode());
        } else {
            return Objects.hash(containsExpressions, wrapped);
        }
    }


    @Override
    public boolean isEmpty() {
        if (this.wrapped == null) {
            return super.isEmpty();
        } else {
            return this.wrapped.isEmpty();
        }
    }

    @NonNull
    @Override
    public Set<String> keySet() {
        if (this.wrapped == null) {
            return super.keySet();
        } else {
            return this.wrapped.keySet();
        }
    }

    @Override
    public void putAll(@NonNull Map<? extends String, ?> m) {
        if (this.wrapped == null) {
            super.putAll(m);
        } else {
            this.wrapped.putAll(m);
        }
    }

    @Nullable
    @Override
    public Object remove(@Nullable Object key) {
        if (this.wrapped == null) {
            return super.remove(key);
        } else {
            return this.wrapped.remove(key);
        }
    }

    @Override
    public int size() {
        if (this.wrapped == null) {
            return super.size();
        } else {
            return this.wrapped.size();
        }
    }

    @Override
    public String toString() {
        if (this.wrapped == null) {
            return super.toString();
        } else {
            return this.wrapped.toString();
        }
    }

    @NonNull
    @Override
    public Collection<Object> values() {
        if (this.wrapped == null) {
            return super.values();
        } else {
            return this.wrapped.values();
        }
    }

    /**
     * Goes through get, so the lookup follows the same storage mode.
     */
    @Override
    public Object getValueAt(String s) {
        return get(s);
    }

    /**
     * Always throws; a map offers its values only by key, through getValueAt.
     */
    public Object getValue() {
        throw new RuntimeException("method getValue(void) not supported by "+getClass().getName());
    }
    /**
     * The flag is updated before storing. For example, putting a TemplateObjectArray whose flag is
     * on turns this one on, while putting a String leaves it as it was.
     */
    @Override
    public Object put(String key, Object value) {
        if (!containsExpressions) {
            if (value instanceof Expression) {
                containsExpressions = true;
            }else if(value instanceof TemplateContainer){
                containsExpressions = ((TemplateContainer<?>) value).containsExpressions();
            }
        }
        if (this.wrapped == null) {
            return super.put(key, value);
        } else {
            return this.wrapped.put(key,value);
        }
    }

    /**
     * Map.replace stores only when the key is already present, but every fallback here uses put,
     * which also inserts an absent key.
     */
    @Nullable
    @Override
    public Object replace(@NonNull String key, @NonNull Object value) {
        if (!containsExpressions) {
            if (value instanceof Expression) {
                containsExpressions = true;
            } else if (value instanceof TemplateContainer) {
                containsExpressions = ((TemplateContainer<?>) value).containsExpressions();
            }
        }
        // Below API 26, the replace branches are skipped and the final put is used. The same
        // happens on API 26 and above for a wrapped map that is neither a HashMap nor a JSONObject
        // over a HashMap.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (this.wrapped == null) {
                try{
                    return super.replace(key, value);
                }catch (Throwable e){
                    ExpressionContext.getLogger().log(Log.ERROR,"error occur while TemplateObject call super.replace.",e);
                    return super.put(key,value);
                }
            }else if(wrapped instanceof HashMap){
                try{
                    return this.wrapped.replace(key, value);
                } catch (Throwable e) {
                    ExpressionContext.getLogger().log(Log.ERROR,"error occur while TemplateObject call wrapper.replace. (a)",e);
                    return this.wrapped.replace(key, value);
                }
            }else if(wrapped instanceof JSONObject && ((JSONObject)wrapped).getInnerMap() instanceof HashMap){
                try{
                    return this.wrapped.replace(key, value);
                } catch (Throwable e) {
                    ExpressionContext.getLogger().log(Log.ERROR,"error occur while TemplateObject call wrapper.replace. (b)",e);
                    // A failure on a wrapped JSONObject is logged and falls back to put.
                    return this.wrapped.put(key,value);
                }
            }
        }
        if (this.wrapped == null) {
            return super.put(key, value);
        } else {
            return this.wrapped.put(key,value);
        }
    }
}
