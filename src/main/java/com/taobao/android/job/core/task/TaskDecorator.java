package com.taobao.android.job.core.task;

public interface TaskDecorator<T, R> {

    /**
     * Returns the task to run in place of the given one.
     */
    ToastUtil<T, R> decorate(ToastUtil<T, R> task);
}
