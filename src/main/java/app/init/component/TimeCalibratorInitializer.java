package app.init.component;

/**
 * Server time calibration, started by the InitTimeCalibrator task.
 */
public interface TimeCalibratorInitializer {

    void init();
}
