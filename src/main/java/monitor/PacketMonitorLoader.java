/*
 * Creates two network packet interceptors from class names and stores them in static volatile
 * fields for other code to read. install keeps the reflective loading off the main thread: on a
 * background thread it loads at once, and on the main thread it hands the work to TaskExecutor. A
 * class that cannot be found or created is logged, and any field not yet assigned keeps its
 * earlier value.
 */
package monitor;

import android.os.Looper;

import androidx.annotation.RestrictTo;

import anetwork.channel.interceptor.Interceptor;

import app.config4.TaskExecutor;

import app.log8.Logger2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import net.eltaria.Interceptor2;

/**
 * 网络抓包拦截器加载器
 * <p>通过反射加载网络抓包相关的拦截器。</p>
 * <p>在主线程调用时交由 TaskExecutor 执行加载。</p>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PacketMonitorLoader {
    private static transient ISurgeon $surgeonFlag;
    /** 抓包拦截器 */
    public static volatile Interceptor2 packetInterceptor;
    /** 网络层拦截器 */
    public static volatile Interceptor networkInterceptor;

    /**
     * 安装拦截器
     * <p>非主线程直接创建，主线程调用时交由 TaskExecutor 执行</p>
     */
    public static void install() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
            return;
        }
        // Compares the current thread's Looper with the main one. A thread without a Looper gets
        // null and also takes the direct path.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            createInterceptors();
        } else {
            // On the main thread, the fields may still be unset when install returns.
            TaskExecutor.execute(() -> createInterceptors());
        }
    }

    /**
     * 创建拦截器实例
     * <p>通过反射创建 ChuckerInterceptor 和 NetworkChuckInterceptor</p>
     */
    private static void createInterceptors() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[0]);
            return;
        }
        try {
            // Assigned in order, so if the second class fails, the first interceptor stays stored.
            // A ClassCastException from either cast is an Exception too and lands in the catch.
            packetInterceptor = (Interceptor2) Class.forName("me.ele.android.network.packetmonitor.ChuckerInterceptor").newInstance();
            networkInterceptor = (Interceptor) Class.forName("me.ele.android.network.packetmonitor.NetworkChuckInterceptor").newInstance();
        } catch (Exception e) {
            // Only the exception message is logged, and it can be null for some exceptions.
            Logger2.warn("PacketMonitor", e.getMessage());
        }
    }
}
