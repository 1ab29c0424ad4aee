package me.ele.lpdfoundation.network.rx;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.eltaria.CallAdapter;
import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Single;

/**
 * Service methods returning an rx Observable, Single or Completable of a CommonResponse body:
 * ResponseCallAdapter runs them, on the scheduler when one is given (then synchronously there),
 * otherwise enqueued.
 */
public final class LpdCallAdapterFactory extends CallAdapter.Factory {
    @Nullable
    private final Scheduler scheduler;

    private LpdCallAdapterFactory(@Nullable Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static LpdCallAdapterFactory create(@Nullable Scheduler scheduler) {
        return new LpdCallAdapterFactory(scheduler);
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations) {
        Class<?> rawType = getRawType(returnType);
        boolean single = rawType == Single.class;
        boolean completable = rawType == Completable.class;
        if (rawType != Observable.class && !single && !completable) {
            return null;
        }
        Type responseType = Object.class;
        if (returnType instanceof ParameterizedType) {
            responseType = getParameterType(0, (ParameterizedType) returnType);
        }
        return new ResponseCallAdapter<>(responseType, scheduler, scheduler == null, false, !single && !completable,
                single, completable);
    }
}
