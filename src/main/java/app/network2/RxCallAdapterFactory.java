/*
 * Chooses a call adapter for a service method by the first type argument of its return type. When
 * that argument is itself parameterized with raw type ProxyModel, the RxJava plugin adapter
 * handles it; anything else goes to the other delegate, built with the Scheduler given to
 * create(). Both delegates are created lazily on first need and then reused, and create() is the
 * only way to get an instance.
 */
package app.network2;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.ele.android.network.plugin.rxjava.RxJavaCallAdapterFactory;
import me.ele.lpdfoundation.network.rx.LpdCallAdapterFactory;
import me.ele.zb.common.network.data.ProxyModel;
import net.eltaria.CallAdapter;

public class RxCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Scheduler from create(), read only when the non-proxy delegate is first built.
     */
    private rx.Scheduler rxCallAdapter;
    private LpdCallAdapterFactory lpdCallAdapter;
    private RxJavaCallAdapterFactory proxyCallAdapter;

    public static RxCallAdapterFactory create(rx.Scheduler adapter) {
        RxCallAdapterFactory factory = new RxCallAdapterFactory();
        factory.rxCallAdapter = adapter;
        return factory;
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations) {
        // ProxyModel results go through the RxJava plugin adapter, everything else through the foundation adapter
        Type type = CallAdapter.Factory.getParameterType(0, (ParameterizedType) returnType);
        // Example: Observable<ProxyModel<User>> matches here, while Observable<User> fails the
        // instanceof check and falls through; returnType must be parameterized, or the cast above
        // throws ClassCastException.
        if (type != null && type instanceof ParameterizedType) {
            Type parameterizedType = ((ParameterizedType) type).getRawType();
            if (ProxyModel.class == parameterizedType) {
                if (proxyCallAdapter != null) {
                    return proxyCallAdapter.get(returnType, annotations);
                }
                proxyCallAdapter = RxJavaCallAdapterFactory.create();
                return proxyCallAdapter.get(returnType, annotations);
            }
        }
        if (lpdCallAdapter != null) {
            return lpdCallAdapter.get(returnType, annotations);
        }
        lpdCallAdapter = LpdCallAdapterFactory.create(rxCallAdapter);
        return lpdCallAdapter.get(returnType, annotations);
    }

    private RxCallAdapterFactory() {
    }
}
