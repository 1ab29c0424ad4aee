package app.init.component;

/**
 * Chat (IM), started by the InitIM task.
 */
public interface IMService2 {

    void init();
}
