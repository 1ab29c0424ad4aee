package zenlarex;

import android.util.Pair;

import com.taobao.tao.log.TLog;

import app.adapter.AdapterRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ZenlaRex 初始化器
 * <p>负责初始化 ZenlaRex 相关的适配器和服务注册。</p>
 * <p>该类采用 Builder 模式构建配置，然后统一注册到 AdapterRegistry。</p>
 * <p>服务注册只会在第一次传入非空配置时生效，后续调用不再注册。</p>
 */
public class ZenlaRexInitializer {
    /** 初始化标志，确保只初始化一次 */
    private final static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 初始化配置
     * <p>包含需要注册的服务列表。</p>
     */
    public static class InitConfig {
        /** 服务列表，格式为 [接口类, 实现对象] */
        private final List<Pair<Class<?>, Object>> services = new ArrayList<>();
    }

    /**
     * 初始化配置构建器
     * <p>采用 Builder 模式，通过链式调用构建配置。</p>
     */
    public static class Builder {
        /** 内部配置对象 */
        InitConfig config = new InitConfig();

        /**
         * 注册服务
         * @param base 接口类
         * @param instance 实现对象，必须是 base 的实现
         * @return Builder 实例，支持链式调用
         */
        public Builder register(Class<?> base, Object instance) {
            // Null arguments and instances that do not implement base are dropped silently.
            // build() therefore only holds type-correct, non-null pairs.
            if (base == null || instance == null) {
                return this;
            }
            if (!base.isInstance(instance)) {
                // 实例必须是接口的实现
                return this;
            }
            // Duplicates are not filtered. The same base may be added twice, and entries keep call
            // order.
            config.services.add(new Pair(base, instance));
            return this;
        }

        /**
         * 构建配置
         * @return 初始化配置对象
         */
        public InitConfig build() {
            return config;
        }
    }

    /**
     * 初始化 ZenlaRex 环境
     * <p>将配置中的所有服务注册到 AdapterRegistry。</p>
     * <p>该方法是线程安全的，使用 CAS 确保只初始化一次。</p>
     * @param config 初始化配置，可为 null（此时直接返回）
     */
    public static void initialize(InitConfig config) {
        // Returning before the CAS leaves the flag unset, so a later non-null config can still
        // register.
        if (config == null) {
            return;
        }
        // A logging failure is swallowed so it cannot block registration.
        try {
            TLog.loge("ZenlaRex", "Initializer", "setup");
        } catch (Exception e) {
        }
        // 使用 CAS 确保只初始化一次
        if (initialized.compareAndSet(false, true)) {
            // Only the first caller to win the CAS registers anything. Services in configs passed
            // later are ignored. The flag flips before the loop, so a concurrent caller can return
            // before registration has finished.
            for (Pair pair : config.services) {
                AdapterRegistry.getInstance().register((Class<?>) pair.first, pair.second);
            }
        }
    }
}
