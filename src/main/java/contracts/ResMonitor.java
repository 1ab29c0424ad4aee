package contracts;

/**
 * Watches the resource manager's work; the resource configuration requires one. Nothing reports to
 * it yet, so it declares no callbacks.
 */
public interface ResMonitor {
}
