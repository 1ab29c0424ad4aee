/*
 * Keeps, for each config group name, a list of Refreshable listeners and calls refresh on each of
 * them when that group is announced as changed. NetworkConfigListener announces its network group
 * after every reload of its settings.
 */
package app.network.config;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CallbackRegistry {
    // 存储不同配置组对应的监听器列表的映射表
    private final static Map<String, List<Refreshable>> listeners = new ConcurrentHashMap<>();

    /**
     * 添加配置变更监听器
     *
     * @param group    配置组名称
     * @param listener 配置变更监听器
     */
    public synchronized static void addListener(String group, Refreshable listener) {
        // 尝试获取指定配置组的监听器列表
        List<Refreshable> groupListeners = listeners.get(group);
        // 如果监听器列表不存在，则创建新列表并添加到映射表中
        if (groupListeners == null) {
            // A group's list is created the first time a listener is added to it. Adding the same
            // listener twice keeps both entries, so it is refreshed twice.
            groupListeners = new ArrayList<>();
            listeners.put(group, groupListeners);
        }
        // 将新的监听器添加到列表中
        groupListeners.add(listener);
    }

    /**
     * 通知指定配置组的所有监听器
     *
     * @param group 配置组名称
     */
    public static void notifyListeners(String group) {
        // 获取指定配置组的监听器列表
        List<Refreshable> groupListeners = listeners.get(group);
        // 遍历所有监听器并调用其 refresh 方法
        if (groupListeners != null) {
            // Listeners are refreshed in the order they were added. A group that never had a
            // listener added does nothing.
            for (Refreshable refreshable : groupListeners) {
                refreshable.refresh();
            }
        }
    }
}
