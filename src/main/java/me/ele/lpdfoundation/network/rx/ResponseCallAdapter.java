/*
 * Builds the value a service method returns from a Call2: an Observable, Single or Completable
 * that emits the unwrapped response data. adapt picks the async or sync call OnSubscribe and wraps
 * it in BodyUnwrapOperator, so subscribers receive data and ErrorResponse errors. When a scheduler
 * is given, the stream subscribes on it and delivers on the main thread. responseType reports
 * CommonResponse of the configured type, so the body is parsed into that envelope.
 */
package me.ele.lpdfoundation.network.rx;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.eltaria.Call2;
import net.eltaria.CallAdapter;
import me.ele.lpdfoundation.network.CommonResponse;
import mainthread.MainSchedulers;

import rx.Observable;
import rx.Scheduler;

/**
 * Adapts a {@link Call2} into an {@link Observable}, optionally converting the result further.
 */
public class ResponseCallAdapter<R> implements CallAdapter<CommonResponse<R>, Object> {
    private final Type responseType;
    private final Scheduler scheduler;
    private final boolean async;
    private final boolean single;
    private final boolean completable;

    ResponseCallAdapter(Type responseType, Scheduler scheduler, boolean async, boolean
            flowable,
                        boolean observable, boolean single, boolean completable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.async = async;
        this.single = single;
        this.completable = completable;
    }

    @Override
    public Type responseType() {
        // For example, a responseType of User is reported as CommonResponse<User>.
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{responseType};
            }

            @Override
            public Type getOwnerType() {
                return CommonResponse.class;
            }

            @Override
            public Type getRawType() {
                return CommonResponse.class;
            }
        };
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public Object adapt(Call2<CommonResponse<R>> call) {
        Observable.OnSubscribe<CommonResponse<R>> callFunc = (async)
                ? new AsyncCallOnSubscribe<R>(call)
                : new SyncCallOnSubscribe<R>(call);
        Observable<?> observable = Observable.create(new BodyUnwrapOperator<>(callFunc));
        // Without a scheduler, no thread switching is added.
        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler).observeOn(MainSchedulers.mainThread());
        }
        // single takes precedence when both single and completable are set.
        if (single) {
            return observable.toSingle();
        }
        if (completable) {
            return observable.toCompletable();
        }
        return observable;
    }
}
