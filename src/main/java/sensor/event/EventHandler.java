package sensor.event;

import me.ele.aiot.sensor.internal.SensorGattCallback;

/**
 * 事件处理器
 */
public interface EventHandler {

    /**
     * 处理事件
     *
     * @param event 事件
     */
    void handle(Event event, SensorGattCallback callback);
}
