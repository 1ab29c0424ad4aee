/*
 * Process-wide entry point that delivers push messages through an interceptor chain to one global
 * MessageHandler. Each dispatch copies the lazily built base chain: it moves the rest onto a
 * background executor, then filters by message id. The copy then adds the user interceptors in the
 * order they were added, and ends with a step that posts the message to the main thread, where the
 * handler runs and then saveAgooMessage.
 */
package me.ele.mt.push.impl;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.push.interceptor.DispatchInterceptor;
import me.ele.mt.push.interceptor.ExecutorInterceptor;
import me.ele.mt.push.interceptor.Interceptor;
import me.ele.mt.push.interceptor.MessageIDFilterInterceptor;
import me.ele.mt.push.message.BaseMessage;

public class MessageDispatcher {

    private final Application app;

    private static MessageDispatcher INSTANCE;
    private MessageHandler handler;

    private final static Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Read at every dispatch, so interceptors added later apply only to later messages.
     */
    private final List<Interceptor> users = new ArrayList<>();

    private MessageDispatcher(Application app) {
        this.app = app;
    }

    private volatile InterceptorContainer container;

    /**
     * Double-checked locking on the volatile field builds the shared base chain once; 4 is only
     * the initial list capacity.
     */
    private InterceptorContainer container() {
        if (container == null) {
            synchronized (this) {
                if (container == null) {
                    container = new InterceptorContainer(4)
                            .add(new ExecutorInterceptor())
                            .add(new MessageIDFilterInterceptor(app));
                }
            }
        }
        return container;
    }

    /**
     * The Application from the first call is kept; later arguments are ignored.
     */
    public static synchronized MessageDispatcher getInstance(Application app) {
        if (INSTANCE == null) {
            INSTANCE = new MessageDispatcher(app);
        }
        return INSTANCE;
    }

    public void dispatch(@NonNull final BaseMessage message) {
        container()
                .cloneWith(users, new DispatchInterceptor() {
                    @Override
                    public void onMessage(final BaseMessage message) {
                        // With no handler set, the message is dropped and saveAgooMessage is not
                        // called.
                        if (handler != null) {
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.handleMessage(message);
                                    if (message != null) {
                                        saveAgooMessage(message.getTopic(), message.getMessage(), message.getMessageId());
                                    }
                                }
                            });
                        }
                    }
                })
                .dispatch(message);
    }

    public void addInterceptor(Interceptor interceptor) {
        users.add(interceptor);
    }

    public void addInterceptors(List<Interceptor> interceptors) {
        users.addAll(interceptors);
    }

    // Hook for persisting a delivered message; does nothing by default.
    public void saveAgooMessage(String topic, String message, String messageId) {
    }

    public void setGlobalMessageHandler(@NonNull MessageHandler handler) {
        this.handler = handler;
    }


}
