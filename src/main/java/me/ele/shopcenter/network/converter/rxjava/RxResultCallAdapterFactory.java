package me.ele.shopcenter.network.converter.rxjava;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.ele.shopcenter.network.request.HttpResponse;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaSchedulersHook;
import rx.subscriptions.Subscriptions;

/**
 * Lets API interfaces return {@code Observable<T>}: the call's body is read as
 * {@code HttpResponse<T>}, runs on an I/O thread and is delivered on the main thread as its data,
 * or as an {@link me.ele.shopcenter.network.request.ErrorResponse} for a failed business code.
 */
public final class RxResultCallAdapterFactory extends CallAdapter.Factory {

    private RxResultCallAdapterFactory() {
    }

    public static RxResultCallAdapterFactory create() {
        return new RxResultCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        final Type dataType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final Type responseType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{dataType};
            }

            @Override
            public Type getRawType() {
                return HttpResponse.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        return new CallAdapter<Object, Observable<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public Observable<?> adapt(final Call<Object> call) {
                Observable<Response<HttpResponse<Object>>> responses = Observable.create(
                        new Observable.OnSubscribe<Response<HttpResponse<Object>>>() {
                            @Override
                            public void call(Subscriber<? super Response<HttpResponse<Object>>> subscriber) {
                                final Call<Object> copy = call.clone();
                                subscriber.add(Subscriptions.create(copy::cancel));
                                try {
                                    Response<HttpResponse<Object>> response = (Response) copy.execute();
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                    }
                                } catch (Throwable t) {
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onError(t);
                                    }
                                }
                            }
                        });
                return responses
                        .subscribeOn(IO)
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(OperatorMapResponseToBodyOrError.instance());
            }
        };
    }

    /** RxJava 1's I/O scheduler (its Schedulers class is shadowed by another one in this tree). */
    private static final Scheduler IO = RxJavaSchedulersHook.createIoScheduler();
}
