package app.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 性能配置单例类
 * 
 * <p>管理：
 * - 按命名空间的比例（scale）
 * - 全局比例上限
 * - 大小与条目数限制（maxBytes, maxEntries）
 */
public final class PerformanceConfig {
    
    /**
     * 性能配置参数
     * <p>限制：maxBytes 最大 1MB
     */
    private int    maxBytes     = 40960;  // 默认大小40KB
    /**
     * Upper bound applied to every namespace scale in getScale.
     */
    private float  globalScale  = 1.0f;
    private final Map<String, Float> scales = new ConcurrentHashMap<>();
    private boolean enabled     = false;
    private int     maxEntries  = 50;
    
    /**
     * 私有构造函数（单例模式）
     */
    private PerformanceConfig() {}
    
    /**
     * 单例持有类
     */
    private static class PerformanceConfigHolder {
        static final PerformanceConfig instance = new PerformanceConfig();
    }
    
    /**
     * 获取性能配置单例
     * @return 性能配置实例
     */
    public static PerformanceConfig getInstance() {
        return PerformanceConfigHolder.instance;
    }
    
    // ==================== 比例管理 ====================
    
    /**
     * Sets scale for namespace; values outside [0, 1] are stored as 1.
     * @param ns Namespace to be set.
     * @param s New ratio to set for `ns`.
     */
    public void setScale(String ns, float s) {
        // NaN fails both comparisons and is stored as 1.
        if (s >= 0 && s <= 1.0f) {
            this.scales.put(ns, s);
        } else {
            this.scales.put(ns, 1.0f);
        }
    }
    
    /**
     * Gets scale for namespace.
     * @param ns Namespace to find.
     * @return The scale of `ns` (1 if `ns` is not registered),
     *   capped by `globalScale`.
     */
    public float getScale(String ns) {
        Float s = this.scales.get(ns);
        if (s != null) {
            // Example: namespace scale 0.8 with global scale 0.5 returns 0.5.
            return Math.min(s, this.globalScale);
        } else {
            // An unknown namespace returns the global scale itself.
            return Math.min(1.0f, this.globalScale);
        }
    }
    
    /**
     * Sets the global scale that caps every namespace scale;
     * values outside [0, 1] are stored as 1.
     * @param globalScale New scale to set globally.
     */
    public void setGlobalScale(float globalScale) {
        if (globalScale >= 0 && globalScale <= 1.0f) {
            this.globalScale = globalScale;
        } else {
            this.globalScale = 1.0f;
        }
    }
    
    // ==================== 限制管理 ====================
    
    /**
     * Sets the byte limit.
     * @param maxBytes Byte limit to set.
     * <p>最大限制：1MB，超出范围时使用默认值40KB
     */
    public void setMaxBytes(int maxBytes) {
        // 1048576 is 1024 * 1024. Out-of-range values reset to the 40960 default rather than being
        // clamped. For example, 2000000 becomes 40960, not 1048576.
        if (maxBytes <= 0 || maxBytes > 1048576) { // 最大1MB = 1024 * 1024
            this.maxBytes = 40960;  // 默认值40KB
        } else {
            this.maxBytes = maxBytes;
        }
    }
    
    /**
     * Gets the byte limit.
     * @return Byte limit.
     * <p>最大限制：1MB，超出范围时返回默认值40KB
     */
    public int getMaxBytes() {
        // The range is checked again on read, so callers always get a value in (0, 1048576].
        if (this.maxBytes <= 0 || this.maxBytes > 1048576) {
            return 40960;  // 默认值40KB  
        } else {
            return this.maxBytes;
        }
    }
    
    /**
     * Sets the max amount of entries.
     * @param maxEntries Max amount of entries to set.
     * <p>最大限制：500项，超出范围时使用默认值50项
     */
    public void setMaxEntries(int maxEntries) {
        // Out-of-range values reset to 50 rather than being clamped. For example, 501 becomes 50,
        // not 500.
        if (maxEntries <= 0 || maxEntries > 500) { // 最多500项
            this.maxEntries = 50;  // 默认值50项
        } else {
            this.maxEntries = maxEntries;
        }
    }
    
    /**
     * Gets the max amount of entries.
     * @return Max count of entries.
     * <p>最大限制：500项，超出范围时返回默认值50项
     */
    public int getMaxEntries() {
        // Callers always get a value in [1, 500].
        if (this.maxEntries <= 0 || this.maxEntries > 500) {
            return 50;  // 默认值50项
        } else {
            return this.maxEntries;
        }
    }
    
    /**
     * 启用状态
     * <p>默认：false
     */
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * 设置启用状态
     * @param enabled true: 启用, false: 禁用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
