package app.init.component;

/**
 * The device id (UTDID), set up by the InitUtdid task.
 */
public interface UtdidComponent {

    void initUtdid();
}
