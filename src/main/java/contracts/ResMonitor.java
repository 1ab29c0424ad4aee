package contracts;

/**
 * Monitors the resource library (ResConfig.monitor). The library reports nothing through it yet,
 * so an empty implementation is enough.
 */
public interface ResMonitor {
}
