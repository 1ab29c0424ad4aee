/*
 * A multi-value map that keeps one LinkedEntry per key, and each entry holds a list of values. The
 * entries form a circular doubly linked list anchored by the sentinel head. head.next is the most
 * recently used entry and head.prev is the least recently used one. get moves its key's entry to
 * the front. put attaches a new key at the back. removeLast scans from the back and unlinks
 * entries it finds empty. Whenever a passed key duplicates one already mapped, the passed key is
 * handed back through offer, so callers must not keep using it. For example, after put(A,x) and
 * put(B,y) the order is head, A, B; get(B,null) makes it head, B, A, returns y, and removeLast
 * then looks at A first.
 */
package com.taobao.phenix.bitmaps;

import com.taobao.phenix.toolbox.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A LinkedHashMap-ish data structure that takes multiple values per key.
 * 相同Key的值在同一个LinkedEntry链表中
 *
 * <p>Keys of entries that are removed from this data structure are offered via {@link Poolable#offer()}.
 * LeastRecentlyUsed: 对于不同Key的LinkedEntry，最新get的放到最前面
 */
class GroupedLinkedMap<K extends Poolable, V> {

    /**
     * 相同Key的v结点链表
     */
    private static class LinkedEntry<K, V> {
        private final K key;
        private List<V> values;
        /**
         * A new entry points to itself, so the key-less head alone forms an empty circle, and
         * unlinking a fresh entry changes nothing.
         */
        LinkedEntry<K, V> prev = this;
        LinkedEntry<K, V> next = this;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(K key) {
            this.key = key;
        }

        //添加值，重复的值不添加
        public boolean add(V value) {
            if (values == null) {
                values = new LinkedList<>();
            }
            // The duplicate check uses equals and runs before the lock is taken; a repeated value
            // is logged and rejected with false.
            if(values.contains(value)) {
                Logger.w("PHENIX.ALL", "[BitmapPool] group list add repeat value:%s", value);
                return false;
            }
            synchronized (values) {
                return values.add(value);
            }
        }

        public List<V> getEntryValues() {
            return values;
        }

        public V removeLast() {
            final int valueSize = size();
            if(values != null && valueSize > 0) {
                synchronized (values) {
                    // Despite the name, this takes index 0, the value added earliest to this
                    // group, because add appends at the end.
                    return values.remove(0);
                }
            }
            return null;
        }

        public int size() {
            return values != null ? values.size() : 0;
        }
    }
    private final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();
    //head.next是最近使用的entry，head.prev是最久未使用的entry
    private final LinkedEntry<K, V> head = new LinkedEntry<>();

    // Make the entry the most recently used item.
    private void makeHead(LinkedEntry<K, V> entry) {
        // Unlinking comes first so the entry is never linked twice; for a freshly created entry
        // the unlink is a no-op.
        removeEntry(entry);
        entry.prev = head;
        entry.next = head.next;
        updateEntry(entry);
    }

    //将要移除的entry放到尾部
    private void makeTail(LinkedEntry<K, V> entry) {
        removeEntry(entry);
        entry.prev = head.prev;
        entry.next = head;
        updateEntry(entry);
    }

    private static <K, V> void removeEntry(LinkedEntry<K, V> entry) {
        LinkedEntry<K, V> prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
    }

    private static <K, V> void updateEntry(LinkedEntry<K, V> entry) {
        // Splices the entry between the prev and next it was already given, by pointing both
        // neighbours at it.
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    /**
     * With a null value, returns and removes the earliest value of the key's group, or null if the
     * group is empty. Otherwise it removes and returns that value only if the exact same instance
     * is in the group. In every case a missing group is created and moved to the front, even when
     * nothing is found.
     */
    public V get( K key, V value) {//value为null时取出该key下任意一个值
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            keyToEntry.put(key, entry);
        } else {//已有对应的entry，回收传入的key
            key.offer();
        }
        //get以使用，该key结点变成最新了
        makeHead(entry);

        //只有get(width,height)类型时，取出就不用管理了
        if (value == null) {
            return entry.removeLast();
        }

        List<V> list = entry.getEntryValues();
        if(list != null) {
            synchronized (list) {
                for(V val : list) {
                    if(val == value) {
                        // The method returns right after removing, so the for-each iterator is
                        // never advanced past the change.
                        list.remove(value);
                        return val;
                    }
                }
            }
        }
        return null;
    }

    public boolean put(K key, V value) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            // New groups go to the tail, so a new key with unused values is the first one
            // removeLast tries; existing groups keep their position.
            entry = new LinkedEntry<>(key);
            //新的entry放到链表尾部
            makeTail(entry);
            keyToEntry.put(key, entry);
        } else {//已有对应的entry，回收传入的key
            key.offer();
        }
        return entry.add(value);
    }

    //从链表尾部(最久未使用)取出一个值
    public V removeLast() {
        // Walks from the least recently used group toward head. Each group with no values is
        // unlinked, dropped from the map and its key offered back. The walk then continues through
        // that group's prev, which still points into the list.
        for (LinkedEntry<K, V> last = head.prev; !last.equals(head); last = last.prev) {
            V removed = last.removeLast();
            if (removed != null) {
                return removed;
            } else {
                //清理掉该Key对应的LinkedEntry(V全部处理完)
                removeEntry(last);
                keyToEntry.remove(last.key);
                last.key.offer();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder()
                .append("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        for (LinkedEntry<K, V> current = head.next; !current.equals(head); current = current.next) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
        }
        if (hadAtLeastOneItem) {
            // Drops the trailing ", " left after the last group.
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }
}
