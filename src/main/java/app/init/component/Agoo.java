package app.init.component;

/**
 * The Agoo push channel, started by the InitAgoo task.
 */
public interface Agoo {

    void init();
}
