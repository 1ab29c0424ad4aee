/*
 * Splits sized entries into a fixed number of groups built by the supplied factory. averageGroup
 * sorts the entries, seeds each group with one entry from the end of the sorted list, then walks
 * the rest backward and gives each entry to the group whose total would be smallest. makeGroupList
 * then sorts the groups so the largest total comes first.
 */
package com.bralelix.multidex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupGenarator {

    public static <T extends Group, E extends GroupEntry> List<T> averageGroup(int groupCount, List<E> groupEntries, GenerateGroup generateGroup) {
        ArrayList<T> groups = new ArrayList<T>(groupCount);
        if (generateGroup == null) {
            return groups;
        }
        // A non-positive count, or more groups than entries, yields an empty list rather than
        // empty groups.
        if (groupCount > groupEntries.size() || groupCount <= 0) {
            return groups;
        }
        if (groupCount == groupEntries.size()) {
            for (E entry : groupEntries) {
                T group = (T) generateGroup.newGroup();
                if (group == null) {
                    throw new RuntimeException("you must implements GenerateGroup");
                }
                group.add(entry);
                groups.add(group);
            }
            return groups;
        }
        for (int i = 0; i < groupCount; i++) {
            T group = (T) generateGroup.newGroup();
            if (group == null) {
                throw new RuntimeException("you must implements GenerateGroup");
            }
            groups.add(group);
        }
        int count = groupEntries.size();
        // Sorts the caller's list in place, largest size first, because of GroupEntry's descending
        // order.
        Collections.sort(groupEntries);
        for (int i = 0; i < groupCount; i++) {
            groups.get(i).add(groupEntries.get(count - 1 - i));
        }

        for (int i = count - 1 - groupCount; i >= 0; i--) {
            ArrayList<Long> tempSize = new ArrayList<Long>(groupCount);
            for (T entry : groups) {
                tempSize.add(entry.getSize() + groupEntries.get(i).getSize());
            }
            // Adding the same size to every total keeps their order, so this picks the smallest
            // current total; ties go to the lowest index because the test is strict. For example,
            // totals 7, 3, 3 plus 5 give 12, 8, 8 and choose index 1.
            int index = findMinIndex(tempSize);
            groups.get(index).add(groupEntries.get(i));
        }
        return groups;
    }

    private static int findMinIndex(ArrayList<Long> groupsSizes) {
        long min = Long.MAX_VALUE;
        int index = 0;

        for (int i = 0; i < groupsSizes.size(); i++) {
            if (groupsSizes.get(i) < min) {
                min = groupsSizes.get(i);
                index = i;
            }
        }
        return index;
    }

    public interface GenerateGroup<T extends Group> {
        T newGroup();
    }

    public static <T extends Group, E extends GroupEntry> List<T> makeGroupList(int groupCount, List<E> groupEntries, GenerateGroup generateGroup) {
        List<T> groups = averageGroup(groupCount, groupEntries, generateGroup);
        Collections.sort(groups);
        return groups;
    }
}
