/*
 * Contract for wrapping a task in another task of the same types.
 */
package com.taobao.android.job.core.task;

public interface TaskDecorator<T, R> {

    e_2<T, R> decorate(e_2<T, R> task);
}
