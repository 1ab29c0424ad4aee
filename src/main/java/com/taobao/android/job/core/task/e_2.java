package com.taobao.android.job.core.task;

/**
 * A launch task: a node of the start-up graph, known by its id.
 */
public abstract class e_2<T, R> {

    private final T id;

    protected e_2(T id) {
        this.id = id;
    }

    public T getId() {
        return id;
    }

    public abstract R execute();

    /**
     * Whether the task is to be skipped, given the results of the tasks run so far.
     */
    public boolean intercept(ExecutionResultList<T, R> resultList) {
        return false;
    }
}
