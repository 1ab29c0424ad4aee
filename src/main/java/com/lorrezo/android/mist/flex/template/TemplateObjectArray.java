/*
 * An ArrayList of template values that, like TemplateObject, either keeps elements in its
 * inherited storage or forwards every overridden call to a list it wraps. The choice is made once
 * at construction, by whether wrapped is null. A new List method must be overridden with the same
 * check; otherwise, while wrapping, it uses the empty inherited storage. add, add at an index and
 * set keep the containsExpressions flag, which an enclosing TemplateObject or TemplateObjectArray
 * reads when this array is stored in it. entrySet is an extra method that caches the elements in a
 * set.
 */
package com.lorrezo.android.mist.flex.template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.lorrezo.android.mist.core.expression.Expression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * List that either keeps its own elements or delegates all calls to a wrapped list.
 *
 * @see TemplateObject
 */
public class TemplateObjectArray extends ArrayList<Object> implements TemplateContainer<Integer> {

    private static final long serialVersionUID = 5976994776446086910L;

    /**
     * Null in own-storage mode; otherwise the list that receives all reads and writes, shared with
     * whoever passed it in.
     */
    private final List<Object> wrapped;

    /**
     * Turned on by add, add at an index or set when an Expression, or a container whose flag is
     * on, is stored. Those methods never turn it off, and addAll, remove and clear leave it
     * unchanged.
     */
    boolean containsExpressions = false;

    public TemplateObjectArray(){
        super();
        wrapped = null;
    }
    public TemplateObjectArray(int size){
        super(size);
        wrapped = null;
    }
    /**
     * A TemplateObjectArray source keeps its flag and either has its own elements copied shallowly
     * or shares its wrapped list. Any other list is wrapped without copying, and the flag starts
     * false whatever the list holds.
     */
    public TemplateObjectArray(List<Object> list) {
        if (list instanceof TemplateObjectArray) {
            TemplateObjectArray to = (TemplateObjectArray)list;
            this.containsExpressions = to.containsExpressions;
            if (to.wrapped == null) {
                super.addAll(list);
                this.wrapped = null;
            } else {
                this.wrapped = to.wrapped;
            }
        } else {
            wrapped = list;
        }
    }

    /**
     * The Integer is unboxed to call get(int), so a null index throws NullPointerException and an
     * out-of-range index throws from the backing list.
     */
    @Override
    public Object getValueAt(Integer index) {
        return get(index);
    }

    /**
     * Always throws; elements are read only by index.
     */
    public Object getValue() {
        throw new RuntimeException("method getValue(void) not supported by "+getClass().getName());
    }

    @Override
    public boolean containsExpressions() {
        return containsExpressions;
    }
    /**
     * The flag is checked before storing. For example, adding a TemplateObject whose flag is on
     * turns this one on. Once the flag is on, later adds skip the check.
     */
    @Override
    public boolean add(Object e) {
        if (!containsExpressions) {
            if (e instanceof Expression) {
                containsExpressions = true;
            } else if (e instanceof TemplateContainer<?>) {
                containsExpressions = ((TemplateContainer<?>) e).containsExpressions();
            }
        }
        if (wrapped == null) {
            return super.add(e);
        } else {
            return wrapped.add(e);
        }
    }


    /**
     * Unlike add, this stores the elements without inspecting them, so added Expression objects do
     * not turn the flag on. addAll at an index below behaves the same way.
     */
    @Override
    public boolean addAll(@NonNull Collection<?> c) {
        if (wrapped == null) {
            return super.addAll(c);
        } else {
            return wrapped.addAll(c);
        }
    }

    @Override
    public void clear() {
        if (wrapped == null) {
            super.clear();
        } else {
            wrapped.clear();
        }
    }

    /**
     * A wrapped ArrayList or JSONArray is cloned and the copy wrapped; ArrayList.clone is shallow.
     * Otherwise a new own-storage array is filled by addAll(this), which reads this object's
     * elements through its toArray, so it also copies from a wrapped list of another type, such as
     * a LinkedList. The flag is copied last because addAll does not set it.
     */
    @Override
    public Object clone() {
        TemplateObjectArray array;
        if(wrapped instanceof ArrayList){
            array = new TemplateObjectArray((List<Object>) ((ArrayList<Object>)wrapped).clone());
        }else if(wrapped instanceof JSONArray){
            array = new TemplateObjectArray((List<Object>) ((JSONArray)wrapped).clone());
        }else{
            array = new TemplateObjectArray();
            array.addAll(this);
        }
        array.containsExpressions = containsExpressions;
        return array;
    }


    @Override
    public boolean contains(@Nullable Object o) {
        if (wrapped == null) {
            return super.contains(o);
        } else {
            return wrapped.contains(o);
        }
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> c) {
        if (wrapped == null) {
            return super.containsAll(c);
        } else {
            return wrapped.containsAll(c);
        }
    }

    /**
     * Only ever grows: each entrySet call adds the current elements and none are removed. After
     * entrySet on [a, b] and then remove(b), the next call still contains b. Duplicate elements
     * collapse, so [a, a] gives one entry.
     */
    Set entrySet;

    // Collects the elements into a synchronized set that is kept between calls.
    public Set entrySet() {
        if (entrySet == null)
            entrySet = Collections.synchronizedSet(new HashSet<>());
        entrySet.addAll(this);
        return entrySet;
    }

    /**
     * Equal only for the exact same class with equal flags, with List equality applied to each
     * side's effective storage, either the wrapped list or the inherited elements.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TemplateObjectArray that = (TemplateObjectArray) o;
        if (wrapped == null) {
            if (that.wrapped == null) {
                return containsExpressions == that.containsExpressions && super.equals(that);
            } else {
                return containsExpressions == that.containsExpressions && super.equals(that.wrapped);
            }
        } else {
            if (that.wrapped == null) {
                return containsExpressions == that.containsExpressions && wrapped.equals(that);
            } else {
                return containsExpressions == that.containsExpressions && wrapped.equals(that.wrapped);
            }
        }
    }

    @Override
    public Object get(int index) {
        if (wrapped == null) {
            return super.get(index);
        } else {
            return wrapped.get(index);
        }
    }

    /**
     * A List hash code depends only on its elements in order, so an own-storage instance and a
     * wrapping instance that are equal also hash alike.
     */
    @Override
    public int hashCode() {
        if (wrapped == null) {
            return Objects.hash(containsExpressions, super.hashCode());
        } else {
            return Objects.hash(containsExpressions, wrapped);
        }
    }

    @Override
    public int indexOf(@Nullable Object o) {
        if (wrapped == null) {
            return super.indexOf(o);
        } else {
            return wrapped.indexOf(o);
        }
    }

    @Override
    public boolean isEmpty() {
        if (wrapped == null) {
            return super.isEmpty();
        } else {
            return wrapped.isEmpty();
        }
    }

    /**
     * The backing list's iterator is returned, so its remove changes that list directly.
     * listIterator, subList and spliterator below are likewise views over the backing list.
     */
    @NonNull
    @Override
    public Iterator<Object> iterator() {
        if (wrapped == null) {
            return super.iterator();
        } else {
            return wrapped.iterator();
        }
    }

    @Override
    public int lastIndexOf(@Nullable Object o) {
        if (wrapped == null) {
            return super.lastIndexOf(o);
        } else {
            return wrapped.lastIndexOf(o);
        }
    }

    @NonNull
    @Override
    public ListIterator<Object> listIterator() {
        if (wrapped == null) {
            return super.listIterator();
        } else {
            return wrapped.listIterator();
        }
    }



    @Override
    public boolean remove(@Nullable Object o) {
        if (wrapped == null) {
            return super.remove(o);
        } else {
            return wrapped.remove(o);
        }
    }


    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        if (wrapped == null) {
            return super.removeAll(c);
        } else {
            return wrapped.removeAll(c);
        }
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        if (wrapped == null) {
            return super.retainAll(c);
        } else {
            return wrapped.retainAll(c);
        }
    }

    /**
     * Applies the same flag check as add before replacing the element at index.
     */
    @Override
    public Object set(int index, Object element) {
        if (!containsExpressions) {
            if (element instanceof Expression) {
                containsExpressions = true;
            } else if (element instanceof TemplateContainer<?>) {
                containsExpressions = ((TemplateContainer<?>) element).containsExpressions();
            }
        }
        if (wrapped == null) {
            return super.set(index, element);
        } else {
            return wrapped.set(index, element);
        }
    }

    @Override
    public int size() {
        if (wrapped == null) {
            return super.size();
        } else {
            return wrapped.size();
        }
    }

    @NonNull
    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        if (wrapped == null) {
            return super.subList(fromIndex, toIndex);
        } else {
            return wrapped.subList(fromIndex, toIndex);
        }
    }

    @Nullable
    @Override
    public Object[] toArray() {
        if (wrapped == null) {
            return super.toArray();
        } else {
            return wrapped.toArray();
        }
    }

    @Override
    public String toString() {
        if (wrapped == null) {
            return super.toString();
        } else {
            return wrapped.toString();
        }
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<?> c) {
        if (wrapped == null) {
            return super.addAll(index, c);
        } else {
            return wrapped.addAll(index, c);
        }
    }

    @NonNull
    @Override
    public ListIterator<Object> listIterator(int index) {
        if (wrapped == null) {
            return super.listIterator(index);
        } else {
            return wrapped.listIterator(index);
        }
    }

    @Override
    public Object remove(int index) {
        if (wrapped == null) {
            return super.remove(index);
        } else {
            return wrapped.remove(index);
        }
    }


    @Nullable
    @Override
    public <T> T[] toArray(@Nullable T[] a) {
        if (wrapped == null) {
            return super.toArray(a);
        } else {
            return wrapped.toArray(a);
        }
    }

    @Override
    public void forEach(Consumer<? super Object> action) {
        if (wrapped == null) {
            super.forEach(action);
        } else {
            wrapped.forEach(action);
        }
    }

    @NonNull
    @Override
    public Spliterator<Object> spliterator() {
        if (wrapped == null) {
            return super.spliterator();
        } else {
            return wrapped.spliterator();
        }
    }

    @Override
    public boolean removeIf(Predicate<? super Object> filter) {
        if (wrapped == null) {
            return super.removeIf(filter);
        } else {
            return wrapped.removeIf(filter);
        }
    }

    @Override
    public void replaceAll(UnaryOperator<Object> operator) {
        if (wrapped == null) {
            super.replaceAll(operator);
        } else {
            wrapped.replaceAll(operator);
        }
    }

    @Override
    public void sort(Comparator<? super Object> c) {
        if (wrapped == null) {
            super.sort(c);
        } else {
            wrapped.sort(c);
        }
    }

    /**
     * Applies the same flag check as add before inserting at index.
     */
    @Override
    public void add(int index, Object element) {
        if (!containsExpressions) {
            if (element instanceof Expression) {
                containsExpressions = true;
            } else if (element instanceof TemplateContainer<?>) {
                containsExpressions = ((TemplateContainer<?>) element).containsExpressions();
            }
        }
        if (wrapped == null) {
            super.add(index, element);
        } else {
            wrapped.add(index, element);
        }
    }
}
