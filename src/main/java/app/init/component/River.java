package app.init.component;

/**
 * The River data channel, started by the InitRiver task.
 */
public interface River {

    void init();
}
