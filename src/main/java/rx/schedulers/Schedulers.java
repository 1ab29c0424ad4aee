/*
 * Static access points to shared q_2 instances. The static block builds single, computation, io
 * and newThread once, each by passing a supplier to a wr.a_2 method, and takes trampoline directly
 * from j_2.f(). Each supplier returns the instance of a nested holder class, and the JVM creates
 * that instance the first time the holder is accessed. The computation, io and single accessors
 * pass the stored field through another wr.a_2 call, while from wraps a given Executor afresh on
 * every call.
 */
package rx.schedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.a_2;
import io.reactivex.internal.schedulers.d_2;
import io.reactivex.internal.schedulers.e_2;
import io.reactivex.internal.schedulers.i_2;
import io.reactivex.internal.schedulers.j_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import or.q_2;

/**
 * 线程调度器的静态入口，具体逻辑由对应的实现类来处理
 *
 */
public final class Schedulers {

    @NonNull
    static final q_2 single;

    @NonNull
    static final q_2 computation;

    @NonNull
    static final q_2 io;

    @NonNull
    static final q_2 trampoline;

    @NonNull
    static final q_2 newThread;

    static {
        single = wr.a_2.i(new SingleSupplier());
        computation = wr.a_2.f(new ComputationSupplier());
        io = wr.a_2.g(new IoSupplier());
        // trampoline is the only field that skips the supplier-and-holder pattern.
        trampoline = j_2.f();
        newThread = wr.a_2.h(new NewThreadSupplier());
    }

    /**
     * 计算线程调度器
     */
    @NonNull
    public static q_2 computation() {
        return wr.a_2.p(computation);
    }

    /**
     * Wraps an Executor into a scheduler.
     *
     * @param executor the executor to wrap
     * @return the scheduler wrapping the Executor
     */
    @NonNull
    public static q_2 from(@NonNull Executor executor) {
        // Nothing is cached here, so each call returns a new ExecutorScheduler around the
        // executor.
        return new ExecutorScheduler(executor, false);
    }

    /**
     * IO 线程调度器
     */
    @NonNull
    public static q_2 io() {
        return wr.a_2.r(io);
    }

    /**
     * 单线程运行
     */
    @NonNull
    public static q_2 single() {
        return wr.a_2.t(single);
    }

    /**
     * A holder's instance is created only when call() first reads it, because the JVM initialises
     * a holder class on first access to its field.
     */
    static final class ComputationSupplier implements Callable<q_2> {
        @Override
        public q_2 call() throws Exception {
            return ComputationHolder.instance;
        }
    }
    static final class SingleSupplier implements Callable<q_2> {
        @Override
        public q_2 call() throws Exception {
            return SingleHolder.instance;
        }
    }

    static final class NewThreadSupplier implements Callable<q_2> {
        @Override
        public q_2 call() throws Exception {
            return NewThreadHolder.instance;
        }
    }

    static final class IoSupplier implements Callable<q_2> {
        @Override
        public q_2 call() throws Exception {
            return IoHolder.instance;
        }
    }

    static final class ComputationHolder {
        static final q_2 instance = new a_2();
    }

    // 单线程处理
    static final class SingleHolder {
        static final q_2 instance = new i_2();
    }

    static final class NewThreadHolder {
        static final q_2 instance = new e_2();
    }

    static final class IoHolder {
        static final q_2 instance = new d_2();
    }
}
