/*
 * Keeps a back/forward history as an ordered list of integer ids, each naming a
 * TabNavigationController held in entryStore, with currentIndex marking the active one. Each
 * controller carries its own inner history, so offsets and totals are counted in pages by summing
 * getHistorySize across entries. Moves ask the current controller first and only then step across
 * list entries. addEntry appends and caps the list, clearForwardEntries and retainOnlyCurrent trim
 * it, and each path that drops an id from the list also calls entryStore.remove for it. saveState
 * and restoreState write and read a versioned Parcel whose field order must stay in step.
 */
package com.uc.webkit.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import org.chromium.android_webview.AwContents;

public final class NavigationHistory {

    /**
     * Always true, so every "!$assertionsDisabled && ..." test in this class is false and none of
     * the AssertionErrors is thrown.
     */
    private static final boolean $assertionsDisabled = true;
    /**
     * Written first by saveState; restoreState rejects any data whose first int differs.
     */
    private static final int CURRENT_FREEZE_STATE_VERSION = 51;
    /**
     * Ids returned by entryStore.add, oldest first; the controllers themselves are looked up
     * through entryStore.
     */
    private ArrayList entries;
    /**
     * Position in entries of the active entry, or -1 while no entry is current (initially, and
     * after destroy clears the list).
     */
    private int currentIndex;
    /**
     * Obtained from ContentCache.getInstance(); set to null by destroy.
     */
    private ContentCache entryStore;

    /**
     * Runs the same page arithmetic as findEntryByOffset without changing anything, but it has no
     * early return for offset 0. Position moves before the bounds test, so running off either end
     * leaves product positive and yields false.
     */
    public final boolean canGoToOffset(int index)
    {
        int direction = -1;
        if (currentIndex == -1)
        {
            return false;
        }
        TabNavigationController navigationcontroller = getCurrentEntry();
        if (navigationcontroller.zoomBy(index))
        {
            return true;
        }
        int historyIndex = navigationcontroller.getHistoryIndex();
        int historySize = navigationcontroller.getHistorySize();
        if (index > 0)
        {
            direction = 1;
        }
        int remaining;
        if (direction == 1)
        {
            remaining = index - (historySize - historyIndex - 1);
        } else
        {
            remaining = index + historyIndex;
        }
        int position = currentIndex;
        int product;
        do
        {
            product = direction * remaining;
            if (product <= 0)
            {
                break;
            }
            position += direction;
            if (position < 0 || position >= entries.size())
            {
                break;
            }
            if (1 == direction)
            {
                // Each further list entry absorbs its whole inner history; the loop stops once
                // remaining reaches zero or changes sign.
                remaining -= getEntryAt(position).getHistorySize();
            } else
            {
                remaining += getEntryAt(position).getHistorySize();
            }
        } while (true);
        return product <= 0;
    }

    public final TabNavigationController peekByOffset(int index)
    {
        return findEntryByOffset(index, false);
    }

    /**
     * Drops every entry except the current one from both the list and entryStore, leaving the
     * current entry at index 0. It does nothing when getTotalSize is 0, even if ids remain in the
     * list.
     */
    public final void retainOnlyCurrent()
    {
        if (getTotalSize() == 0)
        {
            return;
        }
        int index = 0;
        Iterator iterator = entries.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            Integer integer = (Integer)iterator.next();
            if (index != currentIndex)
            {
                entryStore.remove(integer);
            }
            index++;
        } while (true);
        // The current id is read before clear() so it can be put back as the only entry.
        Integer current = (Integer)entries.get(currentIndex);
        entries.clear();
        entries.add(current);
        currentIndex = 0;
    }

    public final TabNavigationController navigateByOffset(int index)
    {
        return findEntryByOffset(index, true);
    }

    /**
     * Only calls entryStore.touch for the id; entries and currentIndex are left unchanged.
     */
    public final void removeEntry(int entryId)
    {
        entryStore.touch(Integer.valueOf(entryId));
    }

    /**
     * Removes ids after currentIndex from the end backwards and releases each one from entryStore.
     * For example, 5 entries with currentIndex 2 lose positions 4 and then 3.
     */
    public final void clearForwardEntries()
    {
        if (entries.isEmpty())
        {
            return;
        }
        do
        {
            if (entries.size() <= currentIndex + 1)
            {
                break;
            }
            Integer integer = (Integer)entries.remove(entries.size() - 1);
            entryStore.get(integer).getHistorySize();
            entryStore.remove(integer);
        } while (true);
    }

    /**
     * Releases every id from entryStore, the current one last, empties the list and sets
     * currentIndex to -1. Afterwards entryStore is null, so later calls that reach it throw
     * NullPointerException. When getTotalSize is 0 only the store reference is cleared, and
     * entries and currentIndex stay as they were.
     */
    public final void destroy()
    {
        int i = getTotalSize();
        if (i == 0)
        {
            entryStore = null;
            return;
        }
        i = 0;
        Iterator iterator = entries.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            Integer integer = (Integer)iterator.next();
            if (i != currentIndex)
            {
                entryStore.remove(integer);
            }
            i++;
        } while (true);
        Integer current = (Integer)entries.get(currentIndex);
        entryStore.remove(current);
        entries.clear();
        currentIndex = -1;
        entryStore = null;
    }

    /**
     * Counts pages, not list entries: the sum of getHistorySize over all entries, skipping null
     * controllers. Entries of sizes 2, 3 and 1 give 6.
     */
    public final int getTotalSize()
    {
        int i = 0;
        int total = 0;
        for (int count = entries.size(); i < count; i++)
        {
            TabNavigationController navigationcontroller = getEntryAt(i);
            if (navigationcontroller != null)
            {
                total += navigationcontroller.getHistorySize();
            }
        }

        return total;
    }

    /**
     * Flat page position of the current page: the pages in all earlier entries plus the current
     * entry's getBackSteps. Earlier sizes 2 and 3 with 1 back step give 6; with currentIndex -1
     * the result is 0.
     */
    public final int getCurrentOffset()
    {
        int i = 0;
        int end = currentIndex;
        int offset = 0;
        do
        {
            if (i >= end)
            {
                break;
            }
            TabNavigationController navigationcontroller = getEntryAt(i);
            if (navigationcontroller != null)
            {
                offset += navigationcontroller.getHistorySize();
            }
            i++;
        } while (true);
        if (getCurrentEntry() != null)
        {
            offset += getCurrentEntry().getBackSteps();
        }
        return offset;
    }

    /**
     * When the current entry's hasPendingLoad is true, that entry goes back inside its own history
     * and null is returned. Otherwise currentIndex moves one list entry back and the new current
     * entry is returned, or null at index 0 or on an empty list.
     */
    public final TabNavigationController goBack()
    {
        if (getCurrentEntry() == null || !getCurrentEntry().hasPendingLoad())
        {
            if (!$assertionsDisabled && currentIndex < 0)
            {
                throw new AssertionError();
            }
            if (currentIndex > 0)
            {
                currentIndex--;
                return getCurrentEntry();
            } else
            {
                return null;
            }
        } else
        {
            getCurrentEntry().navigateBack();
            return null;
        }
    }

    /**
     * Mirrors goBack, using canNavigate. The list step has no bound check, so at the last entry
     * (or on an empty list) getCurrentEntry throws IndexOutOfBoundsException; check canGoForward
     * first.
     */
    public final TabNavigationController goForward()
    {
        if (getCurrentEntry() == null || !getCurrentEntry().canNavigate())
        {
            if (!$assertionsDisabled && currentIndex >= entries.size())
            {
                throw new AssertionError();
            } else
            {
                currentIndex++;
                return getCurrentEntry();
            }
        } else
        {
            getCurrentEntry().navigateForward();
            return null;
        }
    }

    /**
     * Calls freeze on each controller that entryStore still returns for an id, skipping null
     * results.
     */
    public final void resumeAll()
    {
        Iterator iterator = entries.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            Integer integer = (Integer)iterator.next();
            TabNavigationController navigationcontroller = entryStore.get(integer);
            if (navigationcontroller != null)
            {
                navigationcontroller.freeze();
            }
        } while (true);
    }

    /**
     * Tears down every controller that is neither paused nor detached, using the same three calls
     * as detachEntry. Unlike resumeAll there is no null check, so each id must still resolve in
     * entryStore.
     */
    public final void suspendAll()
    {
        Iterator iterator = entries.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            Integer integer = (Integer)iterator.next();
            TabNavigationController navigationcontroller = entryStore.get(integer);
            if (!navigationcontroller.isPaused() && !navigationcontroller.isDetached())
            {
                navigationcontroller.updateHistoryIndex();
                navigationcontroller.destroy();
                entryStore.onEntryReleased();
            }
        } while (true);
    }

    /**
     * Clears the forward entries and calls M0 on the current entry's contents when both exist. It
     * then passes the list sizes before and after to o0_2.c under the tag "bfcache".
     */
    public final void pruneForwardHistory()
    {
        int i = entries.size();
        clearForwardEntries();
        if (getCurrentEntry() != null && getCurrentEntry().getContents() != null)
        {
            getCurrentEntry().getContents().M0();
        }
        org.chromium.base.o0_2.c("bfcache", (new StringBuilder("#pruneForwardHistory, before size:")).append(i).append(", current size: ").append(entries.size()).toString());
    }

    /**
     * Parcel layout that readEntries reads back: version, currentIndex, entry count, then for each
     * entry a Bundle followed by its getHistorySize. Each controller runs saveState before
     * saveToBundle.
     */
    public final byte[] saveState()
    {
        Parcel out = Parcel.obtain();
        out.writeInt(CURRENT_FREEZE_STATE_VERSION);
        out.writeInt(currentIndex);
        out.writeInt(entries.size());
        Bundle outBundle = new Bundle();
        for (int i = 0; i < entries.size(); i++)
        {
            TabNavigationController navigationcontroller = getEntryAt(i);
            navigationcontroller.saveState();
            navigationcontroller.saveToBundle(outBundle);
            out.writeBundle(outBundle);
            out.writeInt(navigationcontroller.getHistorySize());
            // One Bundle is reused across entries, so it is cleared after each write to keep one
            // entry's keys out of the next.
            outBundle.clear();
        }

        byte outData[] = out.marshall();
        // marshall copies the bytes out, so the Parcel can be recycled before the array is
        // returned.
        out.recycle();
        return outData;
    }

    /**
     * Flattens the list into a single sequence. A special-home entry, or one with no inner
     * history, adds one item from createNavigationEntry(i); any other entry adds each item of its
     * getHistory. getCurrentOffset is then passed to the list's b.
     */
    public final NavigationList buildNavigationList()
    {
        org.chromium.content_public.browser.r_2 specialHistoryLst = new org.chromium.content_public.browser.r_2();
        for (int i = 0; i < entries.size(); i++)
        {
            TabNavigationController ctrl = getEntryAt(i);
            if (ctrl.isSpecialHome())
            {
                specialHistoryLst.a(ctrl.createNavigationEntry(i));
            } else
            {
                org.chromium.content_public.browser.r_2 historyLst = ctrl.getHistory();
                // A null history is treated like an empty one, so the entry still contributes one
                // created item.
                int historyLstSize = historyLst != null ? historyLst.b() : 0;
                if (historyLstSize > 0)
                {
                    for (int j = 0; j < historyLstSize; j++)
                    {
                        specialHistoryLst.a(historyLst.a(j));
                    }
                } else
                {
                    specialHistoryLst.a(ctrl.createNavigationEntry(i));
                }
            }
        }

        specialHistoryLst.b(getCurrentOffset());
        return new NavigationList(specialHistoryLst);
    }

    /**
     * True while a later list entry exists; when the current entry is the last, that entry's
     * canNavigate decides.
     */
    public final boolean canGoForward()
    {
        if (currentIndex == -1)
        {
            return false;
        } else
        {
            return currentIndex < entries.size() - 1 || getEntryAt(entries.size() - 1).canNavigate();
        }
    }

    public final void stopCurrent()
    {
        // The empty check comes first because getCurrentEntry would return null here.
        if (entries.isEmpty())
        {
            return;
        } else
        {
            getCurrentEntry().clearTitle();
            return;
        }
    }

    /**
     * Resolves the current id through entryStore; returns null only for currentIndex -1.
     */
    public final TabNavigationController getCurrentEntry()
    {
        if (currentIndex == -1)
        {
            return null;
        }
        Integer index = (Integer)entries.get(currentIndex);
        return entryStore.get(index);
    }

    /**
     * Appends a controller and makes it current; the assertions expect no entries after
     * currentIndex. The new controller is setPaused, and the previous current entry has
     * updateHistoryIndex called when it still has forward pages.
     */
    public final void addEntry(TabNavigationController navigationcontroller)
    {
        if (!$assertionsDisabled && entries.size() > currentIndex + 1)
        {
            throw new AssertionError();
        }
        if (!$assertionsDisabled && navigationcontroller == null)
        {
            throw new AssertionError();
        }
        navigationcontroller.setPaused();
        if (currentIndex >= 0)
        {
            TabNavigationController previous = getCurrentEntry();
            if (previous.getForwardCount() != 0)
            {
                previous.updateHistoryIndex();
            }
        }
        Integer added = entryStore.add(navigationcontroller);
        entries.add(added);
        // Cap the list at 50 entries; a special home entry at the front is kept
        if (entries.size() > 50)
        {
            int i = 0;
            TabNavigationController first = getEntryAt(0);
            if (first != null && first.isSpecialHome())
            {
                i = 1;
            }
            while (entries.size() > 50)
            {
                Integer removed = (Integer)entries.remove(i);
                entryStore.get(removed).getHistorySize();
                entryStore.remove(removed);
            }

            // After trimming, any special-home entries now sitting at position i are removed too,
            // so only the one at the front survives. For example, 51 ids with a home at 0 drop the
            // id at 1, then keep dropping ids at 1 while they are home entries.
            for (TabNavigationController next = getEntryAt(i); i != 0 && next != null && next.isSpecialHome(); next = getEntryAt(i))
            {
                Integer removed = (Integer)entries.remove(i);
                entryStore.get(removed).getHistorySize();
                entryStore.remove(removed);
            }

            currentIndex = entries.size() - 1;
        }
        currentIndex = entries.size() - 1;
    }

    /**
     * Calls setDensity on every entry except the current one, matched by id. A non-empty list must
     * have a valid currentIndex, because entries.get(currentIndex) runs first.
     */
    public final void applyZoomToOthers(int density)
    {
        if (entries.isEmpty())
        {
            return;
        }
        Integer integer = (Integer)entries.get(currentIndex);
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
            Integer current = (Integer)iterator.next();
            if (current.equals(integer))
            {
                continue;
            }
            entryStore.get(current).setDensity(density);
        }
    }

    /**
     * The argument is a list position, not an id; an out-of-range position throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public final TabNavigationController getEntryAt(int index)
    {
        Integer integer = (Integer)entries.get(index);
        if (integer == null)
        {
            return null;
        } else
        {
            return entryStore.get(integer);
        }
    }

    /**
     * Resolves a flat offset to the list entry holding the target page. With moveToTarget false
     * nothing changes; with moveToTarget true the target's inner history is moved and it becomes
     * current. Null for offset 0, an empty history, an offset past either end, or one the current
     * entry handles itself.
     */
    private TabNavigationController findEntryByOffset(int index, boolean moveToTarget)
    {
        if (currentIndex == -1 || index == 0)
        {
            return null;
        }
        TabNavigationController navigationcontroller1 = getCurrentEntry();
        // When zoomBy is true the current entry covers the offset itself: goToHistoryIndex runs
        // only if moveToTarget is set, and null is returned either way.
        if (navigationcontroller1.zoomBy(index))
        {
            if (moveToTarget)
            {
                navigationcontroller1.goToHistoryIndex(index);
            }
            return null;
        }
        int historyIndex = navigationcontroller1.getHistoryIndex();
        int historySize = navigationcontroller1.getHistorySize();
        int direction;
        if (index > 0)
        {
            direction = 1;
        } else
        {
            direction = -1;
        }
        int remaining;
        if (direction == 1)
        {
            // Offset left after the current entry's forward pages: size 3, index 1 and offset 3
            // give 3 - 1 = 2.
            remaining = index - (historySize - historyIndex - 1);
        } else
        {
            // Going backward, the current entry's back pages are added to the negative offset:
            // offset -2 at index 1 leaves -1.
            remaining = index + historyIndex;
        }
        int position = currentIndex;
        int product;
        // Each step absorbs a neighbour's whole inner history until remaining reaches zero or
        // changes sign. Forward, a next entry of size 2 turns 2 into 0 and the walk stops;
        // backward, a previous entry of size 3 turns -1 into 2.
        do
        {
            product = direction * remaining;
            if (product <= 0)
            {
                break;
            }
            int next = position + direction;
            // Running off either end leaves product positive, which returns null below.
            if (next < 0 || next >= entries.size())
            {
                break;
            }
            if (1 == direction)
            {
                remaining -= getEntryAt(next).getHistorySize();
            } else
            {
                remaining += getEntryAt(next).getHistorySize();
            }
            position = next;
        } while (true);
        if (product > 0)
        {
            return null;
        }
        TabNavigationController navigationcontroller2 = getEntryAt(position);
        if (moveToTarget)
        {
            int targetIndex = navigationcontroller2.getHistoryIndex();
            // Converts remaining into a step relative to the target's own index. Forward lands on
            // size + remaining - 1 (2 + 0 - 1 = 1); backward lands on remaining (2, the last page
            // of a size-3 entry).
            int step = (direction != -1 ? navigationcontroller2.getHistorySize() + remaining - 1 : remaining) - targetIndex;
            if (step != 0)
            {
                navigationcontroller2.goToHistoryIndex(step);
            }
            currentIndex = position;
            // The entry being left records its history index when it still has forward pages, as
            // addEntry does.
            if (navigationcontroller1.getForwardCount() != 0)
            {
                navigationcontroller1.updateHistoryIndex();
            }
        }
        return navigationcontroller2;
    }

    /**
     * True while an earlier list entry exists; at index 0 entry 0's hasPendingLoad decides, the
     * same test goBack uses.
     */
    public final boolean canGoBack()
    {
        if (currentIndex == -1)
        {
            return false;
        } else
        {
            return currentIndex > 0 || getEntryAt(0).hasPendingLoad();
        }
    }

    /**
     * Reattaches contents to the current controller by calling setPaused, attachContents, then
     * entryStore.onEntryAdded and touch for its id. It returns false without any change when there
     * is no current entry or getTotalSize is 0.
     */
    public final boolean restoreCurrent(AwContents awcontents)
    {
        if (currentIndex == -1 || getTotalSize() == 0)
        {
            return false;
        } else
        {
            Integer integer = (Integer)entries.get(currentIndex);
            TabNavigationController navigationcontroller = getCurrentEntry();
            navigationcontroller.setPaused();
            navigationcontroller.attachContents(awcontents);
            entryStore.onEntryAdded();
            entryStore.touch(integer);
            return true;
        }
    }

    /**
     * Returns a URL, not a title. Inside the current entry's history it uses getBackUrl or
     * getForwardUrl under the hasPendingLoad and canNavigate tests; otherwise it returns the
     * neighbouring list entry's getOriginalUrl, or null past either end.
     */
    public final String getNeighborTitle(boolean backward)
    {
        TabNavigationController navigationcontroller = getCurrentEntry();
        if (navigationcontroller == null)
        {
            return null;
        }
        if (!$assertionsDisabled && navigationcontroller.isDetached())
        {
            throw new AssertionError();
        }
        if (backward)
        {
            if (navigationcontroller.getHistorySize() > 1 && navigationcontroller.getHistoryIndex() > 0 && navigationcontroller.hasPendingLoad())
            {
                return navigationcontroller.getBackUrl();
            }
        } else
        if (navigationcontroller.getHistorySize() > 1 && navigationcontroller.getHistoryIndex() + 1 < navigationcontroller.getHistorySize() && navigationcontroller.canNavigate())
        {
            return navigationcontroller.getForwardUrl();
        }
        int neighbor = currentIndex + ((backward ? -1 : 1));
        if (neighbor >= 0 && neighbor < entries.size())
        {
            return getEntryAt(neighbor).getOriginalUrl();
        }
        return null;
    }

    /**
     * Passes the client to the current entry's unbindView; does nothing on an empty list.
     */
    public final void setClient(org.chromium.android_webview.y1_2 client)
    {
        if (entries.isEmpty())
        {
            return;
        } else
        {
            getCurrentEntry().unbindView(client);
            return;
        }
    }

    /**
     * data must be non-null. An IllegalStateException while unmarshalling or reading yields false,
     * and the Parcel is recycled on every path.
     */
    public final boolean restoreState(byte data[])
    {
        Parcel in = Parcel.obtain();
        int ver;
        boolean seenBlankEntry;
        try
        {
            in.unmarshall(data, 0, data.length);
            in.setDataPosition(0);
            ver = in.readInt();
            // readEntries is reached only when the versions match, so the flag it receives is
            // always false.
            seenBlankEntry = CURRENT_FREEZE_STATE_VERSION != ver;
            if (seenBlankEntry)
            {
                org.chromium.base.o0_2.c("bfcache", "Session restore failed due to incompatible versions. Expected %d, but get %d",
                        51, ver);
                return false;
            }
            return readEntries(in, seenBlankEntry);
        } catch (IllegalStateException ex)
        {
            return false;
        }
        finally
        {
            in.recycle();
        }
    }

    /**
     * Passes the same two values to setSize on every entry, the current one included.
     */
    public final void applyScrollToAll(int left, int top)
    {
        if (entries.isEmpty())
        {
            return;
        }
        Iterator iterator = entries.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            Integer integer = (Integer)iterator.next();
            TabNavigationController navigationcontroller = entryStore.get(integer);
            navigationcontroller.setSize(left, top);
        } while (true);
    }

    /**
     * Appends the saved entries after any already present (the assertion expects at most one) and
     * sets currentIndex from the saved index. Each Bundle is followed by the int saveState wrote,
     * which goes to setNavIndex. A null Bundle stops reading early.
     */
    private boolean readEntries(Parcel in, boolean isOld)
    {
        if (!$assertionsDisabled && entries.size() > 1)
        {
            throw new AssertionError();
        }
        int index = in.readInt();
        int count = in.readInt();
        // total starts as the number of entries already present and drops by one for each skipped
        // home entry, so the saved index is shifted past existing entries.
        int total = entries.size();
        boolean restored = false;
        boolean changed = false;
        for (int i = 0; i < count; i++)
        {
            Bundle bundle = in.readBundle(com.uc.webkit.impl.NavigationHistory.class.getClassLoader());
            if (bundle == null)
            {
                break;
            }
            TabNavigationController navigationcontroller = new TabNavigationController(new NavigationState(bundle, isOld));
            navigationcontroller.setNavIndex(in.readInt());
            // A saved home page entry is skipped when the list already holds one
            if (i != 0 || !"ext:lp:home".equals(navigationcontroller.getOriginalUrl()) || entries.size() == 0)
            {
                // Only the first saved entry can be skipped, and only when its URL is
                // "ext:lp:home" and the list is not empty.
                Integer integer = entryStore.add(navigationcontroller);
                entries.add(integer);
                changed = true;
            } else
            {
                total--;
            }
        }

        // Example: one existing entry and saved index 2 give 3. An index not below the new entry
        // count falls back to 0 and returns false even though entries were added; true needs
        // an in-range index and at least one added entry.
        currentIndex = index + total;
        if (currentIndex >= entries.size())
        {
            currentIndex = 0;
        } else
        {
            restored = changed;
        }

        return restored;
    }

    /**
     * Runs the same teardown suspendAll applies; entries and currentIndex are left unchanged.
     */
    public final void detachEntry(TabNavigationController navigationcontroller)
    {
        navigationcontroller.updateHistoryIndex();
        navigationcontroller.destroy();
        entryStore.onEntryReleased();
    }

    /**
     * Calls attachView on every entry except the current one, which is skipped by id as in
     * applyZoomToOthers.
     */
    public final void applyViewToOthers(View view)
    {
        if (entries.isEmpty())
        {
            return;
        }
        Integer integer = (Integer)entries.get(currentIndex);
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
            Integer integer1 = (Integer)iterator.next();
            if (integer1.equals(integer))
            {
                continue;
            }
            entryStore.get(integer1).attachView(view);
        }
    }

    public final int getCurrentIndex()
    {
        return currentIndex;
    }

    /**
     * Starts empty with currentIndex -1, the value the accessors treat as having no current entry.
     */
    public NavigationHistory()
    {
        entries = new ArrayList();
        currentIndex = -1;
        entryStore = ContentCache.getInstance();
    }
}
