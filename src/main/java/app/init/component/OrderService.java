package app.init.component;

/**
 * Orders, started by the InitOrder task.
 */
public interface OrderService {

    void init();
}
