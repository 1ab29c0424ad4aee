/*
 * Base for classes that wrap one network service interface. Construction creates the service proxy
 * through NetworkManager from the subclass's URL key, the interface class read from the generic
 * type argument and a scheduler, then registers the instance with NetworkManager.
 */
package me.ele.lpdfoundation.network;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Scheduler;
import app.rx.support.RxSchedulers;

/**
 * http请求基本类
 *
 */
public abstract class BaseHttpService<T> {
    private static transient ISurgeon $surgeonFlag;
    protected T mService;


    public BaseHttpService() {
        // setHost runs inside this constructor, before subclass field initialisers, so overrides
        // of getUrlKey and the other hooks must not depend on subclass instance fields.
        setHost();
        NetworkManager.getInstance().registerService(this);
    }


    protected void setHost() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        mService = NetworkManager.getInstance().createService(getUrlKey(), getHttpServiceClass(), getNetworkScheduler());
    }


    /**
     * 自定义实现方法
     */
    protected Class<T> getHttpServiceClass() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Class<T>) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // For class OrderService extends BaseHttpService<OrderApi>, the generic superclass is
        // BaseHttpService<OrderApi> and OrderApi.class is returned.
        Type genType = getClass().getGenericSuperclass();
        // Null when the direct superclass carries no type arguments, as with a raw subclass.
        if (!(genType instanceof ParameterizedType)) {
            return null;
        }

        Type[] type = ((ParameterizedType) genType).getActualTypeArguments();
        // A type variable or a parameterized type as first argument is not a Class, so null is
        // returned.
        if (type == null || type.length < 1 || type[0] == null || !(type[0] instanceof Class<?>)) {
            return null;
        }

        Class typeClass = (Class) type[0];
        return typeClass;
    }

    protected abstract String getUrlKey();

    protected Scheduler getNetworkScheduler() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Scheduler) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Defaults to the shared IO scheduler; the scheduler's class also becomes part of
        // NetworkManager's client cache key.
        return RxSchedulers.getIoScheduler();
    }
}
