/*
 * Accumulates ExecutionResult entries in insertion order in an ArrayList; add, addAll and toString
 * are its only operations, and toString prints every held result.
 */
package com.taobao.android.job.core.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ExecutionResultList<T, R> {

    private List<ExecutionResult<T, R>> results = new ArrayList<ExecutionResult<T, R>>();

    public void add(ExecutionResult<T, R> result) {
        results.add(result);
    }

    /**
     * Appends in the collection's iteration order.
     */
    public void addAll(Collection<ExecutionResult<T, R>> resultList) {
        results.addAll(resultList);
    }

    @Override
    public String toString() {
        return results.toString();
    }
}
