package contracts;

/**
 * 抽象的键值存储接口
 */
public interface KeyValueStore {
    /**
     * 存储键值对
     */
    void put(String key, String value);
    
    /**
     * 检索键对应的值
     */
    String get(String key);
}
