/*
 * Base for asynchronous requests that a Dispatcher submits to an executor; the inherited run calls
 * the subclass's execute under this task's thread name.
 */
package network.call;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import me.ele.android.network.entity.Request;
import me.ele.android.network.exception.NetworkException;

import net.eltaria.Call2;
import net.eltaria.Callback2;

/**
 * 由 Dispatcher 调度执行的异步请求任务
 */
public abstract class AsyncCall extends NamedRunnable {

    private final Dispatcher dispatcher;
    private final Callback2 responseCallback;
    private final Request request;
    private final Call2 call;

    public AsyncCall(Dispatcher dispatcher, Call2 call, Callback2 responseCallback) {
        // The name's number is the dispatcher's running count at construction, so "AsyncCall-3" is
        // produced when three calls are running.
        super("AsyncCall-%d", dispatcher.getRunningCallsCount());
        this.dispatcher = dispatcher;
        this.responseCallback = responseCallback;
        this.request = call.request();
        this.call = call;
    }

    void executeOn(ExecutorService executorService) {
        // Must be called outside the dispatcher's lock, which promoteAndExecute keeps by
        // submitting after its synchronized block.
        if (Thread.holdsLock(dispatcher)) {
            throw new AssertionError();
        }

        try {
            executorService.execute(this);
        } catch (RejectedExecutionException e) {
            // A rejected submission is reported to the callback as a network error with code -600
            // rather than thrown.
            responseCallback.onFailure(call, NetworkException.netError("线程执行拒绝", -600, e));
        }
    }

}
