package app.init.component;

/**
 * The order-grab check, started by the InitGrabOrderCheck task.
 */
public interface GrabOrderComponent {

    void init();
}
