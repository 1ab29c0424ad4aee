package com.taobao.android.job.core;

import com.taobao.android.job.core.task.e_2;

/**
 * Hands out the tasks held back for later, by level (0 first, then 1); null when none is left.
 */
public interface TaskDeffer<T, R> {

    e_2<T, R> a(int level);
}
