package app.init.component;

/**
 * The local configuration, loaded by the InitLocalConfig task.
 */
public interface LocalConfigService {

    void init();
}
