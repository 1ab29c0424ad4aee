/*
 * Runs one RouteRequest through a RouteInterceptor and into the RouteHandler that Finder picks for
 * it. execute chooses between two paths: the dispatch path makes sure onIntercept runs on the main
 * thread, then resolves the route on a pool thread and posts handling back to the main thread; the
 * routeLocal path intercepts and resolves on the calling thread and only moves to the main thread
 * for handling. Both paths end in handleRoute on the main looper, which runs the handler, then the
 * request's callback, reports failures to onError and finally calls onAttach. mainExecutor and
 * threadPool are static and shared by all tasks.
 */
package me.ele.router;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RouteTask {
    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Posts each command to a main-looper Handler, so the command runs later even when execute is
     * already called on the main thread.
     */
    private static final Executor mainExecutor;
    private static final ExecutorService threadPool;
    private final RouteRequest request;
    private final RouteInterceptor interceptor;

    static {
        mainExecutor = new Executor() {
            private static transient ISurgeon $surgeonFlag;
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, command});
                } else {
                    this.handler.post(command);
                }
            }
        };
        // No core threads, no practical upper bound and a SynchronousQueue: each submit either
        // reuses an idle thread or starts a new one, and idle threads end after 60 seconds.
        threadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadFactory() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Thread newThread(Runnable runnable) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (Thread) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, runnable});
                } else {
                    Thread thread = new Thread(runnable, "Droid Router Thread");
                    // Non-daemon, so a running route keeps the JVM alive rather than being cut
                    // off.
                    thread.setDaemon(false);
                    return thread;
                }
            }
        });
    }

    private RouteTask(RouteInterceptor interceptor, RouteRequest request) {
        this.interceptor = interceptor;
        this.request = request;
    }

    /**
     * The callback fires only if handle returns normally; an exception from either handle or the
     * callback goes to onError, and onAttach runs in both cases.
     */
    private void handleRoute(RouteHandler handler, RouteRequest request) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, handler, request});
        } else {
            try {
                handler.handle(request);
                request.dispatchCallback();
            } catch (Throwable e) {
                this.interceptor.onError(request, e);
            }

            this.interceptor.onAttach(request != null ? request.getContext() : null);
        }
    }

    /**
     * Path used when the request is not async; onIntercept returning true stops routing before any
     * route is resolved.
     */
    private void dispatch() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        } else {
            // Captured as final so the posted Runnable below can pass it to onIntercept.
            final Context context = this.request.getContext();
            // Interception runs on the main thread; resolving the route then moves to the pool.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (!this.interceptor.onIntercept(context, this.request)) {
                    this.startThreadRoute();
                }
            } else {
                mainExecutor.execute(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        } else if (!RouteTask.this.interceptor.onIntercept(context, RouteTask.this.request)) {
                            RouteTask.this.startThreadRoute();
                        }
                    }
                });
            }
        }
    }

    /**
     * A null request is ignored; isAsync() true takes routeLocal, false takes dispatch.
     */
    static void execute(RouteInterceptor interceptor, RouteRequest request) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{interceptor, request});
        } else if (request != null) {
            if (request.isAsync()) {
                (new RouteTask(interceptor, request)).routeLocal();
            } else {
                (new RouteTask(interceptor, request)).dispatch();
            }
        }

    }

    /**
     * Unlike dispatch, onIntercept runs on whatever thread called execute.
     */
    private void routeLocal() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            Context context = this.request.getContext();
            if (!this.interceptor.onIntercept(context, this.request)) {
                this.executeAsync();
            }
        }
    }

    /**
     * Resolves on the current thread; on the main thread the handler runs straight away, otherwise
     * it is posted there. A null pair means the failure was already reported to onError.
     */
    private void executeAsync() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        } else {
            final Pair<RouteHandler, RouteRequest> pair = this.resolveRoute();
            if (pair != null) {
                final RouteHandler handler = pair.first;
                final RouteRequest request = pair.second;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    this.handleRoute(handler, request);
                } else {
                    mainExecutor.execute(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            } else {
                                RouteTask.this.handleRoute(handler, request);
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * onRewrite may return null to keep the original request; a rewritten request gets the
     * original callback because it is a separate object.
     */
    private Pair<RouteHandler, RouteRequest> resolveRoute() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (Pair) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        } else {
            RouteRequest newRequest = null;

            try {
                newRequest = this.interceptor.onRewrite(this.request);
                if (newRequest != null) {
                    newRequest.setCallback(this.request.getCallback());
                }
            } catch (Throwable e) {
                // If onRewrite itself throws, newRequest is still null, so onError receives null
                // and routing continues with the original request.
                this.interceptor.onError(newRequest, e);
            }

            if (newRequest == null) {
                newRequest = this.request;
            }

            RouteHandler handler;
            try {
                // Only RouteException is caught here; it is reported against the request actually
                // routed, and no handler runs.
                handler = Finder.route(newRequest);
            } catch (RouteException e) {
                this.interceptor.onError(newRequest, e);
                return null;
            }

            return Pair.create(handler, newRequest);
        }
    }

    private void startThreadRoute() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        } else {
            threadPool.execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        // The thread name includes the full request URI, and a reused pool thread
                        // keeps it until the next task renames it.
                        Thread.currentThread().setName("Droid Router Thread " + RouteTask.this.request.toString());
                        Pair<RouteHandler, RouteRequest> pair = RouteTask.this.resolveRoute();
                        if (pair != null) {
                            RouteHandler handler = pair.first;
                            RouteRequest request = pair.second;
                            RouteTask.this.postHandle(handler, request);
                        }
                    }
                }
            });
        }
    }

    /**
     * Called from a pool thread, so handling is always posted to the main looper.
     */
    private void postHandle(final RouteHandler handler, final RouteRequest request) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, handler, request});
        } else {
            mainExecutor.execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        RouteTask.this.handleRoute(handler, request);
                    }
                }
            });
        }
    }
}
