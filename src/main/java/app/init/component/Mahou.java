package app.init.component;

/**
 * The Mahou module, started by the InitMahou task.
 */
public interface Mahou {

    void init();
}
