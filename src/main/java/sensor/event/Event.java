/*
 * Marker type for sensor events; EventFactory turns raw bytes into one.
 */
package sensor.event;

/**
 * 事件
 */
public interface Event {
    /**
     * 事件工厂
     */
    interface EventFactory {

        Event create(byte[] data);
    }
}
