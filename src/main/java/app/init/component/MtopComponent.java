package app.init.component;

/**
 * The mtop gateway client, started by the InitMtop task.
 */
public interface MtopComponent {

    void init();
}
