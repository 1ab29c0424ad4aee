/*
 * Describes how a new message list differs from the old one so MessageAdapter.updateMessages can
 * choose notifications: a state code (refresh, update, insert), indices of changed items, and
 * optional insert and delete ranges stored as (start, skip) pairs. The pairs stay null until set,
 * which the adapter reads as no insert or delete.
 */
package me.ele.im.uikit.message;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageChangeState {

    public static final int MSG_REFRESH = 0;
    public static final int MSG_UPDATE = 1;
    public static final int MSG_INSERT = 2;

    /**
     * The no-arg constructor leaves this as a full refresh.
     */
    private int state = MSG_REFRESH;
    private List<Integer> indexList;
    private Pair<Integer, Integer> insertPair;
    private Pair<Integer, Integer> deletePair;

    public MessageChangeState() {
        indexList = new ArrayList<>();
    }

    public MessageChangeState(int state) {
        this.state = state;
        indexList = new ArrayList<>();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void addIndex(int index) {
        indexList.add(index);
    }

    public void addIndexList(List<Integer> list) {
        indexList.addAll(list);
    }

    public List<Integer> getIndexList() {
        // Falls back to an empty list when null, so callers can iterate without a null check.
        return indexList == null ? Collections.<Integer>emptyList() : indexList;
    }

    public Pair<Integer, Integer> getInsertPair() {
        return insertPair;
    }

    /**
     * A skip of 0 or less makes the adapter treat everything from start to the end of the list as
     * inserted.
     */
    public void setInsertPair(int start, int skip) {
        insertPair = new Pair<>(start, skip);
    }

    public Pair<Integer, Integer> getDeletePair() {
        return deletePair;
    }

    public void setDeletePair(int start, int skip) {
        deletePair = new Pair<>(start, skip);
    }
}
