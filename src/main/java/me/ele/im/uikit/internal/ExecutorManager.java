/*
 * Hands out one shared single-thread ExecutorService through a lazily built singleton, and
 * rebuilds the service when it has been shut down or has terminated. Callers get the service with
 * getInstance().getExecutor(). shutdown stops it with shutdownNow, and the next getExecutor call
 * builds a fresh one, so calling getExecutor after shutdown is allowed. Every method first asks
 * InstrumentAPI.support about its key; if the key is supported, the call goes to surgeon$dispatch
 * and the method's own body is skipped.
 */
package me.ele.im.uikit.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.ExecutorService;

import me.ele.im.limoo.utils.ThreadUtils;

/**
 * 线程池管理类 如果单独指定子线程任务可以在这里自定义
 *
 */
public class ExecutorManager {

    private static transient ISurgeon $surgeonFlag;

    private ExecutorService executor = ThreadUtils.SingleThreadExecutor(ThreadUtils.newThreadFactory(" ExecutorManager Thread"));

    public ExecutorService getExecutor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ExecutorService) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = ThreadUtils.SingleThreadExecutor(ThreadUtils.newThreadFactory(" ExecutorManager Thread"));
        }
        return executor;
    }

    public void shutdown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (executor != null && !executor.isTerminated() && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    /**
     * INSTANCE is created only when getInstance first touches Holder, and JVM class initialization
     * ensures it is created once.
     */
    private static class Holder {
        private static ExecutorManager INSTANCE = new ExecutorManager();
    }

    public static ExecutorManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ExecutorManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    public void setExecutor(ExecutorService executor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, executor});
            return;
        }
        this.executor = executor;
    }

}
