package app.init.component;

/**
 * The RPC client, started by the InitRPC task.
 */
public interface Rpc {

    void init();
}
