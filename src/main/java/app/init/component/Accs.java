package app.init.component;

/**
 * The ACCS long-link channel, started by the InitAccs task.
 */
public interface Accs {

    void init();
}
