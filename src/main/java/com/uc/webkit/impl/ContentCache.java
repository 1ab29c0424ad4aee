/*
 * Keeps TabNavigationController objects under increasing Integer ids and caps how many
 * non-detached ones stay live, destroying the least recently used when the count passes a static
 * limit (5 at start). entries maps ids to controllers while lruOrder queues ids oldest first;
 * touch moves an id to the tail, and add, touch and setLimit evict any surplus. Eviction calls
 * destroy but leaves the entry in the map and only drops its id from lruOrder, so get still
 * returns it. activeCount is adjusted by add, remove, evictEntry and the
 * onEntryAdded/onEntryReleased hooks, and several methods throw RuntimeException if lruOrder ever
 * holds more ids than entries.
 */
package com.uc.webkit.impl;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

final class ContentCache {
   private static final boolean $assertionsDisabled;
   private static int limit;
   private static final ContentCache INSTANCE;
   /**
    * Number of entries treated as live; add counts a controller only when it is not detached.
    */
   private AtomicInteger activeCount;
   private LinkedHashMap entries;
   private LinkedList lruOrder;
   private int nextId;

   static {
      $assertionsDisabled = true;
      limit = 5;
      INSTANCE = new ContentCache();
   }

   private ContentCache() {
      this.activeCount = new AtomicInteger(0);
      this.entries = new LinkedHashMap(30);
      this.lruOrder = new LinkedList();
   }

   public static ContentCache getInstance() {
      if (!$assertionsDisabled && INSTANCE == null) {
         throw new AssertionError();
      } else {
         return INSTANCE;
      }
   }

   public static int getLimit() {
      return limit;
   }

   /**
    * Negative values are ignored. Lowering the limit evicts at once: with 5 active and a new limit
    * of 3, evict(2) runs.
    */
   public final void setLimit(int newLimit) {
      if (newLimit >= 0) {
         limit = newLimit;
         if (this.activeCount.get() > limit) {
            this.evict(this.activeCount.get() - limit);
         }

      }
   }

   /**
    * Drops the id from both structures; activeCount falls and release() runs only for a controller
    * that was present and not detached, which is also the only case that returns true.
    */
   public final boolean remove(Integer id) {
      TabNavigationController controller = (TabNavigationController)this.entries.remove(id);
      boolean removed;
      if (controller != null && !controller.isDetached()) {
         this.activeCount.decrementAndGet();
         controller.release();
         removed = true;
      } else {
         removed = false;
      }

      // id is an Integer, so this is LinkedList.remove(Object), not removal by index.
      this.lruOrder.remove(id);
      if (this.lruOrder.size() > this.entries.size()) {
         throw new RuntimeException();
      } else {
         return removed;
      }
   }

   public final void onEntryReleased() {
      this.activeCount.decrementAndGet();
      if (this.lruOrder.size() > this.entries.size()) {
         throw new RuntimeException();
      }
   }

   public final void onEntryAdded() {
      this.activeCount.incrementAndGet();
      if (this.lruOrder.size() > this.entries.size()) {
         throw new RuntimeException();
      }
   }

   /**
    * Destroys a controller only if it exists and is neither detached nor paused; a refused entry
    * keeps its place in lruOrder.
    */
   private boolean evictEntry(Integer id) {
      TabNavigationController controller = (TabNavigationController)this.entries.get(id);
      boolean evicted;
      if (controller != null && !controller.isDetached() && !controller.isPaused()) {
         controller.destroy();
         this.activeCount.decrementAndGet();
         evicted = true;
      } else {
         evicted = false;
      }

      return evicted;
   }

   public final TabNavigationController get(Integer id) {
      return (TabNavigationController)this.entries.get(id);
   }

   /**
    * Returns how many were destroyed, which is fewer than count when evictOldest finds no eligible
    * entry; a zero or negative count does nothing.
    */
   public final int evict(int count) {
      int evicted;
      if (count <= 0) {
         evicted = 0;
      } else {
         evicted = 0;

         while(count > 0 && this.evictOldest()) {
            ++evicted;
            --count;
         }

         if (this.lruOrder.size() > this.entries.size()) {
            throw new RuntimeException();
         }
      }

      return evicted;
   }

   /**
    * Pass only ids from add: an unknown id would grow lruOrder past entries and the next size
    * check would throw. Ids of evicted entries, still in the map, are re-queued here.
    */
   public final void touch(Integer id) {
      this.lruOrder.remove(id);
      this.lruOrder.offer(id);
      if (this.activeCount.get() > limit) {
         this.evict(this.activeCount.get() - limit);
      }

   }

   public final Integer add(TabNavigationController controller) {
      // Ids start at 1 and only grow; the same id is handed to the controller through setFlags.
      Integer id = ++this.nextId;
      this.entries.put(id, controller);
      this.lruOrder.offer(id);
      if (!controller.isDetached()) {
         this.activeCount.incrementAndGet();
      }

      controller.setFlags(id.intValue());
      // With limit 5 and five live entries, adding a sixth non-detached one makes activeCount 6
      // and evict(1) destroys the oldest eligible entry, which is the new one itself if every
      // older one is paused or detached.
      if (this.activeCount.get() > limit) {
         this.evict(this.activeCount.get() - limit);
      }

      if (this.lruOrder.size() > this.entries.size()) {
         throw new RuntimeException();
      } else {
         return id;
      }
   }

   // Evicts the least recently used entry that can be evicted; the entry stays in the map.
   private boolean evictOldest() {
      // Scans from the oldest id and stops at the first one evictEntry accepts; lruOrder is
      // changed only after the scan ends, so the iterator is not used after the removal.
      Iterator iterator = this.lruOrder.iterator();

      Integer id;
      while(true) {
         if (iterator.hasNext()) {
            id = (Integer)iterator.next();
            if (!this.evictEntry(id)) {
               continue;
            }
         } else {
            id = null;
         }

         boolean evicted;
         if (id != null) {
            this.lruOrder.remove(id);
            evicted = true;
         } else {
            evicted = false;
         }

         return evicted;
      }
   }

   public final int getActiveCount() {
      return this.activeCount.get();
   }
}
