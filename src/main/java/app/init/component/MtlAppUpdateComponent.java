package app.init.component;

/**
 * App update, started by the InitMtlAppUpdate task.
 */
public interface MtlAppUpdateComponent {

    void initMtlAppUpdate();
}
