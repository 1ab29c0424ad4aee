package platform;

/**
 * What the host platform lends the shared modules: a toaster, a background executor and a logger.
 * Bound to its implementation in the service map (RouteTable).
 */
public interface PlatformContract {

    Toaster getToaster();

    TaskExecutor getExecutor();

    Logger2 getLogger();
}
