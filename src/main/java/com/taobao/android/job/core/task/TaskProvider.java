/*
 * Contract for looking up the task to run for a given id.
 */
package com.taobao.android.job.core.task;

public interface TaskProvider<T, R> {

    e_2<T, R> provideTask(T id);

}
