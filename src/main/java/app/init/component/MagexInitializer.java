package app.init.component;

/**
 * The dynamic card pages: InitMagexConfig, InitMagexRes and InitMagex.
 */
public interface MagexInitializer {

    void init();

    void initConfig();

    void initRes();
}
