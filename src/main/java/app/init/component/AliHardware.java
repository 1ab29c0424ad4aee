package app.init.component;

/**
 * The device-capability evaluation, started by the InitAliHardware task.
 */
public interface AliHardware {

    void init();
}
