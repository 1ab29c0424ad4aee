package com.taobao.android.job.core.task;

import java.util.Collections;
import java.util.Map;

/**
 * Provides the launch tasks by id; by default from the map of the platform's tasks.
 */
public interface g_2<T, R> extends TaskProvider<T, R> {

    default Map<T, e_2<T, R>> platformTasks() {
        return Collections.emptyMap();
    }

    @Override
    default e_2<T, R> provideTask(T id) {
        return platformTasks().get(id);
    }
}
