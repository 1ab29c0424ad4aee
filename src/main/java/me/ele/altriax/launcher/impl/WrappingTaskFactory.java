/*
 * Decorates each platform task by wrapping it in a new DecoratedTask. When $surgeonFlag supports
 * id "1", the result of surgeon$dispatch is returned instead.
 */
package me.ele.altriax.launcher.impl;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.job.core.task.e_2;
import com.taobao.android.job.core.task.TaskDecorator;

public class WrappingTaskFactory implements TaskDecorator<String,Void> {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public e_2<String,Void> decorate(e_2<String,Void> platformTask) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (e_2<String,Void>) surgeon.surgeon$dispatch("1", new Object[]{this, platformTask});
        }
        // A new wrapper is made on every call, so decorating the same task twice gives two
        // distinct wrappers.
        return new DecoratedTask(platformTask);
    }
}
