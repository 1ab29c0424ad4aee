package app.init.component;

/**
 * The Mist template engine: InitMistSo loads it, InitMist and InitMistAsync set it up.
 */
public interface Mist {

    void init();

    void initAsync();

    void load();
}
