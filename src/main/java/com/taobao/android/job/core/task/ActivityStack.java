package com.taobao.android.job.core.task;

/**
 * A task that runs another one in its place, under the same id.
 */
public class ActivityStack<T, R> extends e_2<T, R> {

    private final e_2<T, R> targetTask;

    public ActivityStack(e_2<T, R> targetTask) {
        super(targetTask.getId());
        this.targetTask = targetTask;
    }

    public e_2<T, R> getTargetTask() {
        return targetTask;
    }

    @Override
    public R execute() {
        return targetTask.execute();
    }

    @Override
    public boolean intercept(ExecutionResultList<T, R> resultList) {
        return targetTask.intercept(resultList);
    }
}
